package com.ralbevel.it.api

import com.ralbevel.it.api.models.DataClass
import com.ralbevel.it.api.models.EmptyModel
import com.ralbevel.it.api.models.GoogleTokenIn
import com.ralbevel.it.api.models.GoogleTokenOut
import io.ktor.client.call.body
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ApiServiceImpl(private val repository: ApiRepository): ApiService {

    /**
     * Cold flow: nothing is requested until collected, and each collector triggers a fresh
     * request. Collectors always see Loading first, then exactly one Success or Error.
     */
    override fun getGoogleToken(data: GoogleTokenIn): Flow<ApiResult<GoogleTokenOut>> = flow {
        emit(ApiResult.Loading())
        try {
            val response = repository.getGoogleToken(data)
            // Body is read by deserializing into GoogleTokenOut; a body that fails to parse lands
            // in the catch as an Error.
            val googleToken = response.call.body<GoogleTokenOut>()
            emit(ApiResult.Success(data = googleToken, code = response.status.value, message = response.status.description))
        }
        catch (e: Exception) {
            // Exceptions without a message fall back to getErr(), so Error always carries text.
            emit(ApiResult.Error(e.message ?: getErr()))
        }
    }

    override fun getQuotes(data: DataClass): Flow<ApiResult<EmptyModel>> = flow {
        emit(ApiResult.Loading())
        try {
            // Calls getAllUsers although this function is getQuotes.
            val response = repository.getAllUsers(data)
            val body = response.call.body<EmptyModel>()
            emit(ApiResult.Success(data = body, code = response.status.value, message = response.status.description))
        }
        catch (e: Exception) {
            emit(ApiResult.Error(e.message ?: getErr()))
        }
    }
}
