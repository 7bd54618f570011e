/*
 * Builds the support contact screen. Support_View keeps topic, email and message inputs in
 * saveable state and hands them to a callback, which Support wires to the view model's report call
 * while watching reportRes. A Loading result shows a loading overlay, and an Error result shows
 * its message with a dismiss that resets the report. A Success result resets the report and sets a
 * local flag; on the next recomposition that flag makes Support navigate to the success screen and
 * drop itself from the back stack.
 */
package com.ralbevel.it.ui.main.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.ralbevel.it.R
import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.ReportAccountM
import com.ralbevel.it.app.ALL_CONST
import com.ralbevel.it.tools.Email
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.ui.ScreensTitles
import com.ralbevel.it.uiComponents.DefaultFieldButton
import com.ralbevel.it.uiComponents.DefaultText
import com.ralbevel.it.uiComponents.PaddingModifiers
import com.ralbevel.it.uiComponents.ShowLoadOrError
import com.ralbevel.it.uiComponents.inputs_fields.DefaultTitleInput
import com.ralbevel.it.vm.AppViewModel

@Composable
fun Support(
    nav: NavHostController? = null,
    appViewModel: AppViewModel = hiltViewModel(),
    viewModel: AppViewModel = hiltViewModel(),
) {
    // Collected as Compose state, so each new report result recomposes Support and re-evaluates
    // the branches below.
    val responce by viewModel.reportRes.collectAsState()
    // Plain remember, not rememberSaveable, so this flag is lost on a configuration change; it is
    // only set from the Success branch.
    val success = remember { mutableStateOf(false) }
    // Popping Support inclusively means Back from the success screen skips the form, and
    // launchSingleTop stops later recompositions, with the flag still true, from stacking copies
    // of the success destination.
    if(success.value) nav?.navigate(ScreensTitles.SupportSuccess.title) {
        popUpTo(ScreensTitles.Support.title) {
            inclusive = true
        }
        launchSingleTop = true
    }

    // The view passes topic, email, message, but ReportAccountM is built as topic, message, email,
    // so keep both argument orders in step when either side changes.
    Support_View(
        sendMessage = {
                title, email, message ->
            viewModel.report(ReportAccountM(title, message, email))
        }
    )

    // Runs during composition: the report state is reset first, then the flag is set, which
    // triggers the navigation above on the next recomposition.
    if(responce is ApiResult.Success) {
        viewModel.ReportReset()
        success.value = true
    }

    if(responce is ApiResult.Loading) ShowLoadOrError(loading = true) {}
    // A null error text falls back to an empty string; dismissing the error resets the report
    // state so the form can be sent again.
    if(responce is ApiResult.Error) ShowLoadOrError(error = true, errorMessage = responce.error?:"") { viewModel.ReportReset() }
}

@Composable
fun Support_View(
    sendMessage: (String, String, String) -> Unit =  { _, _, _ -> },
) {
    // rememberSaveable keeps the typed values across rotation and process recreation, unlike the
    // success flag in Support.
    val topic = rememberSaveable { mutableStateOf("") }
    val email = rememberSaveable { mutableStateOf("") }
    val message = rememberSaveable { mutableStateOf("") }

    Column(
        modifier = Modifier
            .then(PaddingModifiers())
            .padding(top = dimensionResource(R.dimen.padding_top))
            .padding(start = dimensionResource(R.dimen.left_right_padding_mini), end = dimensionResource(R.dimen.left_right_padding_mini))
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DefaultTitleInput(
            def = topic.value,
            placeholder = stringResource(R.string.support_topic),
            limitNum = ALL_CONST.TOPIC_LENGTH,
            keyboardType = KeyboardType.Text,
            singleLine = false,
            capitalization = KeyboardCapitalization.Sentences,
            onChanged = {
                LOG.showLog(it.toString())
                topic.value = it
            }
        )

        DefaultTitleInput(
            error = email.value.isNotEmpty() && !Email.isEmailValid(email.value),
            errorText = stringResource(R.string.email_incorrect),
            def = email.value,
            placeholder = stringResource(R.string.menu_email),
            limitNum = ALL_CONST.EMAIL_LENGTH,
            keyboardType = KeyboardType.Email,
            singleLine = false,
            paddingTop = 30,
            onChanged = {
                LOG.showLog(it.toString())
                email.value = it
            }
        )

        DefaultText(
            title = stringResource(R.string.support_email_hint),
            textAlign = TextAlign.Start,
            fontWeight = FontWeight.Normal,
            maxLines = 4,
            color = colorResource(R.color.text_color_def),
            fontSize = 20,
            paddingStart = 12, paddingRight = 12
        )

        DefaultTitleInput(
            error = false,
            def = message.value,
            placeholder = stringResource(R.string.support_message),
            limitNum = ALL_CONST.TEXT_LENGTH,
            password = false,
            maxLines = 10,
            keyboardType = KeyboardType.Text,
            singleLine = false,
            paddingTop = 30,
            capitalization = KeyboardCapitalization.Sentences,
            onChanged = {
                LOG.showLog(it.toString())
                message.value = it
            }
        )

        DefaultFieldButton(
            title = stringResource(R.string.bt_send).uppercase(),
            enabled = topic.value.isNotEmpty() && Email.isEmailValid(email.value) && message.value.isNotEmpty(),
            paddingTop = 30,
            onClick = {
                sendMessage(topic.value, email.value, message.value)
            }
        )

    }
}
