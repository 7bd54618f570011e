package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.EmptyModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards every quotes result to the quotes state through the shared error check.
 */
internal class FetchQuotesCollector(private val model: AppViewModel) : FlowCollector<ApiResult<EmptyModel>> {
    override suspend fun emit(value: ApiResult<EmptyModel>) { AppViewModel.containError(value, model._quotes) }
}
