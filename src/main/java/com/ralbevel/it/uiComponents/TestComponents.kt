/*
 * Builds a preview screen that shows the app's input fields and buttons together on top of the
 * background layer. All five text inputs read and write the same saved string, so typing in any
 * one of them changes what every other field shows. Each field's change handler logs the new text
 * before storing it, which recomposes the whole column. The three buttons are shown once with
 * default colours and then with orange colour resources.
 */
package com.ralbevel.it.uiComponents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.ralbevel.it.R
import com.ralbevel.it.app.ALL_CONST
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.uiComponents.inputs_fields.DefaultInput
import com.ralbevel.it.uiComponents.inputs_fields.DefaultTitleInput
import com.ralbevel.it.uiComponents.inputs_fields.PasswordField

@Composable
fun TestComponents() {
    // One shared value backs every field below and starts as "1". rememberSaveable keeps it, like
    // the visibility flag, across activity recreation.
    var search by rememberSaveable { mutableStateOf("1") }
    var passwordVisibility by rememberSaveable { mutableStateOf(false) }

    // Called before the Column at the same level, outside its padding.
    BackgroundLayer()

    Column(
        modifier = Modifier.padding(dimensionResource(R.dimen.left_right_padding_middle)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {


        // The lambda flips the saved flag itself and ignores any argument, so each call toggles
        // visibility once.
        PasswordField(
            pass = search,
            visibility = passwordVisibility,
            change = { search = it },
            setVisibility = { passwordVisibility = !passwordVisibility }
        )

        // error = true is passed as a constant, so the error state never depends on the text
        // entered.
        DefaultInput(
            def = search,
            placeholder = "Multiline",
            limitNum = ALL_CONST.TEXT_LENGTH,
            maxLines = 10,
            keyboardType = KeyboardType.Text,
            error = true,
            onChanged = {
                LOG.showLog(it.toString())
                search = it}
        )

        // Unlike the first input, no maxLines is passed, so the component's own default applies.
        DefaultInput(
            def = search,
            placeholder = "Password",
            limitNum = ALL_CONST.EMAIL_LENGTH,
            keyboardType = KeyboardType.Email,
            onChanged = {
                LOG.showLog(it.toString())
                search = it}
        )

        DefaultTitleInput(
            def = search,
            placeholder = "E-mail2",
            limitNum = ALL_CONST.EMAIL_LENGTH,
            keyboardType = KeyboardType.Text,
            onChanged = {
                LOG.showLog(it.toString())
                search = it},
            error = true
        )

        DefaultTitleInput(
            def = search,
            placeholder = "Multiline",
            limitNum = ALL_CONST.TEXT_LENGTH,
            maxLines = 10,
            keyboardType = KeyboardType.Text,
            onChanged = {
                LOG.showLog(it.toString())
                search = it},
            error = true
        )

        // A fixed 20dp gap separates the inputs from the buttons and each button from the next.
        Spacer(modifier = Modifier.height(20.dp))

        // With no arguments, the button uses its own default colours, which the next call
        // replaces.
        DefaultFieldButton()

        Spacer(modifier = Modifier.height(20.dp))

        DefaultFieldButton(
            bgColor = colorResource(id = R.color.filled_button_orange_background_color),
            contentColor = colorResource(id = R.color.filled_button_orange_text_color)
        )

        Spacer(modifier = Modifier.height(20.dp))

        // Only the title colour is set, reusing the orange background colour resource as the text
        // colour.
        DefaultTextButton(
            titleColor = colorResource(id = R.color.filled_button_orange_background_color)
        )

    }
}
