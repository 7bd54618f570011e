package com.ralbevel.it.api

import com.ralbevel.it.api.models.EmptyModel
import com.ralbevel.it.api.models.ReportAccountM
import io.ktor.client.call.body
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ApiServiceImpl(private val repository: ApiRepository) : ApiService {

    override fun removeAccount(): Flow<ApiResult<EmptyModel>> = flow {
        // Loading is always emitted first, so collectors see it before either Success or Error.
        emit(ApiResult.Loading())
        try {
            val response = repository.removeAccount()
            // The body is read before the status is used so that a missing message can fall back
            // to the HTTP status text, e.g. "OK" for 200.
            val body = response.body<EmptyModel>()
            val msg = body.message ?: response.status.description
            emit(ApiResult.Success(response.body<EmptyModel>(), response.status.value, msg))
        } catch (e: Exception) {
            // Any exception from the request or from body parsing ends the flow as an Error, never
            // a throw.
            emit(ApiResult.Error(e.message ?: err))
        }
    }

    override fun report(data: ReportAccountM): Flow<ApiResult<EmptyModel>> = flow {
        emit(ApiResult.Loading())
        try {
            val response = repository.report(data)
            val body = response.body<EmptyModel>()
            val msg = body.message ?: response.status.description
            emit(ApiResult.Success(response.body<EmptyModel>(), response.status.value, msg))
        } catch (e: Exception) {
            emit(ApiResult.Error(e.message ?: err))
        }
    }
}
