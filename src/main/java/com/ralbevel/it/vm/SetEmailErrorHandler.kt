/*
 * Publishes a throwable as ApiResult.Error on _setEmail, using AppViewModel.err when it has no
 * message.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult

internal class SetEmailErrorHandler(private val viewModel: AppViewModel) {
    fun handle(e: Throwable) {
        viewModel._setEmail.value = ApiResult.Error(e.message ?: AppViewModel.err)
    }
}
