/*
 * Hands each emitted String result, together with the model's _getSubtitles, to
 * AppViewModel.containError and does nothing more.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult

import kotlinx.coroutines.flow.FlowCollector

internal class SubtitlesCollector(private val model: AppViewModel) : FlowCollector<ApiResult<String>> {
    override suspend fun emit(value: ApiResult<String>) { AppViewModel.containError(value, model._getSubtitles) }
}
