/*
 * On a throwable, replaces the view model's _regRes value with ApiResult.Error holding its
 * message, or AppViewModel.err when that message is null.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.AuthMRes
import kotlinx.coroutines.flow.FlowCollector

class RegErrorHandler(private val viewModel: AppViewModel) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult<AuthMRes>>, e: Throwable) {
        viewModel._regRes.value = ApiResult.Error(e.message ?: AppViewModel.err)
    }
}
