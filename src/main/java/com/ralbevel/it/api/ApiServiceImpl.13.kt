package com.ralbevel.it.api

import com.ralbevel.it.api.models.EmptyModel
import com.ralbevel.it.api.models.HomeworkNewTaskRM
import com.ralbevel.it.api.models.HomeworkProcessTaskRM
import io.ktor.client.call.body
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Homework new-task and process-task calls, which emit loading, success or error states as a flow.
class ApiServiceImpl(
    private val repository: ApiRepository
) : ApiService {

    /**
     * Emits Loading first, then exactly one Success or Error; any exception from the request or
     * body parsing becomes Error instead of ending the flow.
     */
    override fun homeworkNewTask(data: HomeworkNewTaskRM): Flow<ApiResult<EmptyModel>> = flow {
        emit(ApiResult.Loading())
        try {
            val response = repository.homeworkNewTask(data)
            val successState = response.call.body<EmptyModel>()
            // The server's own message wins; the HTTP status description is used only when the
            // body has no message.
            val errorString = successState.message ?: response.status.description

            emit(
                ApiResult.Success(
                    data = response.call.body<EmptyModel>(),
                    code = response.status.value,
                    // No error text when the server reports success
                    error = errorString.let {
                        // Only an explicit true clears the error; false or a missing success flag
                        // keeps the message.
                        if (response.call.body<EmptyModel>().success == true) {
                            null
                        } else {
                            it
                        }
                    }
                )
            )
        } catch (e: Exception) {
            // An exception without a message falls back to err.
            emit(ApiResult.Error(error = e.message ?: err))
        }
    }

    override fun homeworkProcessTask(data: HomeworkProcessTaskRM): Flow<ApiResult<EmptyModel>> = flow {
        emit(ApiResult.Loading())
        try {
            val response = repository.homeworkProcessTask(data)
            val successState = response.call.body<EmptyModel>()
            // Unlike the new-task call, the message is always passed as the error, even when the
            // body reports success.
            val errorString = successState.message ?: response.status.description

            emit(
                ApiResult.Success(
                    data = response.call.body<EmptyModel>(),
                    code = response.status.value,
                    error = errorString
                )
            )
        } catch (e: Exception) {
            emit(ApiResult.Error(error = e.message ?: err))
        }
    }

}
