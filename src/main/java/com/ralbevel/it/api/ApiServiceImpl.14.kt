package com.ralbevel.it.api

import com.ralbevel.it.api.models.EmptyModel
import com.ralbevel.it.api.models.NoteIdM
import com.ralbevel.it.api.models.NotesRM
import io.ktor.client.call.body
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ApiServiceImpl(private val repository: ApiRepository) : ApiService {
	override fun notesNewTask(data: NotesRM, id : String): Flow<ApiResult<EmptyModel>> = flow {
		// Loading is emitted before the request so collectors can show progress; any exception,
		// including a body that fails to parse, becomes a single Error.
		emit(ApiResult.Loading())
		try {
			val res = repository.notesNewTask(data, id)
			val message = res.body<EmptyModel>().message ?: res.status.description
			val resData: EmptyModel = res.body()
			// The message is only passed on when the server did not report success
			emit(ApiResult.Success(resData, res.status.value, if (res.body<EmptyModel>().success == true) null else message))
		} catch (e: Exception) {
			emit(ApiResult.Error(e.message ?: getErr()))
		}
	}

	/**
	 * Unlike notesNewTask, the message is always passed on here, even when the server reports
	 * success; it falls back to the HTTP status description when the body has none.
	 */
	override fun notesProcessTask(data: NoteIdM): Flow<ApiResult<EmptyModel>> = flow {
		emit(ApiResult.Loading())
		try {
			val res = repository.notesProcessTask(data)
			val message = res.body<EmptyModel>().message ?: res.status.description
			val resData: EmptyModel = res.body()
			emit(ApiResult.Success(resData, res.status.value, message))
		} catch (e: Exception) {
			emit(ApiResult.Error(e.message ?: getErr()))
		}
	}

}
