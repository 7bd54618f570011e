/*
 * On a throwable, sets the view model's _homeworkProcessTask value to ApiResult.Error with its
 * message, or AppViewModel.err when the message is null.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.EmptyModel
import kotlinx.coroutines.flow.FlowCollector

class HomeworkProcessTaskErrorHandler(private val viewModel: AppViewModel) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult<EmptyModel>>, e: Throwable) {
        viewModel._homeworkProcessTask.value = ApiResult.Error(e.message ?: AppViewModel.err)
    }
}
