/*
 * Passes each emitted ApiResult, along with the view model's _removeAccount holder, straight to
 * AppViewModel.containError without inspecting it here.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.EmptyModel
import kotlinx.coroutines.flow.FlowCollector

class RemoveAccountCollector(private val viewModel: AppViewModel) : FlowCollector<ApiResult<EmptyModel>> {
    override suspend fun emit(value: ApiResult<EmptyModel>) {
        AppViewModel.containError(value, viewModel._removeAccount)
    }
}
