/*
 * Records a thrown exception as an ApiResult.Error in the model's _examNewTask, using
 * AppViewModel.err when the exception's message is null.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.EmptyModel

import kotlinx.coroutines.flow.FlowCollector

internal class ExamNewTaskCatch(private val model: AppViewModel) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult<EmptyModel>>, e: Throwable) { model._examNewTask.value = ApiResult.Error(e.message ?: AppViewModel.err) }
}
