/*
 * Builds the settings screen and its logout flow. Settings asks Billing once for a purchase,
 * stores the result in Me and a saveable flag, and passes plain values and callbacks to
 * Settings_View. Settings_View draws menu rows that navigate through the controller, plus a
 * cancel-subscription confirmation dialog. Remove-account progress comes from the view model's
 * removeAccountRes flow: Loading and Error show an overlay, and Success sets isLog, which composes
 * LogOut to run the logout steps and switch the current view to Splash.
 */
package com.ralbevel.it.ui.main.settings

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.ralbevel.it.R
import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.app.Me
import com.ralbevel.it.billing.Billing
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.ui.AuthView
import com.ralbevel.it.ui.ScreensTitles
import com.ralbevel.it.ui.auth.sn.SocialNetwork
import com.ralbevel.it.uiComponents.AlertDialogExample
import com.ralbevel.it.uiComponents.BackgroundLayer
import com.ralbevel.it.uiComponents.DefaultTextButton
import com.ralbevel.it.uiComponents.PaddingModifiers
import com.ralbevel.it.uiComponents.ShowLoadOrError
import com.ralbevel.it.uiComponents.sideMenu.ItemMainMenu
import com.ralbevel.it.vm.AppViewModel
import kotlinx.coroutines.launch

@Composable
fun LogOut( model: AppViewModel = hiltViewModel()){
    // LogOut must be composed inside an Activity, or this cast throws.
    val context:Activity = LocalContext.current as Activity
    // Runs once when LogOut enters the composition, not on each recomposition.
    LaunchedEffect(Unit) {
        // Inside the effect the steps run in order: the SocialNetwork call, the model logout, then
        // the switch to the Splash view.
        SocialNetwork.google(context,true)
        model.LogOut()

        model.setCurrentView(ScreensTitles.Splash.title)
    }
}
@Composable
fun Settings(controller: NavHostController? = null, model: AppViewModel = hiltViewModel(), billing: Billing = Billing()){
    // Each new value from removeAccountRes recomposes Settings and picks one of the result
    // branches below.
    val removeAccountState = model.removeAccountRes.collectAsState()
    // Plain remember, so the flag is lost if the screen is recreated.
    val isLog = remember { mutableStateOf(false) }

    // LogOut signs out once when it enters the composition, while isLog stays true.
    if(isLog.value)
        LogOut(model)


    val coroutineScope = rememberCoroutineScope()
    // Starts false and stays false until the billing callback reports, and it survives recreation.
    var isSubscribed = rememberSaveable{ mutableStateOf(false) }
    // The effect runs once per composition; the launched job belongs to the composition scope, and
    // the callback can update both Me and the local flag.
    LaunchedEffect(true){
        coroutineScope.launch {
            billing.getPurchased {
                // Any non-null purchase counts as subscribed; null clears the flag.
                Me.isSubscribed = it !=null
                isSubscribed.value = Me.isSubscribed
            }
        }
    }
    // Language, email and the social-auth flag are read from Me on each recomposition.
    Settings_View(controller, isSubscribed.value,
        Me.getLanguageName(),
        Me.email,
        Me.isSocialAuth
        , cancelPurchase = {
            LOG.showLog("cancel purchase")
            billing.cancelPurchase()
        }
        ,{
            // This last lambda fills Settings_View's logOut parameter and starts account removal
            // in the view model.
            model.removeAccount()
        })

    val removeAccountResult = removeAccountState.value
    if (removeAccountResult is ApiResult.Loading) {
        // The loading overlay has a no-op dismiss, so it stays until the result changes.
        ShowLoadOrError(false, true, "") {

        }
    }
    if (removeAccountResult is ApiResult.Error) {
        // A null error message is shown as an empty string; dismissing resets the remove-account
        // result through the view model.
        ShowLoadOrError(true, false, removeAccountResult.error ?: "") {
            model.RemoveAccountReset()
        }
    }
    if (removeAccountResult is ApiResult.Success) {
        // Keyed on the success data, so isLog is set once for each distinct success value, not on
        // every recomposition.
        LaunchedEffect(removeAccountResult.data) {
            isLog.value = true
        }

    }


}
@Composable
fun Settings_View(controller: NavHostController? = null,
                   isSubscribed:Boolean = false,
                    lang:String ="",
                  email:String?=null,
                  isSocialAuth:Boolean = false,
                  cancelPurchase:()->Unit = {},
                    logOut:()->Unit = {}

                   ){

    // Controls whether the cancel-subscription dialog is shown and survives recreation.
    val isCancelSubscription = rememberSaveable{ mutableStateOf(false) }

    BackgroundLayer()
    Column(modifier = Modifier
        .then(PaddingModifiers())
        .padding(top = dimensionResource(id = R.dimen.padding_top)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start){


        ItemMainMenu(stringResource(R.string.menu_language),lang, R.drawable.menu_settings){
            controller?.navigate(ScreensTitles.Languages.title)
        }
// Email and password rows appear only for accounts not signed in through a social network; a null
// email shows as an empty value.
if(!isSocialAuth){
        ItemMainMenu(stringResource(R.string.menu_email),email ?: "", R.drawable.menu_faq){
            // The route is the AuthEmail title, a slash, and the EditEmail view title.
            controller?.navigate(ScreensTitles.AuthEmail.title+"/"+AuthView.EditEmail.title)
        }
        ItemMainMenu(stringResource(R.string.menu_password),"", R.drawable.menu_rate){
            controller?.navigate(ScreensTitles.AuthPassword.title + "/"+AuthView.SetPasswordStep1.title+"/"+ "email@email.ru")
        }
}
        ItemMainMenu(stringResource(R.string.menu_politic),"", R.drawable.menu_message){
            controller?.navigate(ScreensTitles.Politics.title)
        }
        // An empty weighted Box takes the leftover height, pushing the button row to the bottom.
        Box(Modifier
            .weight(1f), contentAlignment = Alignment.TopStart){

        }
        Row(Modifier
            .then(PaddingModifiers())
            .padding(
                top = 0.dp,
                bottom = 10.dp,
                start = dimensionResource(id = R.dimen.left_right_padding_micro),
                end = 0.dp,
            ), horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
        ){
            // This button only navigates to the delete-account screen; it does not call any
            // callback.
            DefaultTextButton(stringResource(id = R.string.bt_remove_account),titleColor = colorResource(R.color.error_color)){
                controller?.navigate(ScreensTitles.DeleteAccount.title)
            }
            // Fills the row's free width so the cancel button sits at the far end.
            Spacer(Modifier.weight(1f))
            if(isSubscribed) {
                DefaultTextButton(stringResource(id = R.string.bt_cancel_subscription),titleColor = colorResource(R.color.base_color_dark)){
                    isCancelSubscription.value = true
                }
            }

        }

    }

    // Confirm hides the dialog, then calls cancelPurchase; dismiss only hides it. The text is the
    // button label followed by "?".
    if (isCancelSubscription.value) {
        AlertDialogExample(
            onConfirmation = {
                isCancelSubscription.value = false
                cancelPurchase()
            },
            onDismissRequest = {
                isCancelSubscription.value = false
            },
            dialogText = stringResource(id = R.string.bt_cancel_subscription) + "?"
        )
    }
}
