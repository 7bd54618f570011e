/*
 * Logs the thrown exception, then records it as an ApiResult.Error in the model's
 * _homeworkNewTask, using AppViewModel.err when the exception's message is null.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.EmptyModel
import com.ralbevel.it.tools.LOG

import kotlinx.coroutines.flow.FlowCollector

internal class HomeworkNewTaskCatch(private val model: AppViewModel) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult<EmptyModel>>, e: Throwable) {
        LOG.showLog("ОТВЕТ HOMEWORK 000 $e")
        model._homeworkNewTask.value = ApiResult.Error(e.message ?: AppViewModel.err)
    }
}
