package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.GenreM
import com.ralbevel.it.api.models.GenresM
import kotlinx.coroutines.flow.FlowCollector

/**
 * Only results that pass containError replace the list.
 */
internal class RewriteListResultCollector(private val viewModel: AppViewModel) : FlowCollector<ApiResult<GenresM>> {
    override suspend fun emit(value: ApiResult<GenresM>) {
        if (!AppViewModel.containError(value, viewModel._rewriteList)) {
            // A new list, so the flow emits and the style chips show the received items
            viewModel.rewriteListResult.value = ArrayList<GenreM>(value.data?.items ?: listOf())
        }
    }
}
