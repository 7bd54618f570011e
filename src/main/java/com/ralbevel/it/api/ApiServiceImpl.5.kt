package com.ralbevel.it.api

import com.ralbevel.it.api.models.EmptyModel
import com.ralbevel.it.api.models.SetEmailCodeM
import com.ralbevel.it.api.models.SetEmailM
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Email-setting calls: each emits a loading state, then a success or an error result.
 */
class ApiServiceImpl(
    private val repository: ApiRepository,
) : ApiService {

    override fun setEmail(data: SetEmailM): Flow<ApiResult<EmptyModel>> = flow {

        // Loading is emitted before the request so collectors can show progress even if the call
        // fails at once.
        emit(ApiResult.Loading())

        try {
            val resp: HttpResponse = repository.setEmail(data)

            // A missing body message falls back to the HTTP status text, so Success always carries
            // a message.
            val message = resp.body<EmptyModel>().message ?: resp.status.description
            val respBody: EmptyModel = resp.body()
            val status = resp.status.value

            // Whatever status came back is passed through as responseCode; callers must check it
            // rather than treat Success as accepted.
            emit(ApiResult.Success(data = respBody, responseCode = status, message = message))
        } catch (exc: Exception) {
            // Errors without a message get the generic text from getErr().
            emit(ApiResult.Error(message = exc.message ?: getErr()))
        }
    }

    override fun setEmailApprove(data: SetEmailCodeM): Flow<ApiResult<EmptyModel>> = flow {

        emit(ApiResult.Loading())

        try {
            val resp: HttpResponse = repository.setEmailApprove(data)

            val message = resp.body<EmptyModel>().message ?: resp.status.description
            val respBody: EmptyModel = resp.body()
            val status = resp.status.value

            emit(ApiResult.Success(data = respBody, responseCode = status, message = message))
        } catch (exc: Exception) {
            emit(ApiResult.Error(message = exc.message ?: getErr()))
        }
    }

}
