package com.ralbevel.it.api

import com.ralbevel.it.api.models.EmptyModel
import com.ralbevel.it.api.models.EssayProcessM
import com.ralbevel.it.api.models.HistoriesM
import com.ralbevel.it.api.models.HistoryRM
import io.ktor.client.call.body
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Essay-process and history-fetch calls, which wrap repository results in flows.
class ApiServiceImpl(
    private val repository: ApiRepository
) : ApiService {

    override fun essayProcessTask(data: EssayProcessM): Flow<ApiResult<EmptyModel>> = flow {
        // Collectors always receive Loading before the request starts.
        emit(ApiResult.Loading())
        try {
            val response = repository.essayProcessTask(data = data)
            // A null server message falls back to the HTTP status description, so the message is
            // never null.
            val msg: String = response.call.body<EmptyModel>().message
                ?: response.status.description
            emit(
                ApiResult.Success(
                    response.call.body<EmptyModel>(),
                    response.status.value,
                    msg
                )
            )
        } catch (e: Exception) {
            // Any exception, including a body that fails to decode, becomes an Error, with err
            // used when the exception has no message.
            emit(ApiResult.Error(e.message ?: err))
        }
    }

    override fun historyGet(data: HistoryRM): Flow<ApiResult<HistoriesM>> = flow {
        emit(ApiResult.Loading())
        try {
            val response = repository.historyGet(data = data)
            // The message is read by decoding the body as EmptyModel, then the same body is
            // decoded again as HistoriesM below, so the response must parse as both shapes.
            val msg: String = response.call.body<EmptyModel>().message
                ?: response.status.description
            emit(
                ApiResult.Success(
                    response.call.body<HistoriesM>(),
                    response.status.value,
                    msg
                )
            )
        } catch (e: Exception) {
            emit(ApiResult.Error(e.message ?: err))
        }
    }
}
