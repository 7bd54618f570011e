package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.GenreM
import com.ralbevel.it.api.models.GenresM
import kotlinx.coroutines.flow.FlowCollector

/**
 * Only results that pass containError add items to the accumulated list.
 */
internal class RewriteListResultCollector(private val viewModel: AppViewModel) : FlowCollector<ApiResult<GenresM>> {
    override suspend fun emit(value: ApiResult<GenresM>) {
        // The cast assumes rewriteListResult holds an ArrayList; otherwise it throws
        // ClassCastException.
        if (!AppViewModel.containError(value, viewModel._rewriteList)) {
            // Append the received items to the accumulated result list
            (viewModel.rewriteListResult.value as ArrayList<GenreM>)
                .addAll(value.data?.items ?: listOf())
        }
    }
}
