/*
 * Shows a delete-account screen whose confirmation dialog starts account removal, then reacts to
 * the removal result. DeleteAccountView holds the dialog state and calls its logOut callback only
 * after confirmation. DeleteAccount passes a callback that calls removeAccount, watches
 * removeAccountRes, shows loading or error overlays, and on success resets the result and composes
 * LogOut with appViewModel.
 */
package com.ralbevel.it.ui.main.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.ralbevel.it.R
import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.uiComponents.AlertDialogExample
import com.ralbevel.it.uiComponents.BackgroundLayer
import com.ralbevel.it.uiComponents.EventResult
import com.ralbevel.it.uiComponents.PaddingModifiers
import com.ralbevel.it.uiComponents.ShowLoadOrError
import com.ralbevel.it.vm.AppViewModel

@Composable
fun DeleteAccount(
    nav: NavHostController? = null,
    appViewModel: AppViewModel = hiltViewModel(),
    viewModel: AppViewModel = hiltViewModel()
) {

    val result = viewModel.removeAccountRes.collectAsState()
    // Plain remember, so this flag is lost on configuration change; once true, LogOut stays in
    // composition on every recomposition.
    var isLog by remember { mutableStateOf(false) }

    if (isLog) {
        LogOut(appViewModel)
    }

    DeleteAccountView(nav,
        logOut = {
            viewModel.removeAccount()
        })

    // Once the account is removed, reset the result and log the user out
    if (result.value is ApiResult.Success) {
        // Keyed on the success data, so the effect runs once per distinct result. Resetting moves
        // the result off Success, which removes this block from composition.
        LaunchedEffect(result.value.data) {
            viewModel.RemoveAccountReset()
            isLog = true
        }
    }

    if (result.value is ApiResult.Loading) {
        // The empty onClick leaves the loading overlay with nothing to dismiss.
        ShowLoadOrError(loading = true, onClick = {})
    }
    if (result.value is ApiResult.Error) {
        // A null error shows as empty text, and clicking resets the result, which hides this
        // overlay.
        ShowLoadOrError(
            error = true,
            errorMessage = result.value.error ?: "",
            onClick = { viewModel.RemoveAccountReset() })
    }

}

@Composable
fun DeleteAccountView(
    nav: NavHostController? = null,
    logOut: () -> Unit = {}
) {
    // rememberSaveable keeps the confirmation dialog open across configuration changes.
    val isRemoveAccount = rememberSaveable { mutableStateOf(false) }

    Box(
        modifier = PaddingModifiers().fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {

        BackgroundLayer()
        // The close action, not a direct call, opens the removal confirmation by setting
        // isRemoveAccount.
        EventResult(
            subTitle = stringResource(id = R.string.delete_account_title2),
            text = stringResource(id = R.string.delete_account_subtitle),
            img = R.drawable.img_3,
            buttonName = stringResource(id = R.string.bt_remove_account),
            closeButton = true,
            closeClick = { isRemoveAccount.value = true },
            nav = nav
        )
    }

    if (isRemoveAccount.value) {
        AlertDialogExample(
            onDismissRequest = { isRemoveAccount.value = false },
            onConfirmation = {
                isRemoveAccount.value = false
                logOut()
            },

            dialogText = stringResource(id = R.string.bt_remove_account) + "?"
        )
    }
}
