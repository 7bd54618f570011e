/*
 * Shows the homework task screen by handing every argument to Rewrite with the homework task
 * title.
 */
package com.ralbevel.it.ui.main.Tasks

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import com.ralbevel.it.ui.TypeTaskView
import com.ralbevel.it.vm.AppViewModel

@Composable
fun Homework(nav: NavHostController? = null,
        appViewModel: AppViewModel = hiltViewModel(),
        viewModel: AppViewModel = hiltViewModel()
) {
    // Both view models come from hiltViewModel unless a caller passes its own.
    Rewrite(nav, appViewModel, viewModel, typeTaskView = TypeTaskView.Homework.title)
}
