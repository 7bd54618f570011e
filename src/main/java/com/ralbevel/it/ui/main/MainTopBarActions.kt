/*
 * Adds a search button to the top bar's action row only while current equals the task-list route.
 * Clicking it opens the search sub-route through MainOpenSearchAction.
 */
package com.ralbevel.it.ui.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.ralbevel.it.ui.ScreensTitles

/**
 * The button content is read once into a file-level value and passed again on every composition.
 */
private val mainSearchButtonContent = ComposableSingletonsMain.searchButtonContent

internal class MainTopBarActions(
    private val current: String,
    private val navController: NavHostController,
) {
    @Composable
    operator fun RowScope.invoke() {
        if (current == ScreensTitles.ListTasks.title) {
            TextButton(
                onClick = MainOpenSearchAction(navController),
                content = mainSearchButtonContent
            )
        }
    }
}
