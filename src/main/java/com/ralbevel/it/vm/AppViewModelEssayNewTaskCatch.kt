/*
 * Turns a caught throwable into ApiResult.Error on _essayNewTask, using AppViewModel.err when its
 * message is null.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult

class AppViewModelEssayNewTaskCatch(private val viewModel:AppViewModel) {

    suspend fun handle(e: Throwable) {
        viewModel._essayNewTask.value = ApiResult.Error(e.message ?: AppViewModel.err)
    }
}
