package com.ralbevel.it.api

import com.ralbevel.it.api.models.EmptyModel
import com.ralbevel.it.api.models.PSubscribeM
import com.ralbevel.it.api.models.VipM
import io.ktor.client.call.body
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Wraps repository requests in flows that emit a loading state, then a success or error state.
 */
class ApiServiceImpl(
    private val repository: ApiRepository
) : ApiService {

    override fun getVip(): Flow<ApiResult<VipM>> = flow {
        // Loading is emitted first, so collectors always see it before any result, even when the
        // request fails at once.
        emit(ApiResult.Loading())
        try {
            val response = repository.getVip()
            // Success is emitted without checking the status, so a non-2xx response that still
            // decodes yields Success, with its code and description passed through.
            emit(
                ApiResult.Success(
                    data = response.call.body<VipM>(),
                    code = response.status.value,
                    message = response.status.description
                )
            )
        } catch (e: Exception) {
            // A thrown exception with a null message falls back to getErr(), so the Error state
            // always carries a non-null text. The catch covers failures in both the request and
            // the body decoding.
            emit(ApiResult.Error(e.message ?: getErr()))
        }
    }

    override fun paymentsSubscribe(data: PSubscribeM): Flow<ApiResult<EmptyModel>> = flow {
        emit(ApiResult.Loading())
        try {
            val response = repository.paymentsSubscribe(data)
            emit(
                ApiResult.Success(
                    data = response.call.body<EmptyModel>(),
                    code = response.status.value,
                    message = response.status.description
                )
            )
        } catch (e: Exception) {
            emit(ApiResult.Error(e.message ?: getErr()))
        }
    }

    override fun getSubtitles(id: String): Flow<ApiResult<String>> = flow {
        emit(ApiResult.Loading())
        try {
            val response = repository.getSubtitles(id)
            emit(
                ApiResult.Success(
                    data = response.call.body<String>(),
                    code = response.status.value,
                    message = response.status.description
                )
            )
        } catch (e: Exception) {
            emit(ApiResult.Error(e.message ?: getErr()))
        }
    }

}
