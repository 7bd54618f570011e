/*
 * Records a thrown exception as an ApiResult.Error in the model's _getVip, using AppViewModel.err
 * when the exception's message is null.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.VipM

import kotlinx.coroutines.flow.FlowCollector

internal class VipCatch(private val model: AppViewModel) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult<VipM>>, e: Throwable) { model._getVip.value = ApiResult.Error(e.message ?: AppViewModel.err) }
}
