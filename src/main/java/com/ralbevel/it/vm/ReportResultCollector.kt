/*
 * Acts as the flow collector for report results: each emitted ApiResult is handed to
 * AppViewModel.containError together with _report, and nothing else is done with it.
 */
package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.EmptyModel
import kotlinx.coroutines.flow.FlowCollector

internal class ReportResultCollector(private val viewModel: AppViewModel) : FlowCollector<ApiResult<EmptyModel>> {
    override suspend fun emit(value: ApiResult<EmptyModel>) {
        AppViewModel.containError(value, viewModel._report)
    }
}
