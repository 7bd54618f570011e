/*
 * Records a thrown exception as an ApiResult.Error in the model's _gToken, using AppViewModel.err
 * when the exception's message is null.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.GoogleTokenOut

import kotlinx.coroutines.flow.FlowCollector

internal class GoogleTokenCatch(private val model: AppViewModel) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult<GoogleTokenOut>>, e: Throwable) { model._gToken.value = ApiResult.Error(e.message ?: AppViewModel.err) }
}
