/*
 * On a throwable, replaces the view model's _removeAccount value with ApiResult.Error holding its
 * message, or AppViewModel.err when that message is null.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.EmptyModel
import kotlinx.coroutines.flow.FlowCollector

class RemoveAccountErrorHandler(private val viewModel: AppViewModel) {
    suspend operator fun invoke(collector: FlowCollector<ApiResult<EmptyModel>>, e: Throwable) {
        viewModel._removeAccount.value = ApiResult.Error(e.message ?: AppViewModel.err)
    }
}
