/*
 * Publishes a throwable as ApiResult.Error on _rewriteNewTask, using AppViewModel.err when it has
 * no message.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult

internal class RewriteNewTaskErrorHandler(private val viewModel: AppViewModel) {
    fun handle(e: Throwable) {
        viewModel._rewriteNewTask.value =
            ApiResult.Error(e.message ?: AppViewModel.err)
    }
}
