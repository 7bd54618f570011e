/*
 * Shows the confirmation screen after an email code is sent, naming the current user's address in
 * the message. EmailCodeSent reads the address from Me and hands it to EmailCodeSent_View. That
 * view draws a padded full-size box with the background and an EventResult card, and closing the
 * card moves on to code entry.
 */
package com.ralbevel.it.ui.main.settings.setEmail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.ralbevel.it.R
import com.ralbevel.it.app.Me
import com.ralbevel.it.ui.ScreensTitles
import com.ralbevel.it.uiComponents.BackgroundLayer
import com.ralbevel.it.uiComponents.EventResult
import com.ralbevel.it.uiComponents.PaddingModifiers
import com.ralbevel.it.vm.AppViewModel

@Composable
fun EmailCodeSent(controller: NavHostController? = null, model: AppViewModel? = null) {
    // A null address turns into an empty string, so the message shows no address.
    val email = Me.email ?: ""
    EmailCodeSent_View(controller, email)
}

@Composable
fun EmailCodeSent_View(controller: NavHostController? = null, email: String = "") {
    Box(
        modifier = Modifier
            .then(PaddingModifiers())
            .fillMaxSize()
        ,
        contentAlignment = Alignment.TopStart
    ) {
        BackgroundLayer()
        EventResult(
            subTitle =  stringResource(R.string.email_code_sent).replace("email", email),
            text = stringResource(R.string.email_code_sent_descr),
            img = R.drawable.reg_success,
            closeClick = {
                controller?.navigate(ScreensTitles.EmailEnterCode.title)
            }
        )
    }
}
