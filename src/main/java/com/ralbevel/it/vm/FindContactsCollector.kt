package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.EmptyModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards every contacts result to the contacts state through the shared error check.
 */
internal class FindContactsCollector(private val model: AppViewModel) : FlowCollector<ApiResult<EmptyModel>> {
    /**
     * Every result is handed on as it arrives, along with the contacts state that the shared error
     * check updates.
     */
    override suspend fun emit(value: ApiResult<EmptyModel>) { AppViewModel.containError(value, model._contactsByName) }
}
