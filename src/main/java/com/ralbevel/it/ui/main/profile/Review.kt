/*
 * Asks the user to rate the app. The action opens this package's store page and saves the reviewed
 * flag in AppSettings. It then swaps in a result card whose close pops back.
 */
package com.ralbevel.it.ui.main.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.ralbevel.it.R
import com.ralbevel.it.app.AppSettings
import com.ralbevel.it.uiComponents.BackgroundLayer
import com.ralbevel.it.uiComponents.EventResult
import com.ralbevel.it.uiComponents.PaddingModifiers
import com.ralbevel.it.vm.AppViewModel

@Composable
fun Review(nav: NavHostController? = null, appViewModel: AppViewModel? = null) {
    val uriHandler = LocalUriHandler.current
    // Built from the running package name rather than a fixed id.
    val link = "https://play.google.com/store/apps/details?id=" + LocalContext.current.packageName
    // Kept with rememberSaveable, so the result card stays shown after rotation or state restore.
    var isRated by rememberSaveable { mutableStateOf(false) }
    Box(modifier = Modifier.then(PaddingModifiers()).fillMaxSize(), contentAlignment = Alignment.TopStart) {
        BackgroundLayer()
        // Each branch is a single EventResult; only the rated card closes by popping the back
        // stack itself.
        if (isRated)
            EventResult(stringResource(R.string.review_title3), "", R.drawable.res_success, closeClick = { nav?.popBackStack() })
        else
            // Rating opens the store page; once marked, the side menu no longer offers it.
            EventResult(stringResource(R.string.review_title1), stringResource(R.string.review_title2), R.drawable.robot_3,
                stringResource(R.string.review_button).uppercase(), closeButton = true, nav = nav) {
                uriHandler.openUri(link)
                AppSettings.isReviewed = true
                isRated = true
            }
    }
}
