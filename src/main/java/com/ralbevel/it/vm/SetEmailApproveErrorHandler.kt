/*
 * Publishes a throwable as ApiResult.Error on _setEmailApprove, using AppViewModel.err when it has
 * no message.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult

internal class SetEmailApproveErrorHandler(private val viewModel: AppViewModel) {
    fun handle(e: Throwable) {
        viewModel._setEmailApprove.value = ApiResult.Error(e.message ?: AppViewModel.err)
    }
}
