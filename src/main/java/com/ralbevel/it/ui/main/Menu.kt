/*
 * Shows the side menu, filled from the current user and app settings, and switches to the logout
 * flow once the menu asks for it.
 */
package com.ralbevel.it.ui.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.ralbevel.it.app.AppSettings
import com.ralbevel.it.app.Me
import com.ralbevel.it.ui.main.settings.LogOut
import com.ralbevel.it.uiComponents.sideMenu.SideMenu
import com.ralbevel.it.vm.AppViewModel

@Composable
fun Menu(
    controller: NavHostController? = null,
    model: AppViewModel = hiltViewModel(),
) {
    // Remembered flag, false at first. The logOut callback below sets it, and nothing here clears
    // it.
    var isLog by remember { mutableStateOf(value = false) }
    if (isLog) {
        LogOut(model)
    }
    // Me and AppSettings are read each time Menu composes. A null email is passed as an empty
    // string.
    SideMenu(
        controller = controller,
        isReviewed = AppSettings.isReviewed,
        isVip = Me.isVip,
        vipDays = Me.vipDays,
        isSubscribed = Me.isSubscribed,
        email = Me.email ?: "",
        isSocialAuth = Me.isSocialAuth,
        logOut = {
            isLog = true
        },
    )
}
