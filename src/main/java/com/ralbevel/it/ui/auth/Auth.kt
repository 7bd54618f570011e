package com.ralbevel.it.ui.auth

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

import com.ralbevel.it.MainActivity
import com.ralbevel.it.R
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.ui.AuthViewNavigation
import com.ralbevel.it.ui.ScreensTitles
import com.ralbevel.it.uiComponents.toolBars.BackButton
import com.ralbevel.it.vm.AppViewModel

/**
 * Needed because TopAppBar and TopAppBarDefaults are experimental in Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable //страница авторизации
fun Auth(model: AppViewModel? = null,
         act : MainActivity? = null) {
    // Saved across configuration changes so the title survives rotation; it is also passed to the
    // routes and the back button, which share this one state.
    val titleState = rememberSaveable{ authTitleView() }
    // Created here, so the auth graph has its own back stack separate from any outer navigation.
    val nav = rememberNavController() //ссылка на навигационный контроллер
    // Transparent so the scaffold background shows through the top bar.
    val topAppBarColor = Color.Transparent

    //переходы точек входа и выхода
    val enterTween: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
        { fadeIn(animationSpec = tween(0)) }
    // All four transitions use a zero-length tween, so screen changes are instant while keeping
    // the NavHost transition hooks in place.
    val exitTween: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
        { fadeOut(animationSpec = tween(0)) }
    // Going back uses the same instant fades as going forward.
    val popEnTween: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
        { fadeIn(animationSpec = tween(0)) }
    val popExTween: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
        { fadeOut(animationSpec = tween(0)) }
    //текущее состояние навигации
    val navUpdate = nav.currentBackStackEntryAsState().value?.destination?.route
    // Reads the current route string, including its placeholder pattern, not the filled-in
    // arguments; the back button check relies on this.
    LOG.showLog("navUpdate = $navUpdate")
    //основное окно
    Scaffold(topBar = {TopAppBar(title = authTitle(),
        navigationIcon = { if(navUpdate == ScreensTitles.AuthEmail.title+"/{type}" //кнопка назад
            || navUpdate == ScreensTitles.AuthPassword.title+"/{type}/{email}" //показываем кнопку на еще форме записи, ток тут надо помнить о 3 разных путях по которым может сюда прийти пользователь
            || navUpdate == ScreensTitles.AuthPassword.title+"/{type}/{email}/{password}" ) BackButton(titleState.value,false) { nav.popBackStack() } },
        actions = authActions(),
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = topAppBarColor,
            titleContentColor = colorResource(R.color.text_color_def) ))
    },bottomBar = authBottomBar(), snackbarHost = authSnackbarHost()
    ) { paddingValues ->
      NavHost(navController = nav, //запускаемый нав хоста
              startDestination = ScreensTitles.AuthType.title, //стартовая цель
              //enter
              enterTransition = enterTween,
              //exit
              exitTransition = exitTween,
              //popEnter
              popEnterTransition = popEnTween,
              //popExit
              popExitTransition = popExTween) {
          // Adds every auth destination into this NavHost; its routes must match the strings
          // compared for the back button above, or the button stops appearing.
          authRoutes(model,nav, act,titleState)
      }
    }
}

// Title state shared by the auth routes and the back button; it starts empty.
internal fun authTitleView(): MutableState<String> = AuthTitleState()

// The top bar draws no title of its own: the back button carries it.
internal fun authTitle(): @Composable () -> Unit = {}

// The top bar has no actions.
internal fun authActions(): @Composable RowScope.() -> Unit = {}

// The auth screens have no bottom bar.
internal fun authBottomBar(): @Composable () -> Unit = {}

// The auth screens show no snackbars.
internal fun authSnackbarHost(): @Composable () -> Unit = {}

/**
 * Registers every auth destination. Each one gets the activity's view model, so a result they
 * set (e.g. the current view) reaches the activity, and each one sets the title for its type.
 */
internal fun NavGraphBuilder.authRoutes(model: AppViewModel?,
                                        nav: NavHostController,
                                        act: MainActivity?,
                                        titleState: MutableState<String>) {
    // AuthType declares no arguments, so its title comes from an empty type.
    authRoute(ScreensTitles.AuthType.title, titleState, AuthTypeRoute(model, nav, act))
    // authRoute declares type as a string argument; when it is absent the screen gets "". With a
    // null model nothing is drawn, but the title is still set.
    authRoute(ScreensTitles.AuthEmail.title + "/{type}", titleState) { entry ->
        val type = entry.arguments?.getString("type") ?: ""
        model?.let { AuthEmail(controller = nav, appViewModel = it, viewModel = it, type = type) }
    }
    // This route and the next both show the password screen, with and without the password
    // segment; each must also appear in the back-button check.
    authRoute(ScreensTitles.AuthPassword.title + "/{type}/{email}", titleState, AuthPasswordRoute(model, nav))
    authRoute(ScreensTitles.AuthPassword.title + "/{type}/{email}/{password}", titleState, AuthPasswordRoute(model, nav))
    // This route has no arguments, so the title uses an empty type and recovery stays false.
    authRoute(ScreensTitles.AuthResOk.title, titleState) { AuthResOk(nav, model, false) }
    // /recovery is a literal path segment, not an argument, and it is not in the back-button list.
    authRoute(ScreensTitles.AuthResOk.title + "/recovery", titleState, AuthResOkRoute(nav, model))
}

/**
 * Each {name} in route becomes a string argument, e.g. AuthPassword/{type}/{email} declares type
 * and email.
 */
private fun NavGraphBuilder.authRoute(route: String,
                                      titleState: MutableState<String>,
                                      content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit) {
    // Declared arguments let popUpTo with a filled-in route (AuthEmail/WriteEmail) match that entry only.
    composable(route, Regex("\\{(\\w+)\\}").findAll(route).map { navArgument(it.groupValues[1]) { type = NavType.StringType } }.toList()) { entry ->
        titleState.value = AuthViewNavigation.getTitleView(entry.arguments?.getString("type") ?: "")
        // The content runs after the title is set.
        content(entry)
    }
}
