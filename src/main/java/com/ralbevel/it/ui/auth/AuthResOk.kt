/*
 * Shows a full-screen success card over the background layer. The recovery flag picks the title,
 * the description and the picture. Its button either pops the back stack or switches the view
 * model's current view to Main.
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

/**
 * Result of registration, or with recovery set, of a password recovery. After registration the
 * button opens Main; after a recovery it goes back to the sign-in choice.
 */
@Composable
fun AuthResOk(controller: NavHostController? = null, model: AppViewModel? = null, recovery: Boolean = false){
    Box(modifier = Modifier
        .then(PaddingModifiers())
        .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        BackgroundLayer()
        EventResult(
            subTitle = stringResource(if(recovery) R.string.password_set_success else R.string.reg_success_title),
            text = if(recovery) "" else stringResource(R.string.reg_success_description),
            img = if(recovery) R.drawable.res_success else R.drawable.reg_success,
            closeButton = false
        ) {
            if (recovery) {
                // With the default null controller this button does nothing.
                controller?.popBackStack()
            } else {
                // This switches views through the view model by the Main title instead of
                // navigating with the controller, and does nothing when model is null.
                model?.setCurrentView(ScreensTitles.Main.title)
            }
        }
    }
}
