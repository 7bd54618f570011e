/*
 * Hands each emitted ApiResult to AppViewModel.containError with _authRes, the same state
 * AppViewModelAuthCatch fills when the flow throws; the returned Boolean goes unused.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.AuthMRes

import kotlinx.coroutines.flow.FlowCollector

class AppViewModelAuthCollector(private val viewModel:AppViewModel) : FlowCollector<ApiResult<AuthMRes>> {

    override suspend fun emit(value: ApiResult<AuthMRes>) {
        AppViewModel.containError(value, viewModel._authRes)
    }
}
