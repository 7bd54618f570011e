/*
 * Acts as the flow collector for set-email results: each emitted ApiResult is handed to
 * AppViewModel.containError together with _setEmail, and nothing else is done.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.EmptyModel
import kotlinx.coroutines.flow.FlowCollector

internal class SetEmailResultCollector(private val viewModel: AppViewModel) : FlowCollector<ApiResult<EmptyModel>> {
    override suspend fun emit(value: ApiResult<EmptyModel>) {
        AppViewModel.containError(value, viewModel._setEmail)
    }
}
