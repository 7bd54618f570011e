package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.EmptyModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps an upstream failure onto the contacts state as an Error, using the shared text when the
 * message is null.
 */
internal class FindContactsCatch(private val model: AppViewModel) {
    /**
     * The collector is not used, so nothing more is emitted downstream; the error goes only to
     * _contactsByName.
     */
    suspend operator fun invoke(collector: FlowCollector<ApiResult<EmptyModel>>, e: Throwable) { model._contactsByName.value = ApiResult.Error(e.message ?: AppViewModel.err) }
}
