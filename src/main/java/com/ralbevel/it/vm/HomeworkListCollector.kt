/*
 * Hands each homework result and _homeworkList to AppViewModel.containError; only when that
 * returns false does homeworkListResult get a new ArrayList of the items, which is empty when data
 * or items is null.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.HomeworksM

import kotlinx.coroutines.flow.FlowCollector

internal class HomeworkListCollector(private val model: AppViewModel) : FlowCollector<ApiResult<HomeworksM>> {
    override suspend fun emit(value: ApiResult<HomeworksM>) {
        if (AppViewModel.containError(value, model._homeworkList)) return
        model.homeworkListResult.value = ArrayList(value.data?.items ?: emptyList())
    }
}
