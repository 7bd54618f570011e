/*
 * Records a thrown exception as an ApiResult.Error in the model's _getSubtitles, using
 * AppViewModel.err when its message is null.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult

import kotlinx.coroutines.flow.FlowCollector

internal class SubtitlesCatch(private val model: AppViewModel) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult<String>>, e: Throwable) { model._getSubtitles.value = ApiResult.Error(e.message ?: AppViewModel.err) }
}
