/*
 * Publishes a throwable as ApiResult.Error on _report, using AppViewModel.err when it has no
 * message.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult

internal class ReportErrorHandler(private val viewModel: AppViewModel) {
    fun handle(e: Throwable) {
        viewModel._report.value = ApiResult.Error(e.message ?: AppViewModel.err)
    }
}
