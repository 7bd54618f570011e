/*
 * Shows a full-screen failure result for an email step, with a failure image, a title string and
 * no close button. Its action switches the model's current view to the Main title.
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
fun AuthResEmailFail(controller: NavHostController? = null, model: AppViewModel? = null){
    Box(modifier = Modifier
        .then(PaddingModifiers())
        .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // This is the first Box child, so the result content draws over it.
        BackgroundLayer()
        EventResult(
            subTitle = stringResource(R.string.reg_email_fail_title),
            text = "",
            img = R.drawable.res_failure,
            closeButton = false)
            {
                // With a null model the safe call skips this, so the action does nothing.
                model?.setCurrentView(ScreensTitles.Main.title)
            }
    }
}
