package com.ralbevel.it.api

import com.ralbevel.it.api.models.DecodeAudioM
import com.ralbevel.it.api.models.EmptyModel
import com.ralbevel.it.api.models.SetPasswordM
import io.ktor.client.call.body
import io.ktor.client.request.forms.MultiPartFormDataContent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Turns each repository call into a cold Flow: every collector triggers a fresh request, and
 * always gets Loading first, then exactly one Success or Error.
 */
class ApiServiceImpl(private val repository: ApiRepository) : ApiService {

    override fun recoveryPassword(data: SetPasswordM): Flow<ApiResult<EmptyModel>> = flow {
        emit(ApiResult.Loading())
        try {
            val response = repository.recoveryPassword(data)
            // The message is read from the body first, falling back to the HTTP status text
            val message = response.body<EmptyModel>().message ?: response.status.description
            // The body is read twice here, once for the message and once for the payload.
            emit(
                ApiResult.Success(
                    response.body<EmptyModel>(),
                    response.status.value,
                    message
                )
            )
        } catch (e: Exception) {
            emit(ApiResult.Error(e.message ?: err))
        }
    }

    override fun decodeAudio1(data: MultiPartFormDataContent): Flow<ApiResult<DecodeAudioM>> = flow {
        emit(ApiResult.Loading())
        try {
            // Holds the request back three seconds after Loading is emitted, so every decode takes
            // at least that long.
            delay(3000)
            val response = repository.decodeAudio1(data)
            // The message is read from the body as EmptyModel, falling back to the HTTP status text
            val message = response.body<EmptyModel>().message ?: response.status.description
            emit(
                ApiResult.Success(
                    response.body<DecodeAudioM>(),
                    response.status.value,
                    message
                )
            )
        } catch (e: Exception) {
            // Any exception, including a body that fails to deserialize, becomes Error; err is
            // used when the exception carries no message.
            emit(ApiResult.Error(e.message ?: err))
        }
    }
}
