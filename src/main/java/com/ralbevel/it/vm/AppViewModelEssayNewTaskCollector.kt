/*
 * Hands each emitted ApiResult to AppViewModel.containError with _essayNewTask, the same state
 * AppViewModelEssayNewTaskCatch fills when the flow throws; the returned Boolean goes unused.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.EmptyModel

import kotlinx.coroutines.flow.FlowCollector

class AppViewModelEssayNewTaskCollector(private val viewModel:AppViewModel) : FlowCollector<ApiResult<EmptyModel>> {

    override suspend fun emit(value: ApiResult<EmptyModel>) {
        AppViewModel.containError(value, viewModel._essayNewTask)
    }
}
