/*
 * Navigation options that pop the back stack up to and including the "AuthEmail/EditEmail" route,
 * then reuse the top destination when it already matches.
 */
package com.ralbevel.it.ui.main.settings.setEmail

import androidx.navigation.NavOptionsBuilder
import com.ralbevel.it.ui.AuthView
import com.ralbevel.it.ui.ScreensTitles

val AuthEmailNavOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(ScreensTitles.AuthEmail.title + "/" + AuthView.EditEmail.title, PopUpToInclusive)
    launchSingleTop = true
}
