package com.ralbevel.it.api

import com.ralbevel.it.api.models.EmptyModel
import com.ralbevel.it.api.models.SetEmailM
import com.ralbevel.it.api.models.SetOldPasswordM
import io.ktor.client.call.body
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Wraps ApiRepository calls as cold flows; nothing is requested until a collector starts, and each
 * new collection repeats the request.
 */
class ApiServiceImpl(
    private val repository: ApiRepository,
) : ApiService {

    override fun checkEmail(data: SetEmailM) : Flow<ApiResult<EmptyModel>> = flow {
        // Loading is emitted before the request, so collectors always see it first, even when the
        // call then fails.
        emit(ApiResult.Loading())
        try {
            repository.checkEmail(data).let {
                val m = it.call.body<EmptyModel>().message
                    ?: it.status.description
                // The body is read a second time here; this relies on the response body being
                // readable again after the first read.
                val v = it.call.body<EmptyModel>()
                emit(ApiResult.Success(v, it.status.value, m))
            }
        } catch (e: Exception) { emit(ApiResult.Error(e.message ?: getErr())) }
    }

    override fun setPassword(data: SetOldPasswordM) : Flow<ApiResult<EmptyModel>> = flow {
        emit(ApiResult.Loading())
        try {
            repository.setPassword(data).let {
                val m = it.call.body<EmptyModel>().message
                    ?: it.status.description
                val v = it.call.body<EmptyModel>()
                emit(ApiResult.Success(v, it.status.value, m))
            }
        } catch (e: Exception) { emit(ApiResult.Error(e.message ?: getErr())) }
    }

}
