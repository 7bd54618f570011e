package com.ralbevel.it.api

import com.ralbevel.it.api.models.EmptyModel
import com.ralbevel.it.api.models.ExamNewRM
import com.ralbevel.it.api.models.RewriteIdRM
import io.ktor.client.call.body
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Adapts ApiRepository calls into cold flows: each collection emits Loading, then exactly one
 * Success or Error.
 */
class ApiServiceImpl(
    private val repository: ApiRepository
) : ApiService {
    var err: String = ""

    override fun rewriteProcessTask(data: RewriteIdRM): Flow<ApiResult<EmptyModel?>>  = flow {
        emit(ApiResult.Loading())
        try {
            val res = repository.rewriteProcessTask(data)
            // Prefers the server's message over the HTTP status text, e.g. "Not Found" for a 404.
            val msg = res.body<EmptyModel>().message ?: res.status.description
            emit(
                ApiResult.Success(
                    task = res.body<EmptyModel>(),
                    status = res.status.value,
                    message = msg
                )
            )
        }
        catch (ex: Exception) {
            // Catches failures from both the request and body decoding. Falls back to err when the
            // exception has no message.
            emit(ApiResult.Error(message = ex.message ?: err))
        }
    }



    override fun examNewTask(data: ExamNewRM): Flow<ApiResult<EmptyModel?>>   = flow {
        emit(ApiResult.Loading())
        try {
            val res = repository.examNewTask(data)
            // Computed before the success check, which may then discard it.
            val msg = res.body<EmptyModel>().message ?: res.status.description
            emit(
                ApiResult.Success(
                    task = res.body<EmptyModel>(),
                    status = res.status.value,
                    // A successful task carries no message
                    message = if (res.body<EmptyModel>().success == true) null else msg
                )
            )
        }
        catch (ex: Exception) {
            emit(ApiResult.Error(message = ex.message ?: err))
        }
    }

}
