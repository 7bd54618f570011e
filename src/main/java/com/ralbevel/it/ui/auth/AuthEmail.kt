/*
 * Draws an email-entry screen and drives what happens after the address is submitted. AuthEmail
 * keeps the typed address in saveable state and passes it down to AuthEmail_View, which reports
 * each edit back through setEmail. In the edit and make modes, AuthEmail runs a debounced
 * availability check, and checkingEmail stays true until that check returns. It watches three
 * view-model result flows (email check, set email and password recovery), shows loading or error
 * overlays for them, and on success resets the flow and navigates. Moving on is allowed only while
 * the address is valid, no error is shown and no check is pending.
 */
package com.ralbevel.it.ui.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.ralbevel.it.R
import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.SetEmailM
import com.ralbevel.it.app.ALL_CONST
import com.ralbevel.it.tools.Email
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.ui.AuthView
import com.ralbevel.it.ui.AuthViewNavigation
import com.ralbevel.it.ui.ScreensTitles
import com.ralbevel.it.uiComponents.BackgroundLayer
import com.ralbevel.it.uiComponents.DefaultFieldButton
import com.ralbevel.it.uiComponents.PaddingModifiers
import com.ralbevel.it.uiComponents.ShowLoadOrError
import com.ralbevel.it.uiComponents.SubTitleText
import com.ralbevel.it.uiComponents.inputs_fields.DefaultInput
import com.ralbevel.it.vm.AppViewModel
import kotlinx.coroutines.delay

/**
 * The type string selects the mode, which decides whether the availability check runs and where
 * next() leads.
 */
@Composable
fun AuthEmail(
    controller: NavHostController? = null,
    appViewModel: AppViewModel = hiltViewModel(),
    viewModel: AppViewModel= hiltViewModel(),
    type:String="",
){
    // rememberSaveable keeps the typed address through configuration changes.
    val email = rememberSaveable() { mutableStateOf("") }
    val checkingEmail = rememberSaveable() { mutableStateOf(false) }
    val checkEmailResult = viewModel.checkEmailRes.collectAsState()
    val setEmailResult = viewModel.setEmailRes.collectAsState()
    val recoveryPasswordRes = viewModel.recoveryPasswordRes.collectAsState()

    // Passes the current mode and address to AuthViewNavigation, which picks the destination.
    fun next(){
        AuthViewNavigation.navigate(controller,viewModel,type,email.value)
    }

    AuthEmail_View(
        type,
        checkingEmail=checkingEmail.value,
        email=email.value, emailError=checkEmailResult.value is ApiResult.Error,
        next={ next() }
    ) {email.value=it }


    // Only these two modes send availability checks. In other modes, checkingEmail stays false
    // unless the check flow reports Loading.
    if(type==AuthView.EditEmail.title || type==AuthView.MakeEmail.title) {
        // Debounce the availability check while the user is typing
        LaunchedEffect(email.value) {
            // Set to true before anything else, so the button is disabled from the first keystroke
            // of a new address.
            checkingEmail.value = true
            // The result for the previous address is dropped, so it can't clear checkingEmail
            // for this one.
            viewModel.CheckEmailReset()
            // The effect is keyed on the address, so each new keystroke cancels the pending delay.
            // Only an address left unchanged for 500 ms is sent. A blank address sends no request
            // and leaves checkingEmail true.
            if (email.value.isNotBlank()) {
                delay(500)
                viewModel.checkEmail(SetEmailM(email.value))
            }
        }
    }

    // Clears the check result when this screen leaves composition, so a stale error does not
    // reappear on a later visit.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.CheckEmailReset()
        }
    }

    // The result is reset before navigating. Otherwise the Success state would still be present on
    // the next recomposition and navigate again.
    if(setEmailResult.value is ApiResult.Success) {
        viewModel.SetEmailReset()
        controller?.navigate(ScreensTitles.EmailCodeSent.title)
    }
    if(setEmailResult.value is ApiResult.Loading) {
        ShowLoadOrError(loading = true, onClick={})
    }
    // Tapping the error overlay resets the flow, which removes the overlay.
    if(setEmailResult.value is ApiResult.Error) {
        ShowLoadOrError(error=true, loading = false,
            setEmailResult.value.error?:"",
            onClick={viewModel.SetEmailReset() }
        )
    }
    if(recoveryPasswordRes.value is ApiResult.Success) {
        viewModel.RecoveryPasswordReset()
        // popUpTo with inclusive removes the write-email entry, so Back does not return to this
        // screen. launchSingleTop avoids stacking a second copy of the result screen.
        controller?.navigate(ScreensTitles.AuthResOk.title+"/recovery"){
            popUpTo(ScreensTitles.AuthEmail.title+"/${AuthView.WriteEmail.title}"){
                inclusive=true
            }
            launchSingleTop=true
        }
    }
    if(recoveryPasswordRes.value is ApiResult.Loading) {
        ShowLoadOrError(loading = true, onClick={})
    }
    if(recoveryPasswordRes.value is ApiResult.Error) {
        ShowLoadOrError(error=true, loading = false,
            recoveryPasswordRes.value.error?:"",
            onClick={viewModel.RecoveryPasswordReset() }
        )
    }

    // These writes during composition copy the check flow into checkingEmail. Loading keeps the
    // button disabled, while Success and Error release it. Error additionally marks the field
    // through emailError.
    if(checkEmailResult.value is ApiResult.Success) checkingEmail.value=false
    if(checkEmailResult.value is ApiResult.Loading) checkingEmail.value=true
    if(checkEmailResult.value is ApiResult.Error) checkingEmail.value=false

}

/**
 * Holds no state of its own. It renders the values passed in and reports edits and submission
 * through its callbacks.
 */
@Composable
fun AuthEmail_View(
    type:String="",
    checkingEmail:Boolean=false,
    email:String="",
    emailError:Boolean=false,
    next: ()->Unit={},
    setEmail: (String)->Unit={}
){

    Box(contentAlignment = Alignment.TopCenter) {
        BackgroundLayer()
        val leftRightPadding = dimensionResource(id = R.dimen.left_right_padding_mini)

        Column(
            Modifier
                .then(PaddingModifiers())
                .padding(
                    start = leftRightPadding,
                    top = dimensionResource(id = R.dimen.auth_top),
                    end = leftRightPadding
                ),

            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {


            // The heading text comes from AuthViewNavigation for the current mode.
            SubTitleText(
                AuthViewNavigation.getNameView(type),
                color = colorResource(id = R.color.text_color2_def),
            )

            DefaultInput(
                error = emailError,
                errorText = stringResource(id = R.string.edit_email_error_exists),
                def = email,
                placeholder = "email@email.com",
                limitNum = ALL_CONST.EMAIL_LENGTH,
                keyboardType = KeyboardType.Email,
                onDone = {
                    if (Email.isEmailValid(email) && !emailError && !checkingEmail) {
                        next()
                    }
                },
                onChanged = { setEmail(it) }
            )

            LOG.showLog("ERRROR ${Email.isEmailValid(email)}; ${emailError}; && $checkingEmail")

            Spacer(Modifier.weight(1f))

            DefaultFieldButton(
                title = stringResource(id = R.string.bt_next),
                enabled = Email.isEmailValid(email) && !emailError && !checkingEmail,
                onClick = { next() }
            )
        }

    }
}
