/*
 * Shows the sign-in choice screen and connects social login results to the app's auth flow.
 * AuthType reads the app version and renders AuthTypeView, passing callbacks that call
 * SocialNetwork.facebook or SocialNetwork.google with the activity. It then observes three state
 * sources: the Facebook token in SocialNetwork, the Google token result in model, and the auth
 * result in authModel. A Facebook token, or a Google access_token, is wrapped in an AuthM and
 * passed to authModel.auth. A successful auth fills Me and switches the current view to Main,
 * while loading and error states are shown with ShowLoadOrError.
 */
package com.ralbevel.it.ui.auth

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.ralbevel.it.MainActivity
import com.ralbevel.it.R
import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.AuthM
import com.ralbevel.it.app.Me
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.ui.AuthView
import com.ralbevel.it.ui.ScreensTitles
import com.ralbevel.it.ui.auth.sn.SocialNetwork
import com.ralbevel.it.uiComponents.BackgroundLayer
import com.ralbevel.it.uiComponents.DefaultFieldButton
import com.ralbevel.it.uiComponents.DefaultTextButton
import com.ralbevel.it.uiComponents.PaddingModifiers
import com.ralbevel.it.uiComponents.ShowLoadOrError
import com.ralbevel.it.uiComponents.SubTitleText
import com.ralbevel.it.vm.AppViewModel

/**
 * Composable entry point for the auth type screen. With activity left null, no version is read, so
 * the screen shows an empty version, and the social callbacks receive null.
 */
@Composable
fun AuthType(
    controller: NavHostController? = null,
    model: AppViewModel = hiltViewModel(),
    authModel: AppViewModel = hiltViewModel(),
    activity: MainActivity? = null,
){
    // rememberSaveable keeps the version string across recomposition and saved state. It starts as
    // an empty string, so a missing or failed lookup still renders "version_title " with nothing
    // after it.
    var version by rememberSaveable { mutableStateOf("") }
    if(activity != null) {
        try {
            // Flags value 0 asks the PackageManager only for the basic PackageInfo, which includes
            // versionName. This lookup runs on every recomposition while an activity is given.
            val pInfo: PackageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
            // On newer platform versions versionName is nullable, so null becomes an empty string
            // instead of reaching the Text.
            version = pInfo.versionName ?: ""
        } catch (e1: PackageManager.NameNotFoundException) {
            e1.printStackTrace()
        }
    }
    // The two lambdas defer the SocialNetwork calls until the user taps the matching SocialButton.
    AuthTypeView(
        version,
        controller,

        { SocialNetwork.facebook(activity) },
        { SocialNetwork.google(activity) },
    )
    val facebookState = SocialNetwork.facebook.collectAsState()
    val googleState = SocialNetwork.google.collectAsState()


    val gTokenState = model.gToken.collectAsState()
    // Runs only while the collected Facebook value is non-null. It passes the token to
    // authModel.auth and then sets SocialNetwork.facebookToken to null.
    facebookState.value?.let { s ->
        LOG.showLog("FACEBOOKX received")
        authModel.auth(AuthM(fbToken = s))
        SocialNetwork.facebookToken = null
    }

    val authRes = authModel.authRes.collectAsState()
    // The effect is keyed on the success data. The block runs once for each distinct auth
    // response, not on every recomposition.
    if (authRes.value is ApiResult.Success) {
        LaunchedEffect(authRes.value.data) {
            Me.token = authRes.value.data?.token;
            Me.email = authRes.value.data?.email;
            // Marks the session as a social login, because both the Facebook and Google paths end
            // in this same authRes success.
            Me.isSocialAuth = true;
            model.setCurrentView(ScreensTitles.Main.title);
            // Resets authRes after the view switch, so the Success branch no longer matches on
            // later compositions.
            authModel.AuthReset()
        }
    }
    if (authRes.value is ApiResult.Loading) {
        // The empty lambda means the loading overlay offers no action of its own.
        ShowLoadOrError(loading = true) {}
    }
    if (authRes.value is ApiResult.Error) {
        // A null error message is shown as an empty string. Dismissing the error resets authRes,
        // which removes this overlay.
        ShowLoadOrError(error = true, errorMessage = authRes.value.error ?: ""){
            authModel.AuthReset()
        }
    }

    // A Google token result produced by model is turned into a server auth request on authModel.
    if (gTokenState.value is ApiResult.Success) {
        LOG.showLog("gToken received")
        // If data or access_token is null, no auth call is made, but the reset below still runs.
        gTokenState.value.data?.access_token?.let {
            authModel.auth(AuthM(googleToken = it))
        }
        // Clears gToken after handling, whether or not an access_token was present.
        model.GetGoogleTokenReset()
    }
    if (gTokenState.value is ApiResult.Loading) {
        ShowLoadOrError(loading = true) {}
    }
    if (gTokenState.value is ApiResult.Error) {
        ShowLoadOrError(error = true, errorMessage = gTokenState.value.error ?: ""){
            model.GetGoogleTokenReset()
        }
    }

}



/**
 * Stateless layout for the auth choice screen. Default values for every parameter let it be called
 * with no arguments. When controller is null, the buttons that navigate do nothing.
 */
@Composable
fun AuthTypeView(
    version: String = "1.1",
    controller: NavHostController? = null,
    facebook: () -> Unit = {},
    google: () -> Unit = {},
){

    Box(contentAlignment = Alignment.TopCenter) {

        BackgroundLayer(colorResource(id = R.color.blue_));



        //-------------------- Основная конструкция --------------//////
        Column(

            modifier = (Modifier
                .padding(dimensionResource(id = R.dimen.left_right_padding_max))
                .then(PaddingModifiers())
                    ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally

        ) {
            //////-------------------  верхняя часть (тайтл и баннер)-------------------


            Image(
                painter = painterResource(id = R.drawable.robot_2),
                contentDescription = "",
                modifier = Modifier
                    .width(180.dp)
                    .padding(top = 0.dp),
                contentScale = ContentScale.Fit
            )

            // Registration route: the AuthEmail title followed by "/" and the MakeEmail title.
            // This lets the email screen know it should start in make-email mode.
            DefaultFieldButton(

                    title = stringResource(id = R.string.bt_reg),
                    bgColor = colorResource(id = R.color.filled_button_orange_background_color),
                    contentColor = colorResource(id = R.color.filled_button_orange_text_color),
                    paddingTop = 40,
                    onClick = {
                        controller?.navigate(
                            ScreensTitles.AuthEmail.title + "/" + AuthView.MakeEmail.title
                        )
                    }
            )
            // Login uses the same AuthEmail route, but with the WriteEmail title as the path
            // segment.
            DefaultTextButton(

                title = stringResource(id = R.string.bt_log_in),
                titleColor = colorResource(id = R.color.filled_button_orange_background_color),
                paddingTop = 20,
                onClick = {
                    controller?.navigate(
                        ScreensTitles.AuthEmail.title + "/" + AuthView.WriteEmail.title
                    )
                }
            )
            SubTitleText(
                    title = stringResource(id = R.string.log_in_title),
                    paddingTop = 40,
            )

            ///////////////////// -------- NETWORK SOCIAL NETWORK ---------------------////////////////////
            Row(
                Modifier
                    .padding(top = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Wrapping each callback in a new lambda keeps the latest facebook and google
                // parameters as the click handlers.
                SocialButton(R.drawable.facebook, { facebook() })
                Spacer(modifier = Modifier.width(30.dp))
                SocialButton(R.drawable.google, { google() })
            }


            // weight(1f) inside the Column gives this Box all leftover height, so the version text
            // sits at the bottom of the screen.
            Box (modifier = Modifier
                .weight(1f)
                .fillMaxHeight(), contentAlignment = Alignment.BottomCenter){
                Text(
                    text = stringResource(id = R.string.version_title) + " " + version,

                    color = Color.White
                )
            }
        }
    }

}
/**
 * Square icon button for a social login provider. The icon parameter is a drawable resource id,
 * with the Google drawable as the default.
 */
@Composable
fun SocialButton(icon: Int =  R.drawable.google,
                 onClick: () -> Unit = {},){
    val iconSize = 40.dp;

    // An empty PaddingValues removes TextButton's default inner padding, so the 40dp image fills
    // the 40dp button.
    TextButton(onClick = (
            { onClick() }
            ),
        modifier = Modifier
            .size(iconSize)
            .padding(0.dp),
        contentPadding = PaddingValues()
        ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = "",
            modifier = Modifier
                .size(iconSize),
            contentScale = ContentScale.Fit
        )
    }
}
