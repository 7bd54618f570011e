/*
 * Provides Compose text inputs for e-mail, search, password and titled fields, plus the small
 * leading, trailing, placeholder and label pieces they plug in. Most fields are driven by their
 * caller. The current value comes in as def (or search or pass), and each accepted edit goes out
 * through onChanged or change. A value that differs from def is overwritten by def on the next
 * recomposition, so the caller must pass the edited text back. DefaultInput is the shared engine:
 * SearchField and PasswordField only choose its limit, keyboard type, masking and icons, while
 * EmailInput0 is a separate hand-drawn field with an underline instead of an outlined box.
 */
package com.ralbevel.it.uiComponents.inputs_fields

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.MailOutline
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralbevel.it.R
import com.ralbevel.it.app.ALL_CONST
import com.ralbevel.it.uiComponents.DefaultErrorFieldText

/**
 * Draws an e-mail field as a mail icon beside a column that holds an underlined hint, the editable
 * text stacked over it, and an error line. error defaults to true, so without an argument the
 * underline is red and the message is shown.
 */
@Composable
fun EmailInput0(
    error: Boolean = true,
    def: String = "",
    onChanged: (String) -> Unit = {}
) {
    val focusingRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val ks = LocalSoftwareKeyboardController.current
    val cs = MaterialTheme.colorScheme
    // text keeps the cursor and selection in a TextFieldValue, but only its text is synced from
    // def. The caller therefore owns the content and must feed each onChanged value back as def,
    // or the next recomposition restores def.
    val text: MutableState<TextFieldValue> = remember { mutableStateOf(TextFieldValue(text = "")) }
    if (def != text.value.text) {
        text.value = text.value.copy(text = def)
    }
    val baseColorDark: Color = colorResource(R.color.base_color_dark)
    val fontSize: TextUnit = 16.sp
    val maxChar: Int = ALL_CONST.EMAIL_LENGTH
    // lineColor is read inside drawBehind, so switching error redraws the underline in
    // base_color_dark or in the scheme's error colour.
    val lineColor: Color = if (!error) baseColorDark else cs.error
    val lineWidth: Float = 2f
    Row(modifier = Modifier
        .fillMaxWidth(),
        verticalAlignment = Alignment.Top) {
        Icon(imageVector = Icons.Outlined.MailOutline, contentDescription = "",
            modifier = Modifier
                .width(40.dp)
                .height(40.dp)
                .padding(4.dp), tint = baseColorDark)
        Column(modifier = Modifier
            .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // The hint and the BasicTextField share this Box at TopStart with the same 10dp start
            // padding, so the typed text sits over the hint. The hint turns transparent once text
            // is non-empty, acting as a placeholder while its underline stays drawn.
            Box(modifier = Modifier.padding(start = 0.dp, top = 5.dp, end = 10.dp, bottom = 5.dp),
                contentAlignment = Alignment.TopStart) {
                Text(
                    text = stringResource(R.string.hint_enter_email),
                    modifier = Modifier
                        .padding(start = 10.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                        .fillMaxWidth()
                        .drawBehind {
                            // underline 10px below the hint, red while the error is shown
                            val strokeWidth = lineWidth.dp.toPx()
                            // Worked example: lineWidth 2 at density 2 gives strokeWidth 4px, and
                            // for a hint 40px tall, y = 40 - 2 + 10 = 48. The line is therefore
                            // drawn outside the Text's own bounds.
                            val y = size.height - strokeWidth / 2 + 10
                            drawLine(color = lineColor,
                                start = Offset(0f, y), end = Offset(size.width, y),
                                strokeWidth = strokeWidth
                            )
                        },
                    color = if (text.value.text.isNotEmpty()) Color.Transparent else baseColorDark,
                    fontSize = fontSize,
                    fontWeight = FontWeight.Medium
                )
                val textStyle = TextStyle(
                    color = colorResource(R.color.base_color_light),
                    fontSize = fontSize,
                    textAlign = TextAlign.Start
                )
                // onValueChange cuts the whole new text to its first maxChar characters instead of
                // rejecting the edit: if maxChar were 5, "abcdefg" would become "abcde", and
                // onChanged receives the cut text. Done clears focus and hides the keyboard.
                BasicTextField(value = text.value,
                    onValueChange = {
                        text.value = it.copy(text = it.text.take(maxChar))
                        onChanged(text.value.text)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusingRequester)
                        .padding(start = 10.dp, end = 0.dp, top = 0.dp, bottom = 0.dp)
                        .border(1.dp, Color.Transparent, RoundedCornerShape(0.dp)),
                    textStyle = textStyle,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        focusManager.clearFocus(force = false)
                        ks?.hide()
                    }),
                    singleLine = true,
                    maxLines = 1,
                    cursorBrush = SolidColor(colorResource(R.color.base_color_light))
                )
            }
            // The error Text is composed in both states; when error is false only its text becomes
            // empty.
            Text(
                text = if (error) stringResource(R.string.error_email) else "",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, end = 0.dp, top = 0.dp, bottom = 0.dp),
                color = cs.error,
                fontSize = 13.sp
            )
        }
    }
}
/**
 * Shows the search drawable as a leading icon. Its box is icon_size plus 10dp, and the 10dp start
 * padding is taken from inside that box, so an icon_size of 24dp gives a 34dp square with a
 * 24dp-wide image area. value.toInt() drops any fractional dp before 10 is added.
 */
@Composable
@Preview
fun FiledLeading() {
    Image(painterResource(R.drawable.search), "",
        modifier = Modifier
            .size((dimensionResource(R.dimen.icon_size).value.toInt() + 10).dp)
            .padding(start = 10.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
        contentScale = ContentScale.Fit)
}
@Composable
fun FiledTrailing(clear: () -> Unit) {
    // A remembered interaction source with indication set to null makes the close icon clickable
    // without a ripple; clear runs on each tap.
    val interactionSource = remember { MutableInteractionSource() }
    Icon(imageVector = Icons.Outlined.Close, "",
        modifier = Modifier
            .clickable(interactionSource = interactionSource, indication = null,
                onClick = clear)
            .size(dimensionResource(R.dimen.icon_size)),
        tint = colorResource(R.color.placeholder_color)
    )
}
/**
 * Wraps DefaultInput as a search box: def comes from search, the search drawable leads, and a
 * clear icon trails only while the field has focus and holds text.
 */
@Composable
fun SearchField(search: String = "",
                onFocus: Boolean = false,
                onFocusChange: (Boolean) -> Unit = {},
                change: (String) -> Unit = {}) {
    // withFocus mirrors the focus reported through onFocusChange, and text mirrors the last value
    // passed to change. Because text is rememberSaveable it survives configuration changes, while
    // withFocus starts again at false.
    val withFocus = remember { mutableStateOf(false) }
    val text = rememberSaveable { mutableStateOf("") }
    // trailing is recomputed on every recomposition, so the clear icon appears and disappears as
    // focus or text changes. Passing null leaves the trailing slot empty.
    val trailing: (@Composable () -> Unit)? =
        if (withFocus.value && text.value.isNotEmpty()) {
                { FiledTrailing {
                    // The clear action reports an empty query first, then empties the local
                    // mirror. The field itself shows empty only once the caller passes search back
                    // as an empty string, because DefaultInput resets to def.
                    change("")
                    text.value = ""
                }}
        } else null
    DefaultInput(
        error = false,
        def = search,
        placeholder = stringResource(R.string.search_placeholder),
        limitNum = ALL_CONST.SEARCH_LENGTH,
        password = false,
        keyboardType = KeyboardType.Text,
        onFocus = onFocus,
        doneHidesKeyboard = true,
        leading = { FiledLeading() },
        trailing = trailing,
        containerColor = colorResource(R.color.background_color),
        onFocusChange = { it ->
            withFocus.value = it
            onFocusChange (it)
        },
        onChanged = {
            text.value = it
            change(it)
        }
    )
}
/**
 * Shows Visibility while the password is hidden and VisibilityOff while it is shown. The button
 * only calls setVisibility, so the caller owns and flips the visibility flag.
 */
@Composable
fun ShowPasswordTrailing(visibility: Boolean = false, setVisibility: () -> Unit) {
    TextButton(onClick = setVisibility, shape = RoundedCornerShape(4.dp),
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp)) {
        Icon(imageVector = if (!visibility) Icons.Outlined.Visibility else Icons.Outlined.VisibilityOff,
            contentDescription = "",
            modifier = Modifier
                .width(30.dp)
                .height(30.dp),
            tint = colorResource(R.color.placeholder_color)
        )
    }
}
/**
 * Configures DefaultInput for passwords. Masking is on exactly when visibility is false, input is
 * capped at PASSWORD_LENGTH, and the trailing toggle follows visibility, so hidden text and the
 * offered icon stay in step.
 */
@Composable
fun PasswordField(
    error: Boolean = false, errorText: String = "Заполните поле",
    paddingTop: Int = 0,
    doneHidesKeyboard: Boolean = false,
    onFocus: Boolean = false, placeholder: String = "* * * * * *",
    pass: String = "", visibility: Boolean = false,
    setVisibility: () -> Unit = {},
    onDone: () -> Unit = {},
    change: (String) -> Unit = {}
) {
    DefaultInput(
        error = error, errorText = errorText,
        def = pass, placeholder = placeholder,
        limitNum = ALL_CONST.PASSWORD_LENGTH,
        password = !visibility, keyboardType = KeyboardType.Password,
        onFocus = onFocus,
        doneHidesKeyboard = doneHidesKeyboard,
        trailing = { ShowPasswordTrailing(visibility, setVisibility) },
        paddingTop = paddingTop,
        onDone = onDone,
        onChanged = { change(it) }
    )
}
/**
 * Shared outlined field. def is the source of truth, limitNum bounds the length and password
 * switches masking. onFocus requests focus once on entry, and Done either hides the keyboard or
 * calls onDone, depending on doneHidesKeyboard.
 */
@Composable
fun DefaultInput(
    error: Boolean = false, errorText: String = "Заполните поле",
    def: String = "", placeholder: String = "E-mail",
    limitNum: Int = ALL_CONST.EMAIL_LENGTH,
    singleLine: Boolean = true, maxLines: Int = 1,
    password: Boolean = false, keyboardType: KeyboardType = KeyboardType.Email,
    onFocus: Boolean = false, doneHidesKeyboard: Boolean = false,
    focusedBorderColor: Color = colorResource(R.color.filled_button_background_color),
    leading: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    paddingTop: Int = 0,
    containerColor: Color = colorResource(R.color.field_background),
    onDone: () -> Unit = {},
    onFocusChange: (Boolean) -> Unit = {},
    onChanged: (String) -> Unit = {}
) {
    // text is rememberSaveable but is overwritten by def whenever they differ. A typed edit
    // therefore survives only if the caller returns it as def before the next recomposition.
    val text = rememberSaveable { mutableStateOf(def) }
    if (def != text.value) {
        text.value = def
    }
    val focusingRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val ks = LocalSoftwareKeyboardController.current
    // isFilled holds whether the field currently has focus, not whether it has text. It is written
    // in onFocusChanged and then passed on to onFocusChange.
    val isFilled = remember { mutableStateOf(false) }
    val transformation: VisualTransformation = if (!password) VisualTransformation.None
        else PasswordVisualTransformation()
    val keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Done)
    // The two Done behaviours are exclusive. With doneHidesKeyboard true, focus is cleared, the
    // keyboard is hidden and onDone is never called; with false, only onDone runs and focus stays.
    val keyboardActions = KeyboardActions(onDone = {
        if (doneHidesKeyboard) {
            focusManager.clearFocus(force = false)
            ks?.hide()
        } else onDone()
    })
    val textStyle: TextStyle = TextStyle(
        color = colorResource(R.color.text_color_def),
        fontSize = 18.sp,
        textAlign = TextAlign.Start
    )
    // The container colours are the containerColor parameter, field_background unless given.
    val containerColors: TextFieldColors = OutlinedTextFieldDefaults.colors(
        focusedContainerColor = containerColor,
        unfocusedContainerColor = containerColor,
        disabledContainerColor = containerColor,
        focusedBorderColor = if (error) colorResource(R.color.error_color) else focusedBorderColor,
        unfocusedBorderColor = colorResource(
            if (error) R.color.error_color else R.color.placeholder_color
        )
    )
    val roundShape: Shape = RoundedCornerShape(ALL_CONST.ROUND_FIELD.dp)
    // paddingTop is applied to the Column, so the error text below moves down together with the
    // field.
    Column(modifier = Modifier.padding(top = paddingTop.dp)) {
        // An edit longer than limitNum is rejected whole rather than cut. With limitNum 5 and text
        // "abcd", pasting "xy" gives "abcdxy", which is dropped: "abcd" stays and nothing is sent
        // to onChanged.
        OutlinedTextField(value = text.value,
            onValueChange = {
                if (it.length <= limitNum) {
                    text.value = it
                    onChanged(text.value)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusingRequester)
                .padding(0.dp)
                .onFocusChanged {
                    // Runs on focus changes, updating isFilled before forwarding the same Boolean;
                    // this is how SearchField's withFocus tracks focus.
                    isFilled.value = it.isFocused
                    onFocusChange(isFilled.value)
                },
            textStyle = textStyle,
            placeholder = { PlaceholderInput(placeholder) },
            leadingIcon = leading,
            trailingIcon = trailing,
            singleLine = singleLine,
            maxLines = maxLines,
            visualTransformation = transformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            shape = roundShape,
            colors = containerColors
        )
        // With error set, both border colours become error_color and DefaultErrorFieldText shows
        // errorText below the field.
        if (error) { DefaultErrorFieldText(errorText) }
    }
    // LaunchedEffect keyed on true runs once, when DefaultInput enters composition and after the
    // modifier holding focusingRequester is attached. Turning onFocus to true later does not
    // request focus again.
    LaunchedEffect(true) { if (onFocus) { focusingRequester.requestFocus() } }
}
/**
 * Variant of DefaultInput that shows placeholder both as the floating label and as the
 * placeholder, lets callers set capitalization and allows multi-line input. It has no icons, no
 * onDone and no focus callback.
 */
@Composable
fun DefaultTitleInput(
    error: Boolean = false, errorText: String = "Заполните поле",
    def: String = "", placeholder: String = "E-mail",
    limitNum: Int = ALL_CONST.EMAIL_LENGTH,
    singleLine: Boolean = true, maxLines: Int = 1,
    password: Boolean = false, keyboardType: KeyboardType = KeyboardType.Email,
    onFocus: Boolean = false,
    paddingTop: Int = 0, doneHidesKeyboard: Boolean = false,
    capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    focusedBorderColor: Color = colorResource(R.color.placeholder_color),
    onChanged: (String) -> Unit = {}
) {
    // Uses remember rather than rememberSaveable, so after recreation text restarts from def. It
    // is still overwritten by def whenever they differ.
    val text = remember { mutableStateOf(def) }
    if (def != text.value) {
        text.value = def
    }
    val focusingRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val ks = LocalSoftwareKeyboardController.current
    val transformation: VisualTransformation = if (!password) VisualTransformation.None
    else PasswordVisualTransformation()
    // imeAction is Done only for single-line fields. Multi-line fields get Default, so the Done
    // handler below applies only to single-line input.
    val keyboardOptions = KeyboardOptions(
        capitalization = capitalization,
        keyboardType = keyboardType,
        imeAction = if (singleLine) ImeAction.Done else ImeAction.Default
    )
    // With doneHidesKeyboard false this handler does nothing, so pressing Done leaves focus and
    // the keyboard as they are.
    val keyboardActions = KeyboardActions(onDone = {
        if (doneHidesKeyboard) {
            focusManager.clearFocus(force = false)
            ks?.hide()
        }
    })
    val textStyle: TextStyle = TextStyle(
        color = colorResource(R.color.text_color_def),
        fontSize = 18.sp,
        textAlign = TextAlign.Start
    )
    val containerColors: TextFieldColors = OutlinedTextFieldDefaults.colors(
        focusedContainerColor = colorResource(R.color.field_background),
        unfocusedContainerColor = colorResource(R.color.field_background),
        disabledContainerColor = colorResource(R.color.field_background),
        focusedBorderColor = if (error) colorResource(R.color.error_color) else focusedBorderColor,
        unfocusedBorderColor = colorResource(
            if (error) R.color.error_color else R.color.placeholder_color
        )
    )
    val roundShape: Shape = RoundedCornerShape(ALL_CONST.ROUND_FIELD.dp)
    // Here paddingTop goes on the text field's own modifier, after fillMaxWidth and
    // focusRequester, rather than on the Column as in DefaultInput.
    Column {
        OutlinedTextField(value = text.value,
            onValueChange = {
                if (it.length <= limitNum) {
                    text.value = it
                    onChanged(text.value)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusingRequester)
                .padding(0.dp)
                .padding(top = paddingTop.dp),
            textStyle = textStyle,
            label = { LabelInput(placeholder) },
            placeholder = { PlaceholderInput(placeholder) },
            singleLine = singleLine,
            maxLines = maxLines,
            visualTransformation = transformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            shape = roundShape,
            colors = containerColors
        )
        if (error) { DefaultErrorFieldText(errorText) }
    }
    LaunchedEffect(true) { if (onFocus) { focusingRequester.requestFocus() } }
}
/**
 * Paints a 4dp-rounded background of color behind content. The first child is drawn first, and
 * matchParentSize makes it take the size that content measures to.
 */
@Composable
fun OutlinedTextFieldBackground(
    color: Color, content: @Composable () -> Unit
) {
    Box(contentAlignment = Alignment.TopStart) {
        Box(modifier = Modifier
            .matchParentSize()
            .padding(top = 0.dp)
            .background(color, RoundedCornerShape(4.dp))
            .height(10.dp)
        )
        content()
    }
}
/**
 * Placeholder slot text in placeholder_color; DefaultInput and DefaultTitleInput pass it their
 * placeholder string.
 */
@Composable
@Preview
fun PlaceholderInput(title: String = "") {
    Text(
        text = title,
        color = colorResource(R.color.placeholder_color)
    )
}
/**
 * Label slot text in label_color, used by DefaultTitleInput as the floating label above the field.
 */
@Composable
@Preview
fun LabelInput(title: String = "") {
    Text(
        text = title,
        color = colorResource(R.color.label_color)
    )
}
