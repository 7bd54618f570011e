/*
 * Publishes a throwable as ApiResult.Error on _setPassword, using AppViewModel.err when it has no
 * message.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult

internal class SetPasswordErrorHandler(private val viewModel: AppViewModel) {
    fun handle(e: Throwable) {
        viewModel._setPassword.value = ApiResult.Error(e.message ?: AppViewModel.err)
    }
}
