package com.ralbevel.it.api

import com.ralbevel.it.api.models.DecodeAudioM
import com.ralbevel.it.api.models.DecodeIdM
import com.ralbevel.it.api.models.EmptyModel
import io.ktor.client.call.body
import io.ktor.client.request.forms.MultiPartFormDataContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Flow-based decode calls for audio and image data, which emit a loading state,
// then a success or an error.
class ApiServiceImpl(
    private val repository: ApiRepository
) : ApiService {
    override fun decodeImage(data: MultiPartFormDataContent): Flow<ApiResult<EmptyModel>> = flow {
        emit(ApiResult.Loading())
        try {
            val result = repository.decodeImage(data)
            // The body is read twice, first as EmptyModel for its message and again below as the
            // result type; when the body has no message, the HTTP status text (e.g. "OK" for 200)
            // is used instead.
            val msg = result.body<EmptyModel>().message ?: result.status.description
            emit(
                ApiResult.Success(
                    code = result.status.value,
                    data = result.body(),
                    msg = msg
                )
            )
        } catch (e: Exception) {
            // Any failure, from the request or from parsing either body, becomes an Error;
            // getErr() is the text used only when the exception carries no message.
            emit(ApiResult.Error(msg = e.message ?: getErr()))
        }
    }

    override fun decodeAudio2(data: DecodeIdM): Flow<ApiResult<DecodeAudioM>> = flow {
        emit(ApiResult.Loading())
        try {
            val result = repository.decodeAudio2(data)
            // As in decodeImage, the message comes from an EmptyModel read of the body, falling
            // back to the status description.
            val msg = result.body<EmptyModel>().message ?: result.status.description
            emit(
                ApiResult.Success(
                    code = result.status.value,
                    data = result.body(),
                    msg = msg
                )
            )
        } catch (e: Exception) {
            emit(ApiResult.Error(msg = e.message ?: getErr()))
        }
    }
}
