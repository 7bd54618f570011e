package com.ralbevel.it.api

import com.ralbevel.it.api.models.EmptyModel
import com.ralbevel.it.api.models.GenresM
import com.ralbevel.it.api.models.RewriteNewRM
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Turns each repository call into a cold Flow: Loading first, then exactly one Success or Error.
 */
class ApiServiceImpl(private val repository: ApiRepository) : ApiService {

    override fun rewriteList(): Flow<ApiResult<GenresM>> = flow {
        emit(ApiResult.Loading())
        try {
            val res = repository.rewriteList()
            // The body is read twice, once as EmptyModel for the message and once as GenresM;
            // falls back to the HTTP status text when message is null.
            val message = res.body<EmptyModel>().message ?: res.status.description
            val data = res.body<GenresM>()
            emit(ApiResult.Success(data, res.status.value, message))
        } catch (e: Exception) {
            // Any exception, including a failed body parse, becomes Error; `err` is used when the
            // exception has no message.
            emit(ApiResult.Error(e.message ?: err))
        }
    }

    override fun rewriteNewTask(data: RewriteNewRM): Flow<ApiResult<EmptyModel>> = flow {
        emit(ApiResult.Loading())
        try {
            val res = repository.rewriteNewTask(data)
            val serverMessage = res.body<EmptyModel>().message ?: res.status.description
            val responseData = res.body<EmptyModel>()
            emit(
                ApiResult.Success(
                    data = responseData,
                    code = res.status.value,
                    message = if (res.body<EmptyModel>().success == true) null else serverMessage
                )
            )
        } catch (e: Exception) {
            emit(ApiResult.Error(e.message ?: err))
        }
    }
}
