/*
 * Publishes a throwable as ApiResult.Error on _rewriteProcessTask, using AppViewModel.err when it
 * has no message.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult

internal class RewriteProcessTaskErrorHandler(private val viewModel: AppViewModel) {
    fun handle(e: Throwable) {
        viewModel._rewriteProcessTask.value =
            ApiResult.Error(e.message ?: AppViewModel.err)
    }
}
