/*
 * Renders the password-set confirmation screen, a padded full-screen box with a background and an
 * EventResult whose action returns to the previous destination.
 */
package com.ralbevel.it.ui.main.settings.setPassword

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.ralbevel.it.R
import com.ralbevel.it.uiComponents.BackgroundLayer
import com.ralbevel.it.uiComponents.EventResult
import com.ralbevel.it.uiComponents.PaddingModifiers
import com.ralbevel.it.vm.AppViewModel

@Composable
fun PasswordSetSuccess(controller: NavHostController? = null, model: AppViewModel? = null) {
    // Only the controller is forwarded, and the model parameter is ignored.
    PasswordSetSuccess_View(controller)
}

@Composable
fun PasswordSetSuccess_View(controller: NavHostController? = null) {
    Box(modifier = Modifier.then(PaddingModifiers()).fillMaxSize(), contentAlignment = Alignment.TopStart) {
        BackgroundLayer()
        // The detail text is empty, so only the subtitle string and the success image carry the
        // message.
        EventResult(subTitle = stringResource(R.string.password_set_success), text = "", img = R.drawable.res_success) {
            // Does nothing when the controller is null, which is the default.
            controller?.popBackStack()
        }
    }
}
