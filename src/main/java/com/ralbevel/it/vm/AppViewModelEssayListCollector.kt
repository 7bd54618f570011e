package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.EssayM
import com.ralbevel.it.api.models.EssaysM

import kotlinx.coroutines.flow.FlowCollector

class AppViewModelEssayListCollector(private val viewModel:AppViewModel) : FlowCollector<ApiResult<EssaysM>> {

    override suspend fun emit(value: ApiResult<EssaysM>) {
        // Items are appended to the existing list, not replaced; null data adds nothing.
        if(!AppViewModel.containError(value, viewModel._essayList)) {
            (viewModel.essayListResult.value as ArrayList<EssayM>).addAll(value.data?.items ?: listOf())
        }
    }
}
