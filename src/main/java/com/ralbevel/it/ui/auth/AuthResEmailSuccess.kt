/*
 * Shows a full-screen success result whose title depends on recovery, with no close button. Its
 * action either pops the back stack or sets the model's current view to Main.
 */
package com.ralbevel.it.ui.auth

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.ralbevel.it.R
import com.ralbevel.it.ui.ScreensTitles
import com.ralbevel.it.uiComponents.BackgroundLayer
import com.ralbevel.it.uiComponents.EventResult
import com.ralbevel.it.uiComponents.PaddingModifiers
import com.ralbevel.it.vm.AppViewModel

@Composable
fun AuthResEmailSuccess(controller: NavHostController? = null, model: AppViewModel? = null, recovery: Boolean = false){
    Box(modifier = Modifier
        .then(PaddingModifiers())
        .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // This is drawn first, beneath the result content.
        BackgroundLayer()
        EventResult(
            subTitle = stringResource(if(recovery) R.string.password_set_success else R.string.reg_email_approve_title),
            text = "",
            img = R.drawable.res_success,
            closeButton = false
        ) {
            // In recovery the previous destination returns; a null controller or model makes the
            // action a no-op.
            if (recovery) {
                controller?.popBackStack()
            } else {
                model?.setCurrentView(ScreensTitles.Main.title)
            }
        }
    }
}
