/*
 * Runs one step of a password flow: sign-in, registration or password change, picked by the type
 * string. AuthPassword keeps the typed password and its visibility in saveable state and works out
 * the error flag. On submit it either moves on through AuthViewNavigation.navigate or asks the
 * view model to register, sign in or set a new password. It then watches the view model's three
 * result flows: a success updates Me and moves on, while loading or error shows an overlay.
 * AuthPassword_View only draws the screen and sends every change back through callbacks.
 */
package com.ralbevel.it.ui.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import com.ralbevel.it.R
import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.AuthM
import com.ralbevel.it.api.models.SetOldPasswordM
import com.ralbevel.it.app.ALL_CONST
import com.ralbevel.it.app.Me
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.ui.AuthView
import com.ralbevel.it.ui.AuthViewNavigation
import com.ralbevel.it.ui.ScreensTitles
import com.ralbevel.it.uiComponents.BackgroundLayer
import com.ralbevel.it.uiComponents.DefaultFieldButton
import com.ralbevel.it.uiComponents.DefaultTextButton
import com.ralbevel.it.uiComponents.PaddingModifiers
import com.ralbevel.it.uiComponents.ShowLoadOrError
import com.ralbevel.it.uiComponents.SubTitleText
import com.ralbevel.it.uiComponents.inputs_fields.PasswordField
import com.ralbevel.it.vm.AppViewModel

/**
 * password1 is the password passed in from an earlier step; when it is non-empty, the current
 * entry must equal it.
 */
@Composable
fun AuthPassword(
    nav: NavHostController? = null,
    appViewModel: AppViewModel = hiltViewModel(),
    viewModel: AppViewModel = hiltViewModel(),
    type: String = "",
    email: String = "",
    password1: String = "",
) {
    var password by rememberSaveable { mutableStateOf("") }
    var visibility by rememberSaveable { mutableStateOf(false) }
    // The lambda reads password when it is called, not when it is built, so it always forwards the
    // latest entry together with type and email.
    val next = { AuthViewNavigation.navigate(nav, appViewModel, type, email, password) }
    LOG.showLog("email = "+email)
    // Left null unless the old-password check below fails; the view then shows the generic
    // error_password text instead.
    var errorTextMain: String? = null

    // A mismatch is flagged only once the entry reaches the minimum length. Example with a minimum
    // of 6 and password1 "abcdef": "abcde" gives no error, and "abcdeg" gives an error.
    var isErrorMain = password.length >= ALL_CONST.MIN_PASSWORD_LENGTH && password1.isNotEmpty() && password != password1

    // Me.pass is the password stored locally at the last sign-in, registration or change, so this
    // check needs no server call.
    if (type==AuthView.SetPasswordStep1.title && Me.pass!=password && password.length >= ALL_CONST.MIN_PASSWORD_LENGTH) { //Смена пароля - введённый старый пароль не совпадает с сохранённым
        errorTextMain = stringResource(R.string.incorrect_password)
        isErrorMain = true
    }

    val authRes by viewModel.authRes.collectAsState()
    val regRes by viewModel.regRes.collectAsState()
    val setPasswordRes by viewModel.setPasswordRes.collectAsState()

    // Each type maps to one step. A type that matches none of the branches makes submit do
    // nothing.
    val action: () -> Unit = {
        if (type==AuthView.MakePassword.title) { // Первоначальная инициализация пароля -> next будет придумать пароль повторно
            next()
        }
        else if (type == AuthView.RepeatPassword.title) {
            viewModel.reg(AuthM(email, password))
        }
        else if (type==AuthView.WritePassword.title) { //  Вход - пароль уже Есть -> проверка пароля на сервере
            viewModel.auth(AuthM(email, password))
        }
        else if (type == AuthView.SetPasswordStep1.title) { // Изменения пароля - мы проверили старый пароль -> next
            next()
        }
        else if (type == AuthView.SetPasswordStep2.title) { // Изменения пароля - мы записали новый пароль но повтрно -> в vm
            next()
        }
        else if (type == AuthView.SetPasswordStep3.title) { // Изменения пароля - мы подтвердили пароль -> проверка на сервере
            // Sends the stored old password, or an empty string when none is stored, together with
            // the new one.
            viewModel.setPassword(SetOldPasswordM(Me.pass ?: "", password))
        }
    }

    AuthPassword_View(
        nav = nav,
        type = type,
        error = isErrorMain,
        errorText = errorTextMain,
        passwordVisibility = visibility,
        password = password,
        setPasswordVisibility = {visibility = !visibility},
        next = { action() },
        setPassword = {password = it},
    )

    // Keyed on the result data so the token and credential writes run once per result and not on
    // every recomposition. The reset after next() clears the Success state.
    if (regRes is ApiResult.Success) { //Пароль подтвержден всё ок
        LaunchedEffect(regRes.data) {
            val res = regRes.data
            // Logs only whether a token arrived, never the token itself.
            LOG.showLog("REGGGS; token received = "+(res?.token != null))
            Me.token = res?.token
            LOG.showLog("REGGGS 2; token saved = "+(Me.token != null))
            Me.isSocialAuth = false
            Me.pass = password
            Me.email = email
            next()
            viewModel.RegReset()
        }
    }
    // The loading overlay gets an empty dismiss action. The error overlay's dismiss resets the
    // result, which removes it from the screen.
    if (regRes is ApiResult.Loading) { ShowLoadOrError(loading = true) {} }
    if (regRes is ApiResult.Error) { ShowLoadOrError(error = true, errorMessage = regRes.error ?: "") {viewModel.RegReset()}}

    // Same handling as registration, but with the sign-in result.
    if (authRes is ApiResult.Success) { //пароль првоерен и всё ок
        LaunchedEffect(authRes.data) {
            val res = authRes.data
            Me.token = res?.token
            Me.isSocialAuth = false
            Me.pass = password
            Me.email = email
            next()
            viewModel.AuthReset()
        }
    }
    if (authRes is ApiResult.Loading) { ShowLoadOrError(loading = true) {} }
    if (authRes is ApiResult.Error) { ShowLoadOrError(error = true, errorMessage = authRes.error ?: "") {viewModel.AuthReset()}}

    // Unlike the two branches above, this runs directly during composition and not inside
    // LaunchedEffect. The reset is called before the new password is stored and next() runs.
    if (setPasswordRes is ApiResult.Success) { //пароль переписан
        viewModel.SetPasswordReset()
        Me.pass = password
        next()
    }
    if (setPasswordRes is ApiResult.Loading) { ShowLoadOrError(loading = true) {} }
    if (setPasswordRes is ApiResult.Error) {ShowLoadOrError(error = true, errorMessage = setPasswordRes.error ?: "") {viewModel.SetPasswordReset()}}

}

/**
 * Holds no state of its own. Every value comes in as a parameter and every change goes out through
 * setPassword, setPasswordVisibility or next.
 */
@Composable
fun AuthPassword_View(
    nav: NavHostController? = null,
    type: String = "",
    error: Boolean = false,
    errorText: String? = null,
    passwordVisibility: Boolean = false,
    password: String = "",
    setPasswordVisibility : () -> Unit = {},
    next: () -> Unit = {},
    setPassword : (String) -> Unit = {},
) {
    Box(contentAlignment = Alignment.TopCenter) {
        BackgroundLayer()
        Column(
            modifier = Modifier
                .then(PaddingModifiers())
                .padding(
                    start = dimensionResource(id = R.dimen.left_right_padding_mini),
                    end = dimensionResource(id = R.dimen.left_right_padding_mini),
                    top = dimensionResource(id = R.dimen.auth_top),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SubTitleText(
                title = AuthViewNavigation.getNameView(type),
                color = colorResource(id = R.color.text_color2_def)
            )
            // A custom message from the caller overrides the default password error text.
            val errorTextShown = errorText ?: stringResource(R.string.error_password)
            // The keyboard action uses the same guard as the button (minimum length and no error),
            // so an invalid entry cannot be submitted from the keyboard either.
            PasswordField(
                error,
                errorTextShown,
                30,
                false,
                true,
                "* * * * * *",
                password,
                passwordVisibility,
                { setPasswordVisibility() },
                { if (password.length >= ALL_CONST.MIN_PASSWORD_LENGTH && !error) next() },
                { setPassword(it) }
            )
            // The forgot-password link appears only on the sign-in step. It opens the AuthEmail
            // route with RecoveryPassword added as the path segment.
            if (type == AuthView.WritePassword.title) {
                DefaultTextButton(
                    title = stringResource(id = R.string.forget_password),
                    titleColor = colorResource(id = R.color.text_color_def),
                    buttonWidthAuto = true,
                    underLine = false,
                    onClick = { nav?.navigate(ScreensTitles.AuthEmail.title + "/" + AuthView.RecoveryPassword.title) }
                )
            }
            // The weighted spacer takes up the leftover height, which pushes the button to the
            // bottom of the column.
            Spacer(modifier = Modifier.weight(1f))
            // Enabled only when the entry is at least the minimum length and no mismatch or wrong
            // old password is flagged.
            DefaultFieldButton(
                title = stringResource(id = R.string.bt_next),
                enabled = password.length >= ALL_CONST.MIN_PASSWORD_LENGTH && !error,
                onClick = { next() },
                paddingBottom = dimensionResource(id = R.dimen.padding_bottom).value.toInt()
            )
        }
    }
}
