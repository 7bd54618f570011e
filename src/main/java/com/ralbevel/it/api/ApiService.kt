/*
 * Declares the client's network operations as one interface, each returning a Flow of ApiResult,
 * so callers collect it and branch on Empty, Loading, Success or Error. Request bodies are model
 * classes, or ready-built multipart form content for uploads. Operations that only confirm an
 * action are typed with EmptyModel. Several operations share models, so changing one model affects
 * every call that uses it.
 */
package com.ralbevel.it.api

import com.ralbevel.it.api.models.AuthM
import com.ralbevel.it.api.models.AuthMRes
import com.ralbevel.it.api.models.DecodeAudioM
import com.ralbevel.it.api.models.DecodeIdM
import com.ralbevel.it.api.models.EmptyModel
import com.ralbevel.it.api.models.EssayNewM
import com.ralbevel.it.api.models.EssayProcessM
import com.ralbevel.it.api.models.EssaysM
import com.ralbevel.it.api.models.ExamNewRM
import com.ralbevel.it.api.models.ExamsM
import com.ralbevel.it.api.models.FindContactsRM
import com.ralbevel.it.api.models.GenresM
import com.ralbevel.it.api.models.GoogleTokenIn
import com.ralbevel.it.api.models.GoogleTokenOut
import com.ralbevel.it.api.models.HistoriesM
import com.ralbevel.it.api.models.HistoryRM
import com.ralbevel.it.api.models.HomeworkNewTaskRM
import com.ralbevel.it.api.models.HomeworkProcessTaskRM
import com.ralbevel.it.api.models.HomeworksM
import com.ralbevel.it.api.models.NoteIdM
import com.ralbevel.it.api.models.NotesRM
import com.ralbevel.it.api.models.PSubscribeM
import com.ralbevel.it.api.models.ReportAccountM
import com.ralbevel.it.api.models.RewriteIdRM
import com.ralbevel.it.api.models.RewriteNewRM
import com.ralbevel.it.api.models.SetEmailCodeM
import com.ralbevel.it.api.models.SetEmailM
import com.ralbevel.it.api.models.SetOldPasswordM
import com.ralbevel.it.api.models.SetPasswordM
import com.ralbevel.it.api.models.VipM

import io.ktor.client.request.forms.MultiPartFormDataContent

import kotlinx.coroutines.flow.Flow

interface ApiService {
    fun findContactsByName(data: FindContactsRM): Flow<ApiResult<EmptyModel>>
    /**
     * Registration and auth take the same AuthM and return the same AuthMRes, so a change to
     * either model affects both flows.
     */
    fun reg(data: AuthM): Flow<ApiResult<AuthMRes>>
    fun auth(data: AuthM): Flow<ApiResult<AuthMRes>>
    fun recoveryPassword(data: SetPasswordM): Flow<ApiResult<EmptyModel>>
    fun setPassword(data: SetOldPasswordM): Flow<ApiResult<EmptyModel>>
    fun report(data: ReportAccountM): Flow<ApiResult<EmptyModel>>
    fun setEmail(data: SetEmailM): Flow<ApiResult<EmptyModel>>
    fun setEmailApprove(data: SetEmailCodeM): Flow<ApiResult<EmptyModel>>
    /**
     * Uses the same SetEmailM body as setEmail, while the approval step needs SetEmailCodeM
     * instead.
     */
    fun checkEmail(data: SetEmailM): Flow<ApiResult<EmptyModel>>
    fun removeAccount(): Flow<ApiResult<EmptyModel>>
    fun paymentsSubscribe(data: PSubscribeM): Flow<ApiResult<EmptyModel>>
    fun getVip(): Flow<ApiResult<VipM>>

    /**
     * The caller builds the multipart content. decodeAudio2 returns the same DecodeAudioM type,
     * but from a DecodeIdM body instead of an upload.
     */
    fun decodeAudio1(data: MultiPartFormDataContent): Flow<ApiResult<DecodeAudioM>>
    fun decodeAudio2(data: DecodeIdM): Flow<ApiResult<DecodeAudioM>>
    fun decodeImage(data: MultiPartFormDataContent): Flow<ApiResult<EmptyModel>>
    /**
     * historyGet and historySearch share both their request and response types.
     */
    fun historyGet(data: HistoryRM): Flow<ApiResult<HistoriesM>>
    fun historySearch(data: HistoryRM): Flow<ApiResult<HistoriesM>>
    fun getGoogleToken(data: GoogleTokenIn): Flow<ApiResult<GoogleTokenOut>>
    /**
     * The list operations take no arguments and each returns its own list model.
     */
    fun rewriteList(): Flow<ApiResult<GenresM>>
    fun rewriteNewTask(data: RewriteNewRM): Flow<ApiResult<EmptyModel>>
    fun rewriteProcessTask(data: RewriteIdRM): Flow<ApiResult<EmptyModel>>
    /**
     * This is the only operation that takes a separate id argument beside its body model.
     */
    fun notesNewTask(data: NotesRM, id: String): Flow<ApiResult<EmptyModel>>
    fun notesProcessTask(data: NoteIdM): Flow<ApiResult<EmptyModel>>
    fun homeworkNewTask(data: HomeworkNewTaskRM): Flow<ApiResult<EmptyModel>>
    fun homeworkList(): Flow<ApiResult<HomeworksM>>
    fun homeworkProcessTask(data: HomeworkProcessTaskRM): Flow<ApiResult<EmptyModel>>
    fun essayNewTask(data: EssayNewM): Flow<ApiResult<EmptyModel>>
    fun essayList(): Flow<ApiResult<EssaysM>>
    fun essayProcessTask(data: EssayProcessM): Flow<ApiResult<EmptyModel>>
    fun getExams(): Flow<ApiResult<ExamsM>>
    fun examNewTask(data: ExamNewRM): Flow<ApiResult<EmptyModel>>
    /**
     * Returns a raw String rather than a model, and takes only an id.
     */
    fun getSubtitles(id: String): Flow<ApiResult<String>>

    fun imageUpload(data: MultiPartFormDataContent): Flow<ApiResult<EmptyModel>>
}
