package com.ralbevel.it.api

import com.ralbevel.it.api.models.EmptyModel
import com.ralbevel.it.api.models.EssayNewM
import com.ralbevel.it.api.models.EssaysM
import io.ktor.client.call.body
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ApiServiceImpl (
    private val repository: ApiRepository
) : ApiService {


    /**
     * Emits Loading first, then exactly one Success or Error.
     */
    override fun essayList(): Flow<ApiResult<EssaysM>> = flow {
        emit(ApiResult.Loading())
        try {
            val response = repository.essayList()
            // The body is read as EmptyModel first so its message can be used as the error text,
            // and then read again as the real model. This relies on the response body being
            // readable more than once.
            val err = response.call.body<EmptyModel>()
            // The server's own message takes precedence. The HTTP status text is used only when
            // the body carries no message.
            val error = if (err.message == null) response.status.description
            else err.message
            emit(ApiResult.Success(
                data = response.call.body<EssaysM>(),
                code = response.status.value,
                error = error
            ))
        } catch (e: Exception) {
            // Any failure, including a body that does not parse, ends the flow with Error after
            // Loading. getErr() is used when the exception has no message.
            emit(ApiResult.Error(e.message ?: getErr()))
        }
    }


    override fun essayNewTask(data: EssayNewM): Flow<ApiResult<EmptyModel>> = flow {
        emit(ApiResult.Loading())
        try {
            val response = repository.essayNewTask(data)
            val err = response.call.body<EmptyModel>()
            val error = if (err.message == null) response.status.description
            else err.message
            emit(ApiResult.Success(
                data = response.call.body<EmptyModel>(),
                code = response.status.value,
                // The message is only reported when the server did not flag success
                error = when (response.call.body<EmptyModel>().success) {
                    true -> null
                    else -> error
                }
            ))
        } catch (e: Exception) {
            emit(ApiResult.Error(e.message ?: getErr()))
        }
    }


}
