/*
 * Hands each emitted GoogleTokenOut result, together with the model's _gToken, to
 * AppViewModel.containError, which is the only handling it gets here.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.GoogleTokenOut

import kotlinx.coroutines.flow.FlowCollector

internal class GoogleTokenCollector(private val model: AppViewModel) : FlowCollector<ApiResult<GoogleTokenOut>> {
    override suspend fun emit(value: ApiResult<GoogleTokenOut>) { AppViewModel.containError(value, model._gToken) }
}
