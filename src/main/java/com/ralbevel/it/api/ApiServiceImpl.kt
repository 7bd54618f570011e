/*
 * Turns ApiRepository requests into cold Flows of ApiResult states that callers collect. Each
 * method emits Loading and runs one repository request. It then decodes the Ktor HttpResponse body
 * into its model and emits Success with that data, the numeric HTTP status and a message, or Error
 * with the exception text. Most methods also decode the same body as EmptyModel to read its
 * message, falling back to the HTTP status description when that is null, and some of them drop
 * the message when EmptyModel.success is true. The only state shared between methods is the
 * fallback text in err, so methods can be collected in any order, and each collection sends its
 * request again.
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
import com.ralbevel.it.tools.LOG
import io.ktor.client.call.body
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Wraps repository requests in flows that emit a loading state, then a success or error state.
 */
class ApiServiceImpl @Inject constructor(
    private val repository: ApiRepository
): ApiService {

    /**
     * Fallback text for Error states, used only when a caught exception's message is null. Code
     * outside this class can read it but can assign it only from inside the class.
     */
    var err = "Something went wrong ApiServiceImpl"
        private set

    /**
     * Success carries the status description without reading any message from the body, so a 200
     * reply gives code 200 and codeMessage "OK". A body that fails to decode as ExamsM is caught
     * and becomes Error instead.
     */
    override fun getExams(): Flow<ApiResult<ExamsM>> = flow {
        emit(ApiResult.Loading())
        try {
            val response = repository.getExams()
            emit(ApiResult.Success(response.body<ExamsM>(), response.status.value, response.status.description))
        }catch (e: Exception){
            emit(ApiResult.Error(e.message?: err))
        }
    }

    /**
     * The body is decoded as EmptyModel twice: once for its message and once as the Success data.
     * A null message falls back to the status description, so a 201 reply with no message gives
     * codeMessage "Created".
     */
    override fun imageUpload(data: MultiPartFormDataContent): Flow<ApiResult<EmptyModel>> = flow {
        emit(ApiResult.Loading())
        try {
            val response = repository.imageUpload(data)
            val message = response.body<EmptyModel>().message
            emit(ApiResult.Success(response.body<EmptyModel>(), response.status.value, message?: response.status.description))
        }catch (e: Exception){
            emit(ApiResult.Error(e.message?: err))
        }
    }


    /**
     * Here the message always comes from the HTTP status and never from the body;
     * response.call.body reads the same body that response.body reads in the methods above.
     */
    override fun getVip(): Flow<ApiResult<VipM>> = flow {
        emit(ApiResult.Loading())
        try {
            val response = repository.getVip()
            emit(
                ApiResult.Success(
                    data = response.call.body<VipM>(),
                    code = response.status.value,
                    codeMessage = response.status.description
                )
            )
        } catch (e: Exception) {
            // A thrown exception with a null message falls back to err, so the Error state
            // always carries a non-null text. The catch covers failures in both the request and
            // the body decoding.
            emit(ApiResult.Error(e.message ?: err))
        }
    }

    /**
     * Same shape as getVip: the reply is decoded as EmptyModel, but only the status description is
     * reported, so any message field in that body does not reach codeMessage.
     */
    override fun paymentsSubscribe(data: PSubscribeM): Flow<ApiResult<EmptyModel>> = flow {
        emit(ApiResult.Loading())
        try {
            val response = repository.paymentsSubscribe(data)
            emit(
                ApiResult.Success(
                    data = response.call.body<EmptyModel>(),
                    code = response.status.value,
                    codeMessage = response.status.description
                )
            )
        } catch (e: Exception) {
            emit(ApiResult.Error(e.message ?: err))
        }
    }

    /**
     * The whole body is decoded as a plain String rather than a model, so the Success data is the
     * raw reply text for the given id.
     */
    override fun getSubtitles(id: String): Flow<ApiResult<String>> = flow {
        emit(ApiResult.Loading())
        try {
            val response = repository.getSubtitles(id)
            emit(
                ApiResult.Success(
                    data = response.call.body<String>(),
                    code = response.status.value,
                    codeMessage = response.status.description
                )
            )
        } catch (e: Exception) {
            emit(ApiResult.Error(e.message ?: err))
        }
    }


    /**
     * The reply body is decoded into GoogleTokenOut, and codeMessage is only the status
     * description, for example "OK" for a 200 reply.
     */
    override fun getGoogleToken(data: GoogleTokenIn): Flow<ApiResult<GoogleTokenOut>> = flow {
        emit(ApiResult.Loading())
        try {
            val response = repository.getGoogleToken(data)
            val googleToken = response.call.body<GoogleTokenOut>()
            emit(ApiResult.Success(data = googleToken, code = response.status.value, codeMessage = response.status.description))
        }
        catch (e: Exception) {
            // Exceptions without a message fall back to err, so Error always carries text.
            emit(ApiResult.Error(e.message ?: err))
        }
    }

    /**
     * The reply is decoded only as EmptyModel, so this call hands callers no other model, just
     * that body, the status code and its description.
     */
    override fun findContactsByName(data: FindContactsRM): Flow<ApiResult<EmptyModel>> = flow {
        emit(ApiResult.Loading())
        try {
            val response = repository.findContactsByName(data)
            val body = response.call.body<EmptyModel>()
            emit(ApiResult.Success(data = body, code = response.status.value, codeMessage = response.status.description))
        }
        catch (e: Exception) {
            emit(ApiResult.Error(e.message ?: err))
        }
    }


    /**
     * Wraps each ApiRepository call in a cold Flow: every collection repeats the request and emits
     * Loading first, then exactly one Success or Error.
     */
    // МЕТОДЫ РАБОТЫ С ЛИЧНЫМ КАБИНЕТОМ
    override fun auth(data: AuthM): Flow<ApiResult<AuthMRes>> = flow {
        // auth decodes the body twice: first as EmptyModel for its message, then as AuthMRes for
        // the data. A body that fails either decode ends the flow in Error even when the HTTP
        // request itself succeeded.
        emit(ApiResult.Loading())
        try {
            val response = repository.auth(data)
            // Server message, falling back to the HTTP status description
            var status = response.call.body<EmptyModel>().message
            if (status == null) {
                status = response.status.description
            }
            val res = response.call.body<AuthMRes>()
            // Example: status 200 with a null body message emits code 200 and codeMessage "OK".
            emit(ApiResult.Success(res, response.status.value, status))

        } catch (e: Exception) {
            // Any failure, network or parsing, becomes Error; a null exception message falls back
            // to err.
            emit(ApiResult.Error(e.message ?: err))
        }
    }
    /**
     * Uses the same AuthM payload type and the same decoding steps as auth, with one added log
     * line of the raw body text before decoding.
     */
    override fun reg(data: AuthM): Flow<ApiResult<AuthMRes>> = flow {
        emit(ApiResult.Loading())
        try {
            val response = repository.reg(data)
            // The raw text is read here, before the two typed decodes below, so the same response
            // body is read three times in total.
            LOG.showLog("REG = ${response.bodyAsText()}")

            // Server message, falling back to the HTTP status description
            var status = response.call.body<EmptyModel>().message
            if (status == null){
                status = response.status.description
            }
            val res = response.call.body<AuthMRes>()

            emit(ApiResult.Success(res, response.status.value, status))

        } catch (e: Exception) {
            emit(ApiResult.Error(e.message ?: err))
        }
    }


    /**
     * Email-setting calls: each emits a loading state, then a success or an error result.
     */
    override fun setEmail(data: SetEmailM): Flow<ApiResult<EmptyModel>> = flow {

        emit(ApiResult.Loading())

        try {
            val resp: HttpResponse = repository.setEmail(data)

            // The body is decoded as EmptyModel twice, here for its message and on the next line
            // as the Success data. Example: a 400 reply whose body has no message yields code 400
            // and codeMessage "Bad Request".
            val message = resp.body<EmptyModel>().message ?: resp.status.description
            val respBody: EmptyModel = resp.body()
            val status = resp.status.value

            // Whatever status came back is passed through as code; callers must check it
            // rather than treat Success as accepted.
            emit(ApiResult.Success(data = respBody, code = status, codeMessage = message))
        } catch (exc: Exception) {
            // Errors without a message get the generic text from err.
            emit(ApiResult.Error(error = exc.message ?: err))
        }
    }

    /**
     * Sends SetEmailCodeM through the same steps as setEmail, so any status the repository returns
     * is passed through as code.
     */
    override fun setEmailApprove(data: SetEmailCodeM): Flow<ApiResult<EmptyModel>> = flow {

        emit(ApiResult.Loading())

        try {
            val resp: HttpResponse = repository.setEmailApprove(data)

            val message = resp.body<EmptyModel>().message ?: resp.status.description
            val respBody: EmptyModel = resp.body()
            val status = resp.status.value

            emit(ApiResult.Success(data = respBody, code = status, codeMessage = message))
        } catch (exc: Exception) {
            emit(ApiResult.Error(error = exc.message ?: err))
        }
    }


    /**
     * The result is built inside let. Because let is inline, the suspending emit can be called
     * from its lambda, and an exception thrown there still reaches the catch below.
     */
    override fun checkEmail(data: SetEmailM) : Flow<ApiResult<EmptyModel>> = flow {
        emit(ApiResult.Loading())
        try {
            repository.checkEmail(data).let {
                val m = it.call.body<EmptyModel>().message
                    ?: it.status.description
                // v is a second decode of the same body, used as the Success data while m carries
                // the message.
                val v = it.call.body<EmptyModel>()
                emit(ApiResult.Success(v, it.status.value, m))
            }
        } catch (e: Exception) { emit(ApiResult.Error(e.message ?: err)) }
    }

    /**
     * Sends SetOldPasswordM through the same let-based steps as checkEmail; a null body message
     * becomes the status description.
     */
    override fun setPassword(data: SetOldPasswordM) : Flow<ApiResult<EmptyModel>> = flow {
        emit(ApiResult.Loading())
        try {
            repository.setPassword(data).let {
                val m = it.call.body<EmptyModel>().message
                    ?: it.status.description
                val v = it.call.body<EmptyModel>()
                emit(ApiResult.Success(v, it.status.value, m))
            }
        } catch (e: Exception) { emit(ApiResult.Error(e.message ?: err)) }
    }


    /**
     * Takes no payload. The first decoded body is used only for its message, and the Success data
     * is a separate decode of the same response.
     */
    override fun removeAccount(): Flow<ApiResult<EmptyModel>> = flow {
        emit(ApiResult.Loading())
        try {
            val response = repository.removeAccount()
            val body = response.body<EmptyModel>()
            val msg = body.message ?: response.status.description
            emit(ApiResult.Success(response.body<EmptyModel>(), response.status.value, msg))
        } catch (e: Exception) {
            emit(ApiResult.Error(e.message ?: err))
        }
    }

    /**
     * Sends a ReportAccountM through the same steps as removeAccount. Example: status 200 with a
     * null message gives code 200 and codeMessage "OK".
     */
    override fun report(data: ReportAccountM): Flow<ApiResult<EmptyModel>> = flow {
        emit(ApiResult.Loading())
        try {
            val response = repository.report(data)
            val body = response.body<EmptyModel>()
            val msg = body.message ?: response.status.description
            emit(ApiResult.Success(response.body<EmptyModel>(), response.status.value, msg))
        } catch (e: Exception) {
            emit(ApiResult.Error(e.message ?: err))
        }
    }


    /**
     * Sends SetPasswordM to repository.recoveryPassword, and the same body is decoded as
     * EmptyModel both for the message and for the data.
     */
    override fun recoveryPassword(data: SetPasswordM): Flow<ApiResult<EmptyModel>> = flow {
        emit(ApiResult.Loading())
        try {
            val response = repository.recoveryPassword(data)
            // The message is read from the body first, falling back to the HTTP status text
            val message = response.body<EmptyModel>().message ?: response.status.description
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
            // delay counts milliseconds, so the upload starts three seconds after Loading has been
            // emitted, and collectors stay in the loading state at least that long.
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
            emit(ApiResult.Error(e.message ?: err))
        }
    }


    // Flow-based decode calls for audio and image data, which emit a loading state,
    // then a success or an error.
    override fun decodeImage(data: MultiPartFormDataContent): Flow<ApiResult<EmptyModel>> = flow {
        // The arguments are passed by name in a different order from the other methods. The data
        // comes from a second decode of the body, typed as EmptyModel by the flow's element type.
        emit(ApiResult.Loading())
        try {
            val result = repository.decodeImage(data)
            val msg = result.body<EmptyModel>().message ?: result.status.description
            emit(
                ApiResult.Success(
                    code = result.status.value,
                    data = result.body(),
                    codeMessage = msg
                )
            )
        } catch (e: Exception) {
            // Any failure, from the request or from parsing either body, becomes an Error;
            // err is the text used only when the exception carries no message.
            emit(ApiResult.Error(error = e.message ?: err))
        }
    }

    /**
     * Sends only a DecodeIdM rather than file content; result.body() is inferred as DecodeAudioM
     * from the flow's element type.
     */
    override fun decodeAudio2(data: DecodeIdM): Flow<ApiResult<DecodeAudioM>> = flow {
        emit(ApiResult.Loading())
        try {
            val result = repository.decodeAudio2(data)
            val msg = result.body<EmptyModel>().message ?: result.status.description
            emit(
                ApiResult.Success(
                    code = result.status.value,
                    data = result.body(),
                    codeMessage = msg
                )
            )
        } catch (e: Exception) {
            emit(ApiResult.Error(error = e.message ?: err))
        }
    }


    /**
     * The local val err below shadows the class field only inside try, so the catch block sees the
     * field again and uses the class-wide fallback text.
     */
    override fun essayList(): Flow<ApiResult<EssaysM>> = flow {
        emit(ApiResult.Loading())
        try {
            val response = repository.essayList()
            val err = response.call.body<EmptyModel>()
            // Same as err.message ?: status description. Example: status 200 with a null message
            // gives codeMessage "OK".
            val error = if (err.message == null) response.status.description
            else err.message
            emit(ApiResult.Success(
                data = response.call.body<EssaysM>(),
                code = response.status.value,
                codeMessage = error
            ))
        } catch (e: Exception) {
            // Any failure, including a body that does not parse, ends the flow with Error after
            // Loading. err is used when the exception has no message.
            emit(ApiResult.Error(e.message ?: err))
        }
    }


    /**
     * Uses the same local err shadowing as essayList. The body is decoded as EmptyModel three
     * times: for the message, for the data and for the success flag.
     */
    override fun essayNewTask(data: EssayNewM): Flow<ApiResult<EmptyModel>> = flow {
        emit(ApiResult.Loading())
        try {
            val response = repository.essayNewTask(data)
            val err = response.call.body<EmptyModel>()
            val error = if (err.message == null) response.status.description
            else err.message
            emit(ApiResult.Success(
                data = response.call.body<EmptyModel>(),
                code = response.status.value,
                // The message is only reported when the server did not flag success
                codeMessage = when (response.call.body<EmptyModel>().success) {
                    // Only an explicit true clears the message; false or null fall to else.
                    // Example: success null, message null and status 200 give codeMessage "OK".
                    true -> null
                    else -> error
                }
            ))
        } catch (e: Exception) {
            emit(ApiResult.Error(e.message ?: err))
        }
    }


    // Essay-process and history-fetch calls, which wrap repository results in flows.
    override fun essayProcessTask(data: EssayProcessM): Flow<ApiResult<EmptyModel>> = flow {
        // The request is made with a named argument. Unlike essayNewTask, msg is reported whatever
        // the success flag says.
        emit(ApiResult.Loading())
        try {
            val response = repository.essayProcessTask(data = data)
            // msg can be typed as non-null String because the status description supplies a value
            // whenever the body's message is null.
            val msg: String = response.call.body<EmptyModel>().message
                ?: response.status.description
            emit(
                ApiResult.Success(
                    response.call.body<EmptyModel>(),
                    response.status.value,
                    msg
                )
            )
        } catch (e: Exception) {
            emit(ApiResult.Error(e.message ?: err))
        }
    }

    /**
     * Takes a HistoryRM and returns HistoriesM, decoded in a second read of the body. msg follows
     * the same fallback as essayProcessTask.
     */
    override fun historyGet(data: HistoryRM): Flow<ApiResult<HistoriesM>> = flow {
        emit(ApiResult.Loading())
        try {
            val response = repository.historyGet(data = data)
            val msg: String = response.call.body<EmptyModel>().message
                ?: response.status.description
            emit(
                ApiResult.Success(
                    response.call.body<HistoriesM>(),
                    response.status.value,
                    msg
                )
            )
        } catch (e: Exception) {
            emit(ApiResult.Error(e.message ?: err))
        }
    }


  /**
   * Written with a block body that returns the flow rather than an expression body; the flow it
   * returns is still cold and behaves like the others.
   */
  override fun historySearch(data: HistoryRM): Flow<ApiResult<HistoriesM>> {
    return flow {
      emit(ApiResult.Loading())
      try {
        val response = repository.historySearch(data)
        val msg =
          response.body<EmptyModel>().message
          ?: response.status.description
        // This local data shadows the parameter, which is no longer needed once the request has
        // been sent.
        val data = response.body<HistoriesM>()
        emit(ApiResult.Success(data, response.status.value, msg))
      } catch (e: Exception) {
        emit(ApiResult.Error(e.message ?: err))
      }
    }
  }

  /**
   * Takes no input and follows the same steps as historySearch, decoding HomeworksM as the data.
   */
  override fun homeworkList(): Flow<ApiResult<HomeworksM>> {
    return flow {
      emit(ApiResult.Loading())
      try {
        val response = repository.homeworkList()
        val msg =
          response.body<EmptyModel>().message
          ?: response.status.description
        val data = response.body<HomeworksM>()
        emit(ApiResult.Success(data, response.status.value, msg))
      } catch (e: Exception) {
        emit(ApiResult.Error(e.message ?: err))
      }
    }
  }


    // Homework new-task and process-task calls, which emit loading, success or error states as a flow.
    override fun homeworkNewTask(data: HomeworkNewTaskRM): Flow<ApiResult<EmptyModel>> = flow {
        // The body is decoded as EmptyModel three times: as successState for the message, as the
        // data, and again for the success check inside let.
        emit(ApiResult.Loading())
        try {
            val response = repository.homeworkNewTask(data)
            val successState = response.call.body<EmptyModel>()
            val errorString = successState.message ?: response.status.description

            emit(
                ApiResult.Success(
                    data = response.call.body<EmptyModel>(),
                    code = response.status.value,
                    // No error text when the server reports success
                    codeMessage = errorString.let {
                        // Only success == true clears the text; false or a missing flag keep it.
                        // Example: success false, message null and status 500 give codeMessage
                        // "Internal Server Error".
                        if (response.call.body<EmptyModel>().success == true) {
                            null
                        } else {
                            it
                        }
                    }
                )
            )
        } catch (e: Exception) {
            emit(ApiResult.Error(error = e.message ?: err))
        }
    }

    /**
     * errorString is always passed as codeMessage here, with no success check, so even a reply
     * that reports success still carries the server or status text.
     */
    override fun homeworkProcessTask(data: HomeworkProcessTaskRM): Flow<ApiResult<EmptyModel>> = flow {
        emit(ApiResult.Loading())
        try {
            val response = repository.homeworkProcessTask(data)
            val successState = response.call.body<EmptyModel>()
            val errorString = successState.message ?: response.status.description

            emit(
                ApiResult.Success(
                    data = response.call.body<EmptyModel>(),
                    code = response.status.value,
                    codeMessage = errorString
                )
            )
        } catch (e: Exception) {
            emit(ApiResult.Error(error = e.message ?: err))
        }
    }


	/**
	 * Both the note payload and the separate id are forwarded to the repository in one request.
	 */
	override fun notesNewTask(data: NotesRM, id : String): Flow<ApiResult<EmptyModel>> = flow {
		emit(ApiResult.Loading())
		try {
			val res = repository.notesNewTask(data, id)
			val message = res.body<EmptyModel>().message ?: res.status.description
			val resData: EmptyModel = res.body()
			// The message is only passed on when the server did not report success
			emit(ApiResult.Success(resData, res.status.value, if (res.body<EmptyModel>().success == true) null else message))
		} catch (e: Exception) {
			emit(ApiResult.Error(e.message ?: err))
		}
	}

	/**
	 * Unlike notesNewTask, the message is passed on whether or not success is true.
	 */
	override fun notesProcessTask(data: NoteIdM): Flow<ApiResult<EmptyModel>> = flow {
		emit(ApiResult.Loading())
		try {
			val res = repository.notesProcessTask(data)
			val message = res.body<EmptyModel>().message ?: res.status.description
			val resData: EmptyModel = res.body()
			emit(ApiResult.Success(resData, res.status.value, message))
		} catch (e: Exception) {
			emit(ApiResult.Error(e.message ?: err))
		}
	}


    /**
     * Returns GenresM, decoded in a second read of the body; the message falls back to the status
     * description when the body has none.
     */
    override fun rewriteList(): Flow<ApiResult<GenresM>> = flow {
        emit(ApiResult.Loading())
        try {
            val res = repository.rewriteList()
            val message = res.body<EmptyModel>().message ?: res.status.description
            val data = res.body<GenresM>()
            emit(ApiResult.Success(data, res.status.value, message))
        } catch (e: Exception) {
            emit(ApiResult.Error(e.message ?: err))
        }
    }

    /**
     * Uses the same rule as notesNewTask: only an explicit success true makes codeMessage null,
     * and otherwise serverMessage is reported.
     */
    override fun rewriteNewTask(data: RewriteNewRM): Flow<ApiResult<EmptyModel>> = flow {
        emit(ApiResult.Loading())
        try {
            val res = repository.rewriteNewTask(data)
            val serverMessage = res.body<EmptyModel>().message ?: res.status.description
            val responseData = res.body<EmptyModel>()
            emit(
                ApiResult.Success(
                    data = responseData,
                    code = res.status.value,
                    codeMessage = if (res.body<EmptyModel>().success == true) null else serverMessage
                )
            )
        } catch (e: Exception) {
            emit(ApiResult.Error(e.message ?: err))
        }
    }


    /**
     * Reports msg whatever the success flag says, like the other process-task methods in this
     * class.
     */
    override fun rewriteProcessTask(data: RewriteIdRM): Flow<ApiResult<EmptyModel>> = flow {
        emit(ApiResult.Loading())
        try {
            val res = repository.rewriteProcessTask(data)
            val msg = res.body<EmptyModel>().message ?: res.status.description
            emit(
                ApiResult.Success(
                    data = res.body<EmptyModel>(),
                    code = res.status.value,
                    codeMessage = msg
                )
            )
        }
        catch (ex: Exception) {
            emit(ApiResult.Error(error = ex.message ?: err))
        }
    }



    /**
     * The body is decoded as EmptyModel three times: for msg, for the data and for success. A
     * decode failure at any of these steps is caught below.
     */
    override fun examNewTask(data: ExamNewRM): Flow<ApiResult<EmptyModel>> = flow {
        emit(ApiResult.Loading())
        try {
            val res = repository.examNewTask(data)
            val msg = res.body<EmptyModel>().message ?: res.status.description
            emit(
                ApiResult.Success(
                    data = res.body<EmptyModel>(),
                    code = res.status.value,
                    // A successful task carries no message
                    codeMessage = if (res.body<EmptyModel>().success == true) null else msg
                )
            )
        }
        catch (ex: Exception) {
            // The caught exception is named ex here, but the fallback is still the class field
            // err.
            emit(ApiResult.Error(error = ex.message ?: err))
        }
    }

}
