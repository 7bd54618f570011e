/*
 * Builds the app's root screen: a Scaffold whose top bar depends on the current navigation route,
 * and whose content is a NavHost over the main graph. The route read from the back stack sets the
 * bar's background color and decides whether the bar appears at all. The title, navigation icon
 * and actions come from route-aware content objects, which get an empty string while no route
 * exists. The saved titleView state is shared between the navigation icon and the graph. The
 * history search text flows from the view model into the title, and edits return through
 * SetHistorySearchFieldAction.
 */
package com.ralbevel.it.ui.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.ralbevel.it.R
import com.ralbevel.it.billing.Billing
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.ui.ScreensTitles
import com.ralbevel.it.ui.SubScreensTitles
import com.ralbevel.it.vm.AppViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Main(
    model: AppViewModel = hiltViewModel(),
    billing: Billing = Billing(),
) {
    // rememberSaveable keeps the title string across configuration changes, and the same state
    // object is passed to both the navigation icon and the nav graph.
    val titleView: MutableState<String> = rememberSaveable { mainTitleView() }

    val controller = rememberNavController()
    // This is a plain local rather than Compose state, so it is recomputed on every recomposition
    // and stays transparent unless the route matches one of the white-bar screens.
    var topAppBarColor = Color.Transparent

    val snackbarHostState = remember { SnackbarHostState() }

    //Обновляем топ бар при изменении стека навигации
    val navBackStackEntry by controller.currentBackStackEntryAsState()
    // This is null until the NavHost sets its first destination, so both checks below fail: the
    // bar is shown and stays transparent.
    val navUpdate: String? = navBackStackEntry?.destination?.route

    val scope = rememberCoroutineScope()

    // The search sub-route only matches as the exact joined string, ListTasks title + "/" + Search
    // title; any other route under ListTasks keeps the transparent bar.
    if (navUpdate == ScreensTitles.HistoryItem.title
        || navUpdate == ScreensTitles.Support.title
        || navUpdate == ScreensTitles.ListTasks.title
        || navUpdate == (ScreensTitles.ListTasks.title + "/" + SubScreensTitles.Search.title)
    ) {
        topAppBarColor = Color.White
    }
    // On these routes the topBar slot composes nothing.
    val hiddenAppBar: Boolean =
        navUpdate == ScreensTitles.ImageCrop.title ||
                navUpdate == ScreensTitles.Exams.title ||
                navUpdate == ScreensTitles.Homework.title ||
                navUpdate == ScreensTitles.Esse.title ||
                navUpdate == ScreensTitles.Rewrite.title
    // This runs on every recomposition of Main, not only when the route changes.
    LOG.showLog("navUpdate = $navUpdate; hiddenAppBar = $hiddenAppBar")

    // Collecting as state makes the title recompose whenever the view model emits new search text.
    val historySearchField by model.historySearchField.collectAsState()

    Scaffold(
        topBar = {
            if (!hiddenAppBar) {
                // The container color is transparent so the color from the background modifier
                // shows through.
                TopAppBar(
                    title = {
                        topBarTitle(
                            navEntryUpdate = navUpdate,
                            controller = controller,
                            historySearchStr = historySearchField,
                            setHistorySearchState = SetHistorySearchFieldAction(model)
                        )
                    },
                    modifier = Modifier
                        .background(color = topAppBarColor),
                    navigationIcon =
                    {
                        topBarNavigationIcon(
                            navEntryUpdate = navUpdate,
                            titleView = titleView,
                            navigateBack = PopBackStackAction(controller)
                        )
                    },
                    actions = {
                        topBarActions(
                            navEntryUpdate = navUpdate,
                            navigate = controller
                        )
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = Color.Transparent,
                        titleContentColor = colorResource(id = R.color.text_color_def),
                    )
                )
            }
        },
        bottomBar = {},
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) }
    ) { innerPadding ->
        NavHost(
            controller,
            startDestination = ScreensTitles.MainList.title,
            enterTransition = mainEnterTransition,
            exitTransition = mainExitTransition,
            popEnterTransition = mainPopEnterTransition,
            popExitTransition = mainPopExitTransition,
            builder = mainGraph(controller, model, billing, titleView)
        )
    }
}

/**
 * This is used as the rememberSaveable initializer, so it runs only when no saved value exists.
 */
private val mainTitleView: () -> MutableState<String> = TitleViewFactory

/**
 * Keeping the transitions in top-level vals passes the same instances to NavHost on every
 * recomposition.
 */
private val mainEnterTransition = MainNavEnterFadeIn
private val mainExitTransition = MainNavExitFadeOut
private val mainPopEnterTransition = MainPopEnterFadeIn
private val mainPopExitTransition = MainPopExitFadeOut

/**
 * Each bar helper maps a null route to "" and invokes the content object it builds right away.
 */
@Composable
private fun topBarTitle(
    navEntryUpdate: String?,
    controller: NavHostController,
    historySearchStr: String,
    setHistorySearchState: (String) -> Unit,
) = MainTitleContent(navEntryUpdate ?: "", controller, historySearchStr, setHistorySearchState)()

@Composable
private fun topBarNavigationIcon(
    navEntryUpdate: String?,
    titleView: MutableState<String>,
    navigateBack: () -> Unit,
) = MainNavigationContent(navEntryUpdate ?: "", titleView, navigateBack)()

/**
 * The helper runs in the actions row's RowScope, and with(...) makes the built object the receiver
 * of the invoke call.
 */
@Composable
private fun RowScope.topBarActions(navEntryUpdate: String?, navigate: NavHostController) =
    with(MainTopBarActions(navEntryUpdate ?: "", navigate)) { invoke() }

/**
 * This wraps mainNavGraph in a builder lambda that captures the controller, view model, billing
 * and shared title state for NavHost.
 */
private fun mainGraph(
    navController: NavHostController,
    viewModel: AppViewModel,
    billing: Billing,
    titleView: MutableState<String>,
): NavGraphBuilder.() -> Unit = { mainNavGraph(navController, viewModel, billing, titleView) }
