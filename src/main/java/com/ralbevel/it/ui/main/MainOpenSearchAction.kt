/*
 * Navigates to the search sub-route, built as the ListTasks title plus "/" plus the Search title.
 * MainTitleContent and MainTopBarActions compare against these same titles.
 */
package com.ralbevel.it.ui.main

import androidx.navigation.NavHostController

import com.ralbevel.it.ui.ScreensTitles
import com.ralbevel.it.ui.SubScreensTitles

internal class MainOpenSearchAction(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() =
        navController.navigate(ScreensTitles.ListTasks.title + "/" + SubScreensTitles.Search.title)
}
