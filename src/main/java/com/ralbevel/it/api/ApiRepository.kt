/*
 * Wraps each backend call the app makes in a suspend function that builds one Ktor request on the
 * injected HttpClient. It returns the raw HttpResponse without checking the status or reading the
 * body, so callers must do both. Most calls send a JSON model via setBody to a relative path,
 * which Ktor resolves against any default request settings on the client; the subtitle and Google
 * token calls use absolute URLs instead. The three upload calls send multipart bodies and log
 * progress. The class holds no state of its own beyond the client.
 */
package com.ralbevel.it.api

import com.ralbevel.it.api.models.AuthM
import com.ralbevel.it.api.models.DecodeIdM
import com.ralbevel.it.api.models.EssayNewM
import com.ralbevel.it.api.models.EssayProcessM
import com.ralbevel.it.api.models.ExamNewRM
import com.ralbevel.it.api.models.FindContactsRM
import com.ralbevel.it.api.models.GoogleTokenIn
import com.ralbevel.it.api.models.HistoryRM
import com.ralbevel.it.api.models.HomeworkNewTaskRM
import com.ralbevel.it.api.models.HomeworkProcessTaskRM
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

import com.ralbevel.it.tools.LOG

import io.ktor.client.HttpClient
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

import javax.inject.Inject

/**
 * The HttpClient is injected, so its engine and plugins come from the dependency graph. setBody
 * with the model classes relies on a content negotiation plugin installed there to serialize them
 * as JSON.
 */
class ApiRepository @Inject constructor(private val httpClient: HttpClient) {

    /**
     * This is the only list call sent as GET; the essay, homework and rewrite lists below are
     * POSTs with no body.
     */
    suspend fun getExams(): HttpResponse = httpClient.request {
        url("/exam/list/")
        contentType(ContentType.Application.Json)
        method = HttpMethod.Get
    }

    /**
     * Multipart uploads set no explicit content type because MultiPartFormDataContent carries its
     * own, including the boundary; setting JSON here would hide that boundary.
     */
    suspend fun imageUpload(data: MultiPartFormDataContent): HttpResponse = httpClient.request {
        url("/upload/image/")
        setBody(data)
        // onUpload reports cumulative progress. For example, a 10240-byte image might log "Sent
        // 4096 bytes from 10240", then larger totals up to 10240.
        onUpload { bytesSentTotal, contentLength ->
            LOG.showLog("Sent $bytesSentTotal bytes from $contentLength")
        }
        method = HttpMethod.Post
    }


    /**
     * This is a POST with a JSON content type but no body, so the result is read entirely from the
     * response.
     */
    suspend fun getVip(): HttpResponse = httpClient.request {
        url("/get/vip/")
        contentType(ContentType.Application.Json)
        method = HttpMethod.Post
    }



    /**
     * Sends the subscription model as JSON and returns the response unread, leaving the caller to
     * interpret success or failure.
     */
    suspend fun paymentsSubscribe(data: PSubscribeM?): HttpResponse = httpClient.request {
        url("/payments/subscribe/")
        contentType(ContentType.Application.Json)
        setBody(data)
        method = HttpMethod.Post
    }



    /**
     * The absolute URL overrides any default host. The id is interpolated straight into the query
     * string rather than added through parameter() as notesNewTask does.
     */
    suspend fun getSubtitles(id: String?): HttpResponse = httpClient.request {
        url("https://subtitles.example/you.py?key=API_KEY_PLACEHOLDER&video_id=$id")
        contentType(ContentType.Application.Json)


        method = HttpMethod.Get
    }


    /**
     * Posts a JSON body built from GoogleTokenIn to Google's OAuth 2.0 token endpoint; the
     * absolute URL bypasses the backend base path.
     */
    suspend fun getGoogleToken(data: GoogleTokenIn?): HttpResponse = httpClient.request {
        url("https://oauth2.googleapis.com/token")
        contentType(ContentType.Application.Json)
        setBody(data)
        method = HttpMethod.Post
    }

    /**
     * auth and reg send the same AuthM model and differ only by path.
     */
    suspend fun auth(data: AuthM?): HttpResponse = httpClient.request {
        url("/app/auth/")
        contentType(ContentType.Application.Json)
        setBody(data)

        method = HttpMethod.Post
    }


    suspend fun reg(data: AuthM?): HttpResponse = httpClient.request {
        url("/app/registration/")
        contentType(ContentType.Application.Json)
        setBody(data)

        method = HttpMethod.Post
    }



    /**
     * setEmail and setEmailApprove post to the same path and differ only in the body model,
     * SetEmailM versus SetEmailCodeM, so the body type is all that separates the two requests.
     */
    suspend fun setEmail(data: SetEmailM?): HttpResponse = httpClient.request {
        url("/change/mail/")
        contentType(ContentType.Application.Json)
        setBody(data)


        method = HttpMethod.Post
    }


    suspend fun setEmailApprove(data: SetEmailCodeM?): HttpResponse = httpClient.request {
        url("/change/mail/")
        contentType(ContentType.Application.Json)
        setBody(data)


        method = HttpMethod.Post
    }



    /**
     * Reuses the SetEmailM model from setEmail but posts it to a separate path.
     */
    suspend fun checkEmail(data: SetEmailM?): HttpResponse = httpClient.request {
        url("/check/mail/")
        contentType(ContentType.Application.Json)
        setBody(data)


        method = HttpMethod.Post
    }


    /**
     * Takes SetOldPasswordM, while recoveryPassword takes SetPasswordM, so the two password flows
     * cannot be handed each other's model at compile time.
     */
    suspend fun setPassword(data: SetOldPasswordM?): HttpResponse = httpClient.request {
        url("/change/password/")
        contentType(ContentType.Application.Json)
        setBody(data)


        method = HttpMethod.Post
    }

    /**
     * A bodiless POST like getVip.
     */
    suspend fun removeAccount(): HttpResponse = httpClient.request {
        url("/account/delete/")
        contentType(ContentType.Application.Json)


        method = HttpMethod.Post
    }

    suspend fun report(data: ReportAccountM?): HttpResponse = httpClient.request {
        url("/account/report/")
        contentType(ContentType.Application.Json)
        setBody(data)

        method = HttpMethod.Post
    }


    suspend fun recoveryPassword(data: SetPasswordM?): HttpResponse = httpClient.request {
        url("/restore/password/")
        contentType(ContentType.Application.Json)
        setBody(data)


        method = HttpMethod.Post
    }



    /**
     * Uploads audio as multipart with progress logging. decodeAudio2, by contrast, sends a
     * DecodeIdM JSON body to /decode/get/.
     */
    suspend fun decodeAudio1(data: MultiPartFormDataContent?): HttpResponse = httpClient.request {
        url("/decode/audioGPT/")
        setBody(data)
        onUpload { bytesSentTotal, contentLength ->
            LOG.showLog("Sent $bytesSentTotal bytes from $contentLength")
        }
        method = HttpMethod.Post
    }


    suspend fun decodeAudio2(data: DecodeIdM?): HttpResponse = httpClient.request {
        url("/decode/get/")
        contentType(ContentType.Application.Json)
        setBody(data)


        method = HttpMethod.Post
    }


    /**
     * Same multipart and progress-logging shape as imageUpload; only the path differs.
     */
    suspend fun decodeImage(data: MultiPartFormDataContent?): HttpResponse = httpClient.request {
        url("/decode/image/")
        setBody(data)
        onUpload { bytesSentTotal, contentLength ->
            LOG.showLog("Sent $bytesSentTotal bytes from $contentLength")
        }
        method = HttpMethod.Post
    }


    /**
     * The essay, homework and rewrite lists are all POSTs with a JSON content type and no body.
     */
    suspend fun essayList(): HttpResponse = httpClient.request {
        url("/essay/list/")
        contentType(ContentType.Application.Json)

        method = HttpMethod.Post
    }


    /**
     * Essay, homework, notes and rewrite each pair a newTask call with a procceedTask call, and
     * the path spelling must match the server exactly.
     */
    suspend fun essayNewTask(data: EssayNewM?): HttpResponse = httpClient.request {
        url("/essay/newTask/")
        contentType(ContentType.Application.Json)
        setBody(data)


        method = HttpMethod.Post
    }


    suspend fun essayProcessTask(data: EssayProcessM?): HttpResponse = httpClient.request {
        url("/essay/procceedTask/")
        contentType(ContentType.Application.Json)
        setBody(data)


        method = HttpMethod.Post
    }



    /**
     * historyGet and historySearch take the same HistoryRM model and differ only by path.
     */
    suspend fun historyGet(data: HistoryRM?): HttpResponse = httpClient.request {
        url("/history/get/")
        contentType(ContentType.Application.Json)
        setBody(data)


        method = HttpMethod.Post
    }


    suspend fun historySearch(data: HistoryRM?): HttpResponse = httpClient.request {
        url("/history/search/")
        contentType(ContentType.Application.Json)
        setBody(data)


        method = HttpMethod.Post
    }





    suspend fun homeworkList(): HttpResponse = httpClient.request {
        url("/homework/list/")
        contentType(ContentType.Application.Json)

        method = HttpMethod.Post
    }

    suspend fun homeworkNewTask(data: HomeworkNewTaskRM?): HttpResponse = httpClient.request {
        url("/homework/newTask/")
        contentType(ContentType.Application.Json)
        setBody(data)


        method = HttpMethod.Post
    }


    suspend fun homeworkProcessTask(data: HomeworkProcessTaskRM?): HttpResponse = httpClient.request {
        url("/homework/procceedTask/")
        contentType(ContentType.Application.Json)
        setBody(data)


        method = HttpMethod.Post
    }


    /**
     * Unlike the other calls, the id here goes through parameter(), which appends and encodes it
     * as a query parameter. For example, id "42" gives /notes/newTask/?id=42.
     */
    suspend fun notesNewTask(data: NotesRM?, id: String): HttpResponse = httpClient.request {
        url("/notes/newTask/")
        contentType(ContentType.Application.Json)
        setBody(data)

        // The id query parameter is only sent when one is given
        if (id.isNotEmpty())
            parameter("id", id)

        method = HttpMethod.Post
    }


    suspend fun notesProcessTask(data: NoteIdM?): HttpResponse = httpClient.request {
        url("/notes/procceedTask/")
        contentType(ContentType.Application.Json)
        setBody(data)


        method = HttpMethod.Post
    }



    suspend fun rewriteList(): HttpResponse = httpClient.request {
        url("/rewrite/list/")
        contentType(ContentType.Application.Json)

        method = HttpMethod.Post
    }


    suspend fun rewriteNewTask(data: RewriteNewRM?): HttpResponse = httpClient.request {
        url("/rewrite/newTask/")
        contentType(ContentType.Application.Json)

        setBody(data)


        method = HttpMethod.Post
    }

    suspend fun rewriteProcessTask(data: RewriteIdRM?): HttpResponse = httpClient.request {
        url("/rewrite/procceedTask/")
        contentType(ContentType.Application.Json)
        setBody(data)


        method = HttpMethod.Post
    }



    /**
     * Sends ExamNewRM as JSON, in the same newTask path style as the other features.
     */
    suspend fun examNewTask(data:ExamNewRM?): HttpResponse = httpClient.request {
        url("/exam/newTask/")
        contentType(ContentType.Application.Json)
        setBody(data)


        method = HttpMethod.Post

    }





    /**
     * Posts FindContactsRM under a versioned mobile API path rather than the short paths above. It
     * sets no content type, leaving the header to whatever setBody and the client plugins produce.
     */
    suspend fun findContactsByName(data: FindContactsRM?): HttpResponse = httpClient.request {
        url("/api/mobile/v1/find-contacts-by-name")
        setBody(data)


         method = HttpMethod.Post

    }






}
