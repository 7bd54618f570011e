/*
 * Shows the success screen after a support request, stacking a background under a result panel
 * whose close action pops the navigation back stack.
 */
package com.ralbevel.it.ui.main.profile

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
fun SupportSuccess(nav: NavHostController? = null, appViewModel: AppViewModel? = null) {
    // Only the navigation controller reaches the view, so with a null nav the close action does
    // nothing.
    SupportSuccess_View(nav)
}

@Composable
fun SupportSuccess_View(
    nav: NavHostController? = null
) {
    Box(
        modifier = Modifier
            .then(PaddingModifiers())
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Box draws children in order, so the background goes first and sits beneath the result
        // panel.
        BackgroundLayer()
        EventResult(stringResource(R.string.support_title_success),
            "",
            R.drawable.reg_success, closeClick = {nav?.popBackStack()})
    }
}
