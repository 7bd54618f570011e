/*
 * Maps an auth step, given as its title string, to its screen heading and prompt, and decides what
 * follows each step. The two text lookups read string resources, so they can only run inside
 * composition; navigate is a plain function. navigate either pushes a route made of the
 * AuthPassword screen title, the next step's title, the email and, where given, the encoded
 * password, or it hands the step to the view model. Steps chain MakeEmail to MakePassword to
 * RepeatPassword, WriteEmail to WritePassword, and SetPasswordStep1 to Step2 to Step3.
 */
package com.ralbevel.it.ui

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ralbevel.it.R
import com.ralbevel.it.api.models.SetEmailM
import com.ralbevel.it.api.models.SetPasswordM
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.vm.AppViewModel
import androidx.navigation.NavHostController

class AuthViewNavigation {
    companion object {

        /**
         * Registration steps share one heading, sign-in steps share another, and all three
         * SetPassword steps share a third. A title that matches no step gives an empty string
         * instead of failing.
         */
        @Composable
        fun getTitleView(typeView: String): String {
            return if (typeView == AuthView.MakeEmail.title)
                stringResource(R.string.registration_title)
            else if (typeView == AuthView.WriteEmail.title)
                stringResource(R.string.auth_title)
            else if (typeView == AuthView.MakePassword.title)
                stringResource(R.string.registration_title)
            else if (typeView == AuthView.RepeatPassword.title)
                stringResource(R.string.registration_title)
            else if (typeView == AuthView.WritePassword.title)
                stringResource(R.string.auth_title)
            else if (typeView == AuthView.EditEmail.title)
                stringResource(R.string.edit_email_name)
            else if (typeView == AuthView.RecoveryPassword.title)
                stringResource(R.string.recovery_title)
            else if (typeView == AuthView.SetPasswordStep1.title ||
                typeView == AuthView.SetPasswordStep2.title ||
                typeView == AuthView.SetPasswordStep3.title)
                stringResource(R.string.edit_password_name)
            else ""
        }

        /**
         * Unlike getTitleView, each step gets its own prompt, including each SetPassword step.
         * Unmatched titles again give an empty string.
         */
        @Composable
        fun getNameView(
            typeView: String,
        ): String {
            return if (typeView == AuthView.MakeEmail.title)
                stringResource(R.string.reg_write_email)
            else if (typeView == AuthView.WriteEmail.title)
                stringResource(R.string.auth_write_email)
            else if (typeView == AuthView.MakePassword.title)
                stringResource(R.string.reg_make_password)
            else if (typeView == AuthView.RepeatPassword.title)
                stringResource(R.string.reg_repeat_password)
            else if (typeView == AuthView.WritePassword.title)
                stringResource(R.string.auth_write_password)
            else if (typeView == AuthView.EditEmail.title)
                stringResource(R.string.edit_email_title)
            else if (typeView == AuthView.RecoveryPassword.title)
                stringResource(R.string.recovery_password_title)
            else if (typeView == AuthView.SetPasswordStep1.title)
                stringResource(R.string.edit_password_title1)
            else if (typeView == AuthView.SetPasswordStep2.title)
                stringResource(R.string.edit_password_title2)
            else if (typeView == AuthView.SetPasswordStep3.title)
                stringResource(R.string.edit_password_title3)
            else ""
        }

        /**
         * Every call goes through a safe call, so a null nav or appViewModel makes the matching
         * branch do nothing. A typeView that matches no step also does nothing.
         */
        fun navigate(nav: NavHostController? = null,
                     appViewModel: AppViewModel? = null,
                     typeView: String,
                     email: String,
                     password: String? = null) {

            // The password is one path segment of the route: encoded, so "/", "?" or "#" in it stay
            // part of it, and the navigation arguments hand it back decoded.
            val str = if (password != null) "/" + Uri.encode(password) else ""

            if (typeView == AuthView.MakeEmail.title)
                nav?.navigate(ScreensTitles.AuthPassword.title + "/" + AuthView.MakePassword.title + "/" + email + str)
            else if (typeView == AuthView.WriteEmail.title)
                nav?.navigate(ScreensTitles.AuthPassword.title + "/" + AuthView.WritePassword.title + "/" + email + str)
            else if (typeView == AuthView.MakePassword.title)
                nav?.navigate(ScreensTitles.AuthPassword.title + "/" + AuthView.RepeatPassword.title + "/" + email + str)
            else if (typeView == AuthView.RepeatPassword.title)
                // The repeat step ends registration. popUpTo AuthType with inclusive removes
                // AuthType and every auth screen above it, and launchSingleTop keeps a second
                // result screen from stacking.
                nav?.navigate(ScreensTitles.AuthResOk.title) {
                    popUpTo(ScreensTitles.AuthType.title) {
                        inclusive = true
                    }
                    launchSingleTop = true
                }
            else if (typeView == AuthView.WritePassword.title)
                // Sign-in ends by setting the view model's current view to Main instead of
                // navigating through nav.
                appViewModel?.setCurrentView(ScreensTitles.Main.title)
            else if (typeView == AuthView.EditEmail.title) {
                LOG.showLog( "set email $email")
                appViewModel?.setEmail( SetEmailM( email ) )
            } else if (typeView == AuthView.RecoveryPassword.title) {
                LOG.showLog( "recovery password $email")
                appViewModel?.recoveryPassword( SetPasswordM( email ) )
            } else if (typeView == AuthView.SetPasswordStep1.title) {
                // This route never includes the password segment, even when a password was passed
                // in.
                nav?.navigate(ScreensTitles.AuthPassword.title + "/" + AuthView.SetPasswordStep2.title + "/" + email )
            } else if (typeView == AuthView.SetPasswordStep2.title)
                // Step 3's route carries the password entered at step 2 as its last segment.
                nav?.navigate(ScreensTitles.AuthPassword.title + "/" + AuthView.SetPasswordStep3.title + "/" + email + str)
            else if (typeView == AuthView.SetPasswordStep3.title) {
                LOG.showLog( "УРА" )
                // This pops back through the Step1 route for the same email, inclusive, so the
                // set-password steps leave the back stack before the success screen shows.
                nav?.navigate(ScreensTitles.PasswordSetSuccess.title) {
                    popUpTo(ScreensTitles.AuthPassword.title + "/" + AuthView.SetPasswordStep1.title + "/" + email) {
                        inclusive = true
                    }
                    launchSingleTop = true
                }
            }
        }
    }
}
