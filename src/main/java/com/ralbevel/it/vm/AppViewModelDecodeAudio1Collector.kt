/*
 * Hands each emitted ApiResult to AppViewModel.containError with _decodeAudio1, the same state
 * AppViewModelDecodeAudio1Catch fills when the flow throws; the returned Boolean goes unused.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.DecodeAudioM

import kotlinx.coroutines.flow.FlowCollector

class AppViewModelDecodeAudio1Collector(private val viewModel:AppViewModel) : FlowCollector<ApiResult<DecodeAudioM>> {

    override suspend fun emit(value: ApiResult<DecodeAudioM>) {
        AppViewModel.containError(value, viewModel._decodeAudio1)
    }
}
