package com.ralbevel.it.api

import com.ralbevel.it.api.models.EmptyModel
import com.ralbevel.it.api.models.HistoriesM
import com.ralbevel.it.api.models.HistoryRM
import com.ralbevel.it.api.models.HomeworksM
import io.ktor.client.call.body
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ApiServiceImpl(
  private val repository: ApiRepository
  ) : ApiService {

  /**
   * Emits Loading first, then exactly one Success or Error.
   */
  override fun historySearch(data: HistoryRM): Flow<ApiResult<HistoriesM>> {
    return flow {
      emit(ApiResult.Loading())
      try {
        val response = repository.historySearch(data)
        // The body is read twice, first as EmptyModel for its message, then as the typed model; if
        // the message is null, the HTTP status description is used instead.
        val msg =
          response.body<EmptyModel>().message
          ?: response.status.description
        val data = response.body<HistoriesM>()
        emit(ApiResult.Success(data, response.status.value, msg))
      } catch (e: Exception) {
        // Any failure, whether network, status or parsing, ends the flow with a single Error after
        // Loading; no exception propagates to the collector.
        emit(ApiResult.Error(e.message ?: err))
      }
    }
  }

  override fun homeworkList(): Flow<ApiResult<HomeworksM>> {
    return flow {
      emit(ApiResult.Loading())
      try {
        val response = repository.homeworkList()
        val msg =
          response.body<EmptyModel>().message
          ?: response.status.description
        val data = response.body<HomeworksM>()
        emit(ApiResult.Success(data, response.status.value, msg))
      } catch (e: Exception) {
        emit(ApiResult.Error(e.message ?: err))
      }
    }
  }

}
