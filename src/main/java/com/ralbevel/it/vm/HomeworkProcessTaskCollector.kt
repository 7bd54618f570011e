/*
 * Receives each ApiResult emitted by a flow and hands it, together with the view model's
 * _homeworkProcessTask holder, to AppViewModel.containError.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.EmptyModel
import kotlinx.coroutines.flow.FlowCollector

class HomeworkProcessTaskCollector(private val viewModel: AppViewModel) : FlowCollector<ApiResult<EmptyModel>> {
    override suspend fun emit(value: ApiResult<EmptyModel>) {
        AppViewModel.containError(value, viewModel._homeworkProcessTask)
    }
}
