package com.ralbevel.it.api

import com.ralbevel.it.api.models.EmptyModel
import com.ralbevel.it.api.models.ExamsM
import io.ktor.client.call.body
import io.ktor.client.request.forms.MultiPartFormDataContent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ApiServiceImpl @Inject constructor(
    private val repository: ApiRepository
): ApiService {

    var err = "Something went wrong ApiServiceImpl"
        private set

    override fun getExams(): Flow<ApiResult<ExamsM>> = flow {
        // Loading is always emitted first, so collectors see it before any Success or Error.
        emit(ApiResult.Loading())
        try {
            val response = repository.getExams()
            emit(ApiResult.Success(response.body<ExamsM>(), response.status.value, response.status.description))
        }catch (e: Exception){
            // Falls back to err when the exception has no message.
            emit(ApiResult.Error(e.message?: err))
        }
    }

    override fun imageUpload(data: MultiPartFormDataContent): Flow<ApiResult<EmptyModel>> = flow {
        emit(ApiResult.Loading())
        try {
            val response = repository.imageUpload(data)
            val message = response.body<EmptyModel>().message
            // The body is read twice; this relies on the client keeping the response body readable
            // after the first read, otherwise the second call fails and the catch emits Error.
            emit(ApiResult.Success(response.body<EmptyModel>(), response.status.value, message?: response.status.description))
        }catch (e: Exception){
            emit(ApiResult.Error(e.message?: err))
        }
    }


}
