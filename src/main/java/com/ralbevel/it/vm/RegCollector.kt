/*
 * Passes each emitted ApiResult of AuthMRes, with the view model's _regRes holder, straight to
 * AppViewModel.containError.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.AuthMRes
import kotlinx.coroutines.flow.FlowCollector

class RegCollector(private val viewModel: AppViewModel) : FlowCollector<ApiResult<AuthMRes>> {
    override suspend fun emit(value: ApiResult<AuthMRes>) {
        AppViewModel.containError(value, viewModel._regRes)
    }
}
