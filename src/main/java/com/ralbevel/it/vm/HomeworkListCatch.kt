/*
 * Records a thrown exception as an ApiResult.Error in the model's _homeworkList, using
 * AppViewModel.err when the exception's message is null.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.HomeworksM

import kotlinx.coroutines.flow.FlowCollector

internal class HomeworkListCatch(private val model: AppViewModel) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult<HomeworksM>>, e: Throwable) {
        model._homeworkList.value = ApiResult.Error(e.message ?: AppViewModel.err)
    }
}
