/*
 * Hands each emitted VipM result, together with the model's _getVip, to AppViewModel.containError
 * and does nothing more.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.VipM

import kotlinx.coroutines.flow.FlowCollector

internal class VipCollector(private val model: AppViewModel) : FlowCollector<ApiResult<VipM>> {
    override suspend fun emit(value: ApiResult<VipM>) { AppViewModel.containError(value, model._getVip) }
}
