/*
 * Publishes a throwable as ApiResult.Error on _rewriteList, using AppViewModel.err when it has no
 * message.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult

internal class RewriteListErrorHandler(private val viewModel: AppViewModel) {
    fun handle(e: Throwable) {
        viewModel._rewriteList.value = ApiResult.Error(e.message ?: AppViewModel.err)
    }
}
