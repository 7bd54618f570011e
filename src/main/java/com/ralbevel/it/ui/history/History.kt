/*
 * Shows a history screen as a Scaffold whose transparent top app bar has empty slots, with a
 * NavHost in its content. The NavHost's only destination is the ListTasks route, which is also its
 * start destination. The route on top of the back stack is read as state and logged on each
 * recomposition.
 */
package com.ralbevel.it.ui.history

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

import com.ralbevel.it.R
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.ui.ScreensTitles
import com.ralbevel.it.vm.AppViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun History(model : AppViewModel? = null) {
    var titleView by rememberSaveable {mutableStateOf("")}
    val navController = rememberNavController()
    val containerColor = Color.Transparent
    // Reading this State recomposes History whenever navigation changes the back stack, so the log
    // below follows each route change.
    val currentBackStack by navController.currentBackStackEntryAsState()
    // The route is null until the graph is set, and is then logged as "null".
    val navUpdate = currentBackStack?.destination?.route
    LOG.showLog("navUpdate = $navUpdate")

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {},
                actions = {},
                colors = TopAppBarDefaults.topAppBarColors(containerColor = containerColor, titleContentColor = colorResource(R.color.text_color_def)),
            )
        },
        bottomBar = {},
        snackbarHost = {}
    ) {
        // The navigation host is laid out without applying the scaffold's inner padding.
        NavHost(
            navController = navController,
            startDestination = ScreensTitles.ListTasks.title,
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
        ) {
            // The route string is the same value used as startDestination, so the start
            // destination exists in the graph.
            composable(ScreensTitles.ListTasks.title) {
                // With the default null model, this destination renders nothing.
                model?.let { ListTasks(navController, it) }
            }

        }
    }
}
