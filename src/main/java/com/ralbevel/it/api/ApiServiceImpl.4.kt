package com.ralbevel.it.api

import com.ralbevel.it.api.models.AuthM
import com.ralbevel.it.api.models.AuthMRes
import com.ralbevel.it.api.models.EmptyModel
import com.ralbevel.it.tools.LOG
import io.ktor.client.call.body
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Wraps each ApiRepository call in a cold Flow: every collection repeats the request and emits
 * Loading first, then exactly one Success or Error.
 */
class ApiServiceImpl(
    private val repository: ApiRepository
) : ApiService {

    // МЕТОДЫ РАБОТЫ С ЛИЧНЫМ КАБИНЕТОМ
    override fun auth(data: AuthM): Flow<ApiResult<AuthMRes>> = flow {
        emit(ApiResult.Loading())
        try {
            val response = repository.auth(data)
            // Server message, falling back to the HTTP status description
            var status = response.call.body<EmptyModel>().message
            if (status == null) {
                status = response.status.description
            }
            // The body is read a second time here, as AuthMRes, after being read as EmptyModel
            // above.
            val res = response.call.body<AuthMRes>()
            emit(ApiResult.Success(res, response.status.value, status))

        } catch (e: Exception) {
            // Any failure, network or parsing, becomes Error; a null exception message falls back
            // to getErr().
            emit(ApiResult.Error(e.message ?: getErr()))
        }
    }
    override fun reg(data: AuthM): Flow<ApiResult<AuthMRes>> = flow {
        emit(ApiResult.Loading())
        try {
            val response = repository.reg(data)
            // Logs the raw body text before it is parsed twice below.
            LOG.showLog("REG = ${response.bodyAsText()}")

            // Server message, falling back to the HTTP status description
            var status = response.call.body<EmptyModel>().message
            if (status == null){
                status = response.status.description
            }
            val res = response.call.body<AuthMRes>()

            emit(ApiResult.Success(res, response.status.value, status))

        } catch (e: Exception) {
            emit(ApiResult.Error(e.message ?: getErr()))
        }
    }

}
