/*
 * Shows the essay task screen by handing every argument to Rewrite with the essay task title.
 */
package com.ralbevel.it.ui.main.Tasks

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import com.ralbevel.it.ui.TypeTaskView
import com.ralbevel.it.vm.AppViewModel

@Composable
fun Esse(nav: NavHostController? = null,
        appViewModel: AppViewModel = hiltViewModel(),
        viewModel: AppViewModel = hiltViewModel()
) {
    // nav may be null because it defaults to null and is passed on unchanged.
    Rewrite(nav, appViewModel, viewModel, typeTaskView = TypeTaskView.Essay.title)
}
