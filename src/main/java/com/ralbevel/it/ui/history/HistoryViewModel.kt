/*
 * Loads paged history from the API and exposes it as state flows for a history screen. historyGet
 * cancels any earlier fetch and collects the API flow on the injected dispatcher. Errors go to
 * historyGetRes through AppViewModel.containError. Each successful page has its exam names
 * resolved and is appended to listHistoryGetRes. historySearch writes only to its own result flow
 * and leaves the list alone.
 */
package com.ralbevel.it.ui.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.ApiService
import com.ralbevel.it.api.models.HistoriesM
import com.ralbevel.it.api.models.HistoryM
import com.ralbevel.it.api.models.HistoryRM
import com.ralbevel.it.app.ALL_CONST
import com.ralbevel.it.vm.AppViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

@HiltViewModel
class HistoryViewModel @Inject constructor(
    private val apiService: ApiService,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {
    /**
     * Holds the running fetch so a new call can cancel it, and a superseded request stops being
     * collected.
     */
    private var historyJob: Job? = null

    /**
     * After init this is 2, the next page to request. It changes only through setPage.
     */
    private val _page = MutableStateFlow(1)
    val page = _page.asStateFlow()
    fun setPage(v: Int) {
        _page.value = v
    }

    private val _query = MutableStateFlow("")
    val query = _query.asStateFlow()
    fun setQuery(v: String) {
        _query.value = v
    }

    /**
     * Turns true on the first successful page; only setFirstSuccess can turn it back.
     */
    private val _firstSuccess = MutableStateFlow(false)
    val firstSuccess = _firstSuccess.asStateFlow()
    fun setFirstSuccess(v: Boolean) {
        _firstSuccess.value = v
    }

    private val _historyGet = MutableStateFlow<ApiResult<HistoriesM>>(ApiResult.Empty())
    val historyGetRes = _historyGet.asStateFlow()
    /**
     * Pages accumulated so far, in arrival order. Each success publishes a new list.
     */
    var listHistoryGetRes = MutableStateFlow<List<HistoryM>>(mutableListOf())

    init {
        historyGet(HistoryRM(page = page.value, limit = ALL_CONST.PAGE_HISTORY))
        // Runs right after launch, before the response, so page is 2 even if page 1 fails.
        setPage(page.value + 1)
    }

    fun historyGet(data: HistoryRM) {
        historyJob?.cancel()
        historyJob = null
        historyJob = viewModelScope.launch {
            apiService.historyGet(data)
                .flowOn(defaultDispatcher)
                .catch { e ->
                    _historyGet.value = ApiResult.Error(e.message ?: AppViewModel.err)
                }
                .collect { result ->
                    val containsError = AppViewModel.containError(result, _historyGet)
                    // On error, containError has already stored the failure, and the list and
                    // firstSuccess stay as they were; Loading and Error carry no page either.
                    if (containsError || result !is ApiResult.Success) return@collect
                    setFirstSuccess(true)

                    // A null body or null items counts as an empty page, yet firstSuccess is still
                    // set.
                    val newElements = (result.data?.items ?: emptyList())
                    val currentElements = listHistoryGetRes.value
                    val updatedElements = currentElements.toMutableList()
                    // For example, 20 held plus 20 new gives 40. Names are set afterwards on the
                    // same objects, so they are in place before publishing.
                    updatedElements.addAll(newElements)
                    // Resolve each item's exam name from its partition and type
                    newElements.forEach {
                        // Only this page's items are resolved, against this response's
                        // partitions. No matching partition or type leaves examName null.
                        it.examName = result.data?.partitions_info?.firstOrNull { partition ->
                            partition.partition_id == it.item_partition
                        }?.types?.firstOrNull { type ->
                            type.id == it.item_type
                        }?.name
                    }

                    // StateFlow skips values equal to the current one, so an empty page emits
                    // nothing new.
                    listHistoryGetRes.value = ArrayList(updatedElements)
                }
        }
    }

    /**
     * Clears only the status; the list and page keep their values.
     */
    fun HistoryGetReset() {
        _historyGet.value = ApiResult.Empty()
    }

    private val _historySearch = MutableStateFlow<ApiResult<HistoriesM>>(ApiResult.Empty())
    val historySearchRes = _historySearch.asStateFlow()
    /**
     * Searches are not cancelled, so overlapping calls each write the result in turn.
     */
    fun historySearch(data: HistoryRM) {
        viewModelScope.launch {
            apiService.historySearch(data)
                .flowOn(defaultDispatcher)
                .catch { e ->
                    _historySearch.value = ApiResult.Error(e.message ?: AppViewModel.err)
                }
                .collect { result ->
                    AppViewModel.containError(result, _historySearch)
                }
        }
    }

    fun HistorySearchReset() {
        _historySearch.value = ApiResult.Empty()
    }

}
