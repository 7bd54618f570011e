package com.ralbevel.it.vm

import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.EssayM
import com.ralbevel.it.api.models.EssaysM

import kotlinx.coroutines.flow.FlowCollector

class AppViewModelEssayListCollector(private val viewModel:AppViewModel) : FlowCollector<ApiResult<EssaysM>> {

    override suspend fun emit(value: ApiResult<EssaysM>) {
        // A new list replaces the old one, so the flow emits; null data gives an empty list.
        if(!AppViewModel.containError(value, viewModel._essayList)) {
            viewModel.essayListResult.value = ArrayList<EssayM>(value.data?.items ?: listOf())
        }
    }
}
