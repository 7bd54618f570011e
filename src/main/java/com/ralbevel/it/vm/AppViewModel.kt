/*
 * Holds the screen state of the app and runs its server requests, exposing every result as a
 * read-only StateFlow. Every request method follows one pattern. It launches in viewModelScope and
 * takes a flow from ApiService, moved onto the injected dispatcher with flowOn. Failures are
 * routed through a catch step that records the message in the shared err and then calls a
 * per-request handler class. Values are passed to a per-request collector class. Each result flow
 * starts as ApiResult.Empty, and its Reset method puts Empty back. The companion keeps the
 * sign-out flag, the last error text and a few values shared by every instance.
 */
package com.ralbevel.it.vm

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import com.ralbevel.it.api.API_CODE
import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.ApiService
import com.ralbevel.it.api.models.AuthM
import com.ralbevel.it.api.models.AuthMRes
import com.ralbevel.it.api.models.DecodeAudioM
import com.ralbevel.it.api.models.DecodeIdM
import com.ralbevel.it.api.models.EmptyModel
import com.ralbevel.it.api.models.EssayM
import com.ralbevel.it.api.models.EssayNewM
import com.ralbevel.it.api.models.EssayProcessM
import com.ralbevel.it.api.models.EssaysM
import com.ralbevel.it.api.models.ExamNewRM
import com.ralbevel.it.api.models.FindContactsRM
import com.ralbevel.it.api.models.GenreM
import com.ralbevel.it.api.models.GenresM
import com.ralbevel.it.api.models.GoogleTokenIn
import com.ralbevel.it.api.models.GoogleTokenOut
import com.ralbevel.it.api.models.HistoryM
import com.ralbevel.it.api.models.HomeworkM
import com.ralbevel.it.api.models.HomeworkNewTaskRM
import com.ralbevel.it.api.models.HomeworkProcessTaskRM
import com.ralbevel.it.api.models.HomeworksM
import com.ralbevel.it.api.models.NoteIdM
import com.ralbevel.it.api.models.NotesRM
import com.ralbevel.it.api.models.ReportAccountM
import com.ralbevel.it.api.models.RewriteIdRM
import com.ralbevel.it.api.models.RewriteNewRM
import com.ralbevel.it.api.models.SetEmailCodeM
import com.ralbevel.it.api.models.SetEmailM
import com.ralbevel.it.api.models.SetOldPasswordM
import com.ralbevel.it.api.models.SetPasswordM
import com.ralbevel.it.app.FirebaseInit
import com.ralbevel.it.tools.CompressImage
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.tools.getMimeType
import com.ralbevel.it.ui.ScreensTitles
import dagger.hilt.android.lifecycle.HiltViewModel
import io.ktor.client.request.forms.FormBuilder
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * flowOn(defaultDispatcher) moves only the upstream ApiService flow onto that dispatcher. The
 * catch blocks and collectors still run in viewModelScope's context, so the handlers and
 * collectors write state from there.
 */
@HiltViewModel
class AppViewModel @Inject constructor(
    private val apiService: ApiService,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {
    /**
     * Shared by every instance of this view model and reachable without one. Values set here
     * outlive any single screen's view model.
     */
    companion object {
        /**
         * Only setUnAuth writes this flag. containError raises it to true when a response reports
         * an auth error, and readers observe it through unauth.
         */
        private val _unauth = MutableStateFlow(false)
        val unauth = _unauth.asStateFlow()
        /**
         * Every request's catch step overwrites this with the exception's message. When the
         * message is null, the previous text is kept. Because it is shared, the most recent
         * failure from any request or instance wins.
         */
        var err = "Something went wrong"
        fun setUnAuth(vl: Boolean) {
            _unauth.value = vl
        }

        /**
         * The setter stores the very list it is given, so later changes the caller makes to that
         * list show up here too.
         */
        var workAudioAmplitudes: ArrayList<Int> = arrayListOf()
            private set
        fun setWorkAudioAmplitudes(vl: ArrayList<Int>) {
            workAudioAmplitudes = vl
        }

        /**
         * Starts as an empty HistoryM() rather than null, so readers never need a null check.
         */
        var currentHistoryItem: HistoryM = HistoryM()
            private set
        fun setCurrentHistoryItem(vl: HistoryM) {
            currentHistoryItem = vl
        }

        /**
         * Sorts a result into one of three outcomes and returns true only when an error was
         * written to param. An "auth error" message raises the shared sign-out flag, returns false
         * and leaves param untouched. Any other non-null message that differs from API_CODE.Ok's
         * title, ignoring case, becomes ApiResult.Error. For example, code 404 with "Not found"
         * becomes "404: Not found". A null message, or the Ok title in any case, passes the result
         * through unchanged.
         */
        fun <T> containError(
            result: ApiResult<T>,
            param: MutableStateFlow<ApiResult<T>>
        ): Boolean {
            LOG.showLog("codeMessage = ${result.codeMessage}; code = ${result.code}")
            // This comparison is exact and case-sensitive. Only the Ok check below lowercases both
            // sides.
            return if (result.codeMessage == "auth error") {
                LOG.showLog("codeMessage = ВЫБРАСЫВАЕМ ИЗ ПРОФИЛЯ")
                setUnAuth(true)
                false
            } else if (result.codeMessage != null && result.codeMessage?.lowercase() != API_CODE.Ok.fullTitle.lowercase()) {
                param.value = ApiResult.Error("${result.code}: ${result.codeMessage}")
                true
            } else {
                param.value = result
                false
            }
        }

        /**
         * Builds the upload body used by decodeAudio1, decodeImage and imageUpload, with the fixed
         * boundary "WebAppBoundary". The MIME type is picked from the file's extension.
         * audio_duration is left null unless the caller passes it.
         */
        fun getMultiPart(
            file: File, lang: String, audio_duration: Int? = null
        ) = MultiPartFormDataContent(
            formData {
                multiPartData(
                    audio_duration = audio_duration,
                    languageCodeMessage = lang,
                    filePath = file,
                    mime = "".getMimeType(ext = file.extension)
                )
            },
            boundary = "WebAppBoundary"
        )

        /**
         * Hands the fields to MultiPartDataBuilder and invokes it with this FormBuilder as the
         * target, so the parts land in the form that getMultiPart is building.
         */
        fun FormBuilder.multiPartData(audio_duration: Int?, languageCodeMessage: String, filePath: File, mime: String?) =
            MultiPartDataBuilder(audio_duration, languageCodeMessage, filePath, mime).invoke(this)
    }

    /**
     * Inputs for the current piece of work. workText can be assigned directly from outside; the
     * other fields change only through their set methods below. All of them start as null, except
     * workAudioIsLength, which starts as false.
     */
    var workText: String? = null
    var workLanguage: String? = null
        private set
    var workLink: String? = null
        private set
    var workLinkTitle: String? = null
        private set
    var workAudio: Uri? = null
        private set
    var workAudioLength: Int? = null
        private set
    var workLinkAudio: String? = null
        private set
    var workAudioIsLength: Boolean = false
        private set
    fun setWorkLanguage(vl: String?) {
        workLanguage = vl
    }
    fun setWorkLink(vl: String?) {
        workLink = vl
    }
    fun setWorkLinkTitle(vl: String?) {
        workLinkTitle = vl
    }
    fun setWorkAudio(vl: Uri?) {
        workAudio = vl
    }
    fun setWorkAudioLength(vl: Int?) {
        workAudioLength = vl
    }
    fun setWorkLinkAudio(vl: String?) {
        workLinkAudio = vl
    }
    fun setWorkAudioIsLength(vl: Boolean) {
        workAudioIsLength = vl
    }

    /**
     * Holds at most one bitmap. Calling setGptPhoto with no argument clears it back to null.
     */
    private val _gptPhoto = MutableStateFlow<Bitmap?>(null)
    val gptPhoto = _gptPhoto.asStateFlow()
    fun setGptPhoto(bitmap: Bitmap? = null) {
        _gptPhoto.value = bitmap
    }

    /**
     * The flow wraps a Compose snapshot list, and the list is changed in place. Composables that
     * read the list see each add or remove through the snapshot system.
     */
    private val _listPhotosForExam1 = MutableStateFlow(mutableStateListOf<Bitmap>())
    val listPhotosForExam1 = _listPhotosForExam1.asStateFlow()
    fun AddPhotoForExam1(data: Bitmap) {
        val list = _listPhotosForExam1.value
        // A bitmap already in the list is not added again, so a repeated add leaves the list as it
        // was.
        if (!_listPhotosForExam1.value.contains(data)) list.add(data)
        // This assigns back the same instance. A StateFlow skips a value equal to its current one,
        // so this step alone does not make the flow emit.
        _listPhotosForExam1.value = list
    }

    /**
     * Removes the first matching bitmap. If the bitmap is not in the list, nothing changes.
     */
    fun DeletePhotoForExam1(data: Bitmap) {
        val list = _listPhotosForExam1.value
        list.remove(data)
        _listPhotosForExam1.value = list
    }

    /**
     * Empties the list in place instead of replacing the list, so holders of this list see it
     * become empty.
     */
    fun ClearPhotosForExam1() {
        _listPhotosForExam1.value.clear()
    }

    /**
     * Works exactly like the first exam list, but is kept as a separate list so the two sets of
     * photos never mix.
     */
    private val _listPhotosForExam2 = MutableStateFlow(mutableStateListOf<Bitmap>())
    val listPhotosForExam2 = _listPhotosForExam2.asStateFlow()
    fun AddPhotoForExam2(data: Bitmap) {
        val list = _listPhotosForExam2.value
        if (!_listPhotosForExam2.value.contains(data)) list.add(data)
        _listPhotosForExam2.value = list
    }

    fun DeletePhotoForExam2(data: Bitmap) {
        val list = _listPhotosForExam2.value
        list.remove(data)
        _listPhotosForExam2.value = list
    }

    fun ClearPhotosForExam2() {
        _listPhotosForExam2.value.clear()
    }

    /**
     * Empties both exam lists in place in a single call.
     */
    fun ClearPhotosForExam12() {
        _listPhotosForExam1.value.clear()
        _listPhotosForExam2.value.clear()
    }

    /**
     * Holds one billing ProductDetails, or null until setTariffs is given one.
     */
    private val _tariffs = MutableStateFlow<ProductDetails?>(null)
    val tariffs = _tariffs.asStateFlow()
    fun setTariffs(vl: ProductDetails? = null) {
        _tariffs.value = vl
    }

    private val _detectedText = MutableStateFlow<String?>(null)
    val detectedText = _detectedText.asStateFlow()
    fun setDetectedText(vl: String? = null) {
        _detectedText.value = vl
    }

    private val _cropPhoto = MutableStateFlow<Bitmap?>(null)
    val cropPhoto = _cropPhoto.asStateFlow()
    fun setCropPhoto(vl: Bitmap? = null) {
        _cropPhoto.value = vl
    }

    /**
     * Holds a list of rectangles or null. Passing the same list object again after changing it
     * does not make the flow emit.
     */
    private val _listOfTextBlocks =
        MutableStateFlow<ArrayList<Rect>?>(null)
    val listOfTextBlocks = _listOfTextBlocks.asStateFlow()
    fun setListOfTextBlocks(vl: ArrayList<Rect>? = null) {
        _listOfTextBlocks.value = vl
    }

    private val _photoDetected =
        MutableStateFlow<Bitmap?>(null)
    val photoDetected = _photoDetected.asStateFlow()
    fun setPhotoDetected(vl: Bitmap? = null) {
        _photoDetected.value = vl
    }

    private val _photoTextDetected =
        MutableStateFlow<String?>(null)
    val photoTextDetected = _photoTextDetected.asStateFlow()
    fun setPhotoTextDetected(vl: String? = null) {
        _photoTextDetected.value = vl
    }

    /**
     * Holds an AudioDetectText object or null. clearAudioTextDetected changes a field inside the
     * held object rather than replacing it.
     */
    private val _audioDetected =
        MutableStateFlow<AudioDetectText?>(null)
    val audioDetected = _audioDetected.asStateFlow()
    fun setAudioDetected(vl: AudioDetectText? = null) {
        _audioDetected.value = vl
    }

    fun clearAudioTextDetected() {
        // Sets the field on the object already held, so the flow emits nothing new. Observers see
        // the change only when they next read that object. If no object is held, the call does
        // nothing.
        _audioDetected.value?.audioTextDetected = null
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Starts as an empty string. Each set replaces the whole text.
     */
    private val _historySearchField = MutableStateFlow("")
    val historySearchField = _historySearchField.asStateFlow()
    fun setHistorySearchField(vl: String) {
        _historySearchField.value = vl
    }

    private val _initialized = MutableStateFlow(false)
    val initialized = _initialized.asStateFlow()
    fun setInitialized(vl: Boolean) {
        // The write runs as a coroutine in viewModelScope instead of directly. It will not run
        // once the view model has been cleared.
        viewModelScope.launch { _initialized.value = vl }
    }

    /**
     * Starts at the Splash screen's title until setCurrentView is called.
     */
    private val _currentView = MutableStateFlow(ScreensTitles.Splash.title)
    val currentView = _currentView.asStateFlow()
    fun setCurrentView(vl: String) {
        _currentView.value = vl
    }

    //фото вьювер, принимает ссылку на фото
    private val _openPhotoViewer =
        MutableStateFlow<String?>(null)
    val openPhotoViewer = _openPhotoViewer.asStateFlow()

    fun setPhotoViewer(v: String?) {
        _openPhotoViewer.value = v
    }


    //findContactsByName
    internal val _contactsByName =
        MutableStateFlow<ApiResult<EmptyModel>>(
            ApiResult.Empty()
        )
    val contactsByName = _contactsByName.asStateFlow()
    /**
     * Typical request: the catch step records the error text first and then hands the failure to
     * the handler, and every emitted value goes to the collector. Both the handler and the
     * collector receive this view model.
     */
    fun findContactsByName(data: FindContactsRM) {
        viewModelScope.launch {
            apiService.findContactsByName(data)
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    // Inside catch, this is the flow's collector, so the handler gets both the
                    // collector and the exception and can emit a value downstream.
                    FindContactsCatch(this@AppViewModel)(this, e)
                }.collect(FindContactsCollector(this@AppViewModel))
        }
    }

    // getGoogleToken
    internal val _gToken =
        MutableStateFlow<ApiResult<GoogleTokenOut>>(
            ApiResult.Empty()
        )
    val gToken = _gToken.asStateFlow()
    /**
     * Sends the given GoogleTokenIn and publishes the outcome on gToken. GetGoogleTokenReset
     * returns gToken to Empty.
     */
    fun getGoogleToken(data: GoogleTokenIn) {
        viewModelScope.launch {
            apiService.getGoogleToken(data)
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    GoogleTokenCatch(this@AppViewModel)(this, e)
                }.collect(GoogleTokenCollector(this@AppViewModel))
        }
    }

    /**
     * Returns gToken to Empty, so a screen observing it no longer sees the last outcome.
     */
    fun GetGoogleTokenReset() {
        _gToken.value = ApiResult.Empty()
    }

    //getVip
    internal val _getVip = MutableStateFlow<ApiResult<com.ralbevel.it.api.models.VipM>>(
        ApiResult.Empty()
    )
    val getVipRes = _getVip.asStateFlow()
    /**
     * Takes no input. The outcome is published on getVipRes.
     */
    fun getVip() {
        viewModelScope.launch {
            apiService.getVip()
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    VipCatch(this@AppViewModel)(this, e)
                }.collect(VipCollector(this@AppViewModel))
        }
    }

    fun GetVipReset() {
        _getVip.value = ApiResult.Empty()
    }

    //paymentsSubscribe
    internal val _paymentsSubscribe =
        MutableStateFlow<ApiResult<com.ralbevel.it.api.models.EmptyModel>>(
            ApiResult.Empty()
        )
    val paymentsSubscribeRes = _paymentsSubscribe.asStateFlow()
    /**
     * Sends the PSubscribeM given. The outcome goes to paymentsSubscribeRes, which holds an
     * EmptyModel result.
     */
    fun paymentsSubscribe(data: com.ralbevel.it.api.models.PSubscribeM) {
        viewModelScope.launch {
            apiService.paymentsSubscribe(data)
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    PaymentsSubscribeErrorHandler(this@AppViewModel)(this, e)
                }.collect(PaymentsSubscribeCollector(this@AppViewModel))
        }
    }

    fun PaymentsSubscribeReset() {
        _paymentsSubscribe.value = ApiResult.Empty()
    }

    //getSubtitles
    internal val _getSubtitles =
        MutableStateFlow<ApiResult<String>>(ApiResult.Empty())
    val getSubtitlesRes = _getSubtitles.asStateFlow()
    /**
     * Asks for subtitles by the given id. The result type is ApiResult of String.
     */
    fun getSubtitles(id: String) {
        viewModelScope.launch {
            apiService.getSubtitles(id)
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    SubtitlesCatch(this@AppViewModel)(this, e)
                }.collect(SubtitlesCollector(this@AppViewModel))
        }
    }

    fun GetSubtitlesReset() {
        _getSubtitles.value = ApiResult.Empty()
    }

    //Обновляем данные пользователя
    fun refreshMe(it: com.ralbevel.it.app.Me){
        // Copies id, phone, avatar, email, birthdate, countryCode, unreadNotifications and balance
        // from the argument onto Me. Fields not listed here keep their current values.
        com.ralbevel.it.app.Me.id = it.id
        com.ralbevel.it.app.Me.phone = it.phone
        com.ralbevel.it.app.Me.avatar = it.avatar
        com.ralbevel.it.app.Me.email = it.email
        com.ralbevel.it.app.Me.birthdate = it.birthdate
        com.ralbevel.it.app.Me.countryCode = it.countryCode
        com.ralbevel.it.app.Me.unreadNotifications = it.unreadNotifications
        com.ralbevel.it.app.Me.balance = it.balance
    }

    //ВЫХОД ИЗ АККАУНТА
    fun LogOut() {
        // isSubscribed must be read before Me.clear() runs, because it is written back afterwards.
        // This lets the subscription flag survive a logout while everything else on Me is cleared.
        val isSubscribed = com.ralbevel.it.app.Me.isSubscribed
        // Unsubscribes from the Firebase topic before Me is cleared.
        FirebaseInit.unsubscribeTopic()
        com.ralbevel.it.app.Me.clear()
        // Set after clear(), so the next launch is treated as a first launch whatever clear()
        // leaves in this field.
        com.ralbevel.it.app.Me.firstLaunch = true
        com.ralbevel.it.app.Me.isSubscribed = isSubscribed
    }

    // auth
    internal val _authRes =
        MutableStateFlow<ApiResult<AuthMRes>>(ApiResult.Empty())
    val authRes = _authRes.asStateFlow()
    /**
     * The handler here is called through handle(e) rather than invoked with the flow collector, so
     * it gets only the exception. The outcome goes to authRes.
     */
    fun auth(data: AuthM) {
        viewModelScope.launch {
            apiService.auth(data)
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    AppViewModelAuthCatch(this@AppViewModel).handle(e)
                }.collect(AppViewModelAuthCollector(this@AppViewModel))
        }
    }

    fun AuthReset() {
        _authRes.value = ApiResult.Empty()
    }

    // reg
    internal val _regRes =
        MutableStateFlow<ApiResult<AuthMRes>>(ApiResult.Empty())
    val regRes = _regRes.asStateFlow()
    /**
     * Takes the same AuthM input as auth but posts it to reg. Its result is kept separately in
     * regRes.
     */
    fun reg(data: AuthM) {
        viewModelScope.launch {
            apiService.reg(data)
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    RegErrorHandler(this@AppViewModel)(this, e)
                }.collect(RegCollector(this@AppViewModel))
        }
    }

    fun RegReset() {
        _regRes.value = ApiResult.Empty()
    }

    // setEmail
    internal val _setEmail = MutableStateFlow<ApiResult<EmptyModel>>(ApiResult.Empty())
    val setEmailRes = _setEmail.asStateFlow()
    // The address asked for, stored as the user's email once its code is approved.
    var newEmail: String? = null
        private set
    fun setEmail(data: SetEmailM) {
        // newEmail is recorded before the request starts, so it keeps the requested address even
        // if the request later fails.
        newEmail = data.email
        viewModelScope.launch {
            apiService.setEmail(data)
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    SetEmailErrorHandler(this@AppViewModel).handle(e)
                }.collect(SetEmailResultCollector(this@AppViewModel))
        }
    }

    fun SetEmailReset() {
        _setEmail.value = ApiResult.Empty()
    }

    // setEmailApprove
    internal val _setEmailApprove =
        MutableStateFlow<ApiResult<EmptyModel>>(ApiResult.Empty())
    val setEmailApproveRes = _setEmailApprove.asStateFlow()
    fun setEmailApprove(data: SetEmailCodeM) {
        viewModelScope.launch {
            apiService.setEmailApprove(data)
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    SetEmailApproveErrorHandler(this@AppViewModel).handle(e)
                }.collect(SetEmailApproveResultCollector(this@AppViewModel))
        }
    }

    fun SetEmailApproveReset() {
        _setEmailApprove.value = ApiResult.Empty()
    }

    //   checkEmail

    private var checkEmailJob: Job? = null
    internal val _checkEmail = MutableStateFlow<ApiResult<EmptyModel>>(ApiResult.Empty())
    val checkEmailRes = _checkEmail.asStateFlow()
    fun checkEmail(data: SetEmailM) {
        // Cancels the check still running, so that only the most recent address's answer can reach
        // checkEmailRes. A slower earlier reply cannot overwrite a newer one.
        checkEmailJob?.cancel()
        checkEmailJob = null
        checkEmailJob = viewModelScope.launch {
            apiService.checkEmail(data)
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    AppViewModelCheckEmailCatch(this@AppViewModel).handle(e)
                }.collect(AppViewModelCheckEmailCollector(this@AppViewModel))
        }
    }

    fun CheckEmailReset() {
        // A check still in flight is for an address that is no longer current.
        checkEmailJob?.cancel()
        _checkEmail.value = ApiResult.Empty()
    }

    //   setPassword
    internal val _setPassword =
        MutableStateFlow<ApiResult<EmptyModel>>(ApiResult.Empty())
    val setPasswordRes = _setPassword.asStateFlow()
    fun setPassword(data: SetOldPasswordM) {
        viewModelScope.launch {
            apiService.setPassword(data)
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    SetPasswordErrorHandler(this@AppViewModel).handle(e)
                }.collect(SetPasswordResultCollector(this@AppViewModel))
        }
    }

    fun SetPasswordReset() {
        _setPassword.value = ApiResult.Empty()
    }

    //   removeAccount
    internal val _removeAccount =
        MutableStateFlow<ApiResult<EmptyModel>>(ApiResult.Empty())
    val removeAccountRes = _removeAccount.asStateFlow()
    private var removeAccountJob: Job? = null
    fun removeAccount() {
        // Each call replaces the stored job with the new one. An earlier call's coroutine is not
        // cancelled here.
        removeAccountJob = viewModelScope.launch {
            apiService.removeAccount()
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    RemoveAccountErrorHandler(this@AppViewModel)(this, e)
                }.collect(RemoveAccountCollector(this@AppViewModel))
        }
    }

    fun RemoveAccountReset() {
        _removeAccount.value = ApiResult.Empty()
    }

    //   report
    internal val _report =
        MutableStateFlow<ApiResult<EmptyModel>>(ApiResult.Empty())
    val reportRes = _report.asStateFlow()
    private var reportJob: Job? = null
    fun report(data: ReportAccountM) {
        reportJob = viewModelScope.launch {
            apiService.report(data)
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    ReportErrorHandler(this@AppViewModel).handle(e)
                }.collect(ReportResultCollector(this@AppViewModel))
        }
    }

    fun ReportReset() {
        _report.value = ApiResult.Empty()
    }

    //   recoveryPassword
    internal val _recoveryPassword =
        MutableStateFlow<ApiResult<EmptyModel>>(ApiResult.Empty())
    val recoveryPasswordRes = _recoveryPassword.asStateFlow()
    fun recoveryPassword(data: SetPasswordM) {
        viewModelScope.launch {
            apiService.recoveryPassword(data)
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    RecoveryPasswordErrorHandler(this@AppViewModel)(this, e)
                }.collect(RecoveryPasswordCollector(this@AppViewModel))
        }
    }

    fun RecoveryPasswordReset() {
        _recoveryPassword.value = ApiResult.Empty()
    }

    // decodeAudio1
    internal val _decodeAudio1 =
        MutableStateFlow<ApiResult<DecodeAudioM>>(ApiResult.Empty())
    val decodeAudio1Res = _decodeAudio1.asStateFlow()

    /**
     * The file, language and optional duration go out as one multipart body built by getMultiPart.
     * The outcome lands in decodeAudio1Res as a DecodeAudioM result.
     */
    fun decodeAudio1(file: File, lang: String, audio_duration: Int? = null) {
        viewModelScope.launch {
            apiService.decodeAudio1(
                getMultiPart(
                    file = file, lang = lang, audio_duration = audio_duration
                )
            )
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    AppViewModelDecodeAudio1Catch(this@AppViewModel).handle(e)
                }.collect(AppViewModelDecodeAudio1Collector(this@AppViewModel))
        }
    }

    fun DecodeAudio1Reset() {
        _decodeAudio1.value = ApiResult.Empty()
    }

    // decodeAudio2
    internal val _decodeAudio2 =
        MutableStateFlow<ApiResult<DecodeAudioM>>(ApiResult.Empty())
    val decodeAudio2Res = _decodeAudio2.asStateFlow()
    /**
     * Sends only a DecodeIdM, with no file. The result uses the same DecodeAudioM type as
     * decodeAudio1, but in its own flow.
     */
    fun decodeAudio2(data: DecodeIdM) {
        viewModelScope.launch {
            apiService.decodeAudio2(data)
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    AppViewModelDecodeAudio2Catch(this@AppViewModel).handle(e)
                }.collect(AppViewModelDecodeAudio2Collector(this@AppViewModel))
        }
    }

    fun DecodeAudio2Reset() {
        _decodeAudio2.value = ApiResult.Empty()
    }

    // decodeImage
    internal val _decodeImage =
        MutableStateFlow<ApiResult<EmptyModel>>(ApiResult.Empty())
    val decodeImageRes = _decodeImage.asStateFlow()
    /**
     * Calls getMultiPart without a duration, so audio_duration stays null for images.
     */
    fun decodeImage(file: File, lang: String) {
        viewModelScope.launch {
            apiService.decodeImage(getMultiPart(file, lang))
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    AppViewModelDecodeImageCatch(this@AppViewModel).handle(e)
                }.collect(AppViewModelDecodeImageCollector(this@AppViewModel))
        }
    }

    fun DecodeImageReset() {
        _decodeImage.value = ApiResult.Empty()
    }

    // essayList
    internal val _essayList = MutableStateFlow<ApiResult<EssaysM>>(ApiResult.Empty())
    val essayListRes = _essayList.asStateFlow()
    /**
     * essayList replaces this with each successful result's items, apart from the raw essayListRes
     * result.
     */
    val essayListResult = MutableStateFlow(ArrayList<EssayM>())
    fun essayList() {
        viewModelScope.launch {
            apiService.essayList()
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    AppViewModelEssayListCatch(this@AppViewModel).handle(e)
                }.collect(AppViewModelEssayListCollector(this@AppViewModel))
        }
    }

    fun EssayListReset() {
        _essayList.value = ApiResult.Empty()
    }

    // essayNewTask
    internal val _essayNewTask =
        MutableStateFlow<ApiResult<EmptyModel>>(ApiResult.Empty())
    val essayNewTaskRes = _essayNewTask.asStateFlow()
    fun essayNewTask(data: EssayNewM) {
        viewModelScope.launch {
            apiService.essayNewTask(data)
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    AppViewModelEssayNewTaskCatch(this@AppViewModel).handle(e)
                }.collect(AppViewModelEssayNewTaskCollector(this@AppViewModel))
        }
    }

    fun EessayNewTaskReset() {
        _essayNewTask.value = ApiResult.Empty()
    }

    // essayProcessTask
    internal val _essayProcessTask =
        MutableStateFlow<ApiResult<EmptyModel>>(ApiResult.Empty())
    val essayProcessTaskRes = _essayProcessTask.asStateFlow()
    fun essayProcessTask(data: EssayProcessM) {
        viewModelScope.launch {
            apiService.essayProcessTask(data)
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    EssayProcessCatch(this@AppViewModel)(this, e)
                }.collect(EssayProcessCollector(this@AppViewModel))
        }
    }

    fun EssayProcessTaskReset() {
        _essayProcessTask.value = ApiResult.Empty()
    }

    // homeworkList
    internal val _homeworkList =
        MutableStateFlow<ApiResult<HomeworksM>>(ApiResult.Empty())
    val homeworkListRes = _homeworkList.asStateFlow()
    /**
     * Held separately from homeworkListRes; homeworkList() replaces it with each successful
     * result's items.
     */
    val homeworkListResult = MutableStateFlow(ArrayList<HomeworkM>())
    fun homeworkList() {
        viewModelScope.launch {
            apiService.homeworkList()
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    HomeworkListCatch(this@AppViewModel)(this, e)
                }.collect(HomeworkListCollector(this@AppViewModel))
        }
    }

    fun HomeworkListReset() {
        _homeworkList.value = ApiResult.Empty()
    }

    // homeworkNewTask
    internal val _homeworkNewTask =
        MutableStateFlow<ApiResult<EmptyModel>>(ApiResult.Empty())
    val homeworkNewTaskRes = _homeworkNewTask.asStateFlow()
    fun homeworkNewTask(data: HomeworkNewTaskRM) {
        viewModelScope.launch {
            apiService.homeworkNewTask(data)
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    HomeworkNewTaskCatch(this@AppViewModel)(this, e)
                }.collect(HomeworkNewTaskCollector(this@AppViewModel))
        }
    }

    fun HomeworkNewTaskReset() {
        _homeworkNewTask.value = ApiResult.Empty()
    }

    // homeworkProcessTask
    internal val _homeworkProcessTask =
        MutableStateFlow<ApiResult<EmptyModel>>(ApiResult.Empty())
    val homeworkProcessTaskRes = _homeworkProcessTask.asStateFlow()
    fun homeworkProcessTask(data: HomeworkProcessTaskRM) {
        viewModelScope.launch {
            apiService.homeworkProcessTask(data)
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    HomeworkProcessTaskErrorHandler(this@AppViewModel)(this, e)
                }.collect(HomeworkProcessTaskCollector(this@AppViewModel))
        }
    }

    fun HomeworkProcessTaskReset() {
        _homeworkProcessTask.value = ApiResult.Empty()
    }

    // notesNewTask
    internal val _notesNewTask =
        MutableStateFlow<ApiResult<EmptyModel>>(ApiResult.Empty())
    val notesNewTaskRes = _notesNewTask.asStateFlow()
    /**
     * id defaults to an empty string. sendComplain is the caller shown that passes one, giving the
     * complaint index as text.
     */
    fun notesNewTask(data: NotesRM, id: String = "") {
        viewModelScope.launch {
            apiService.notesNewTask(data, id)
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    NotesNewTaskErrorHandler(this@AppViewModel)(this, e)
                }.collect(NotesNewTaskCollector(this@AppViewModel))
        }
    }

    fun NotesNewTaskReset() {
        _notesNewTask.value = ApiResult.Empty()
    }

    /**
     * The callback gets the chosen complaint index first; the index then goes to notesNewTask as
     * its id text, e.g. 3 becomes "3".
     */
    fun sendComplain(index: Int, callback: (Int) -> Unit) {
        callback(index)
        notesNewTask(NotesRM("", "", ""), index.toString())
    }

    // notesProcessTask
    internal val _notesProcessTask =
        MutableStateFlow<ApiResult<EmptyModel>>(ApiResult.Empty())
    val notesProcessTaskRes = _notesProcessTask.asStateFlow()
    fun notesProcessTask(data: NoteIdM) {
        viewModelScope.launch {
            apiService.notesProcessTask(data)
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    NotesProcessTaskErrorHandler(this@AppViewModel)(this, e)
                }.collect(NotesProcessTaskCollector(this@AppViewModel))
        }
    }

    fun NotesProcessTaskReset() {
        _notesProcessTask.value = ApiResult.Empty()
    }

    // rewriteList
    internal val _rewriteList =
        MutableStateFlow<ApiResult<GenresM>>(ApiResult.Empty())
    val rewriteListRes = _rewriteList.asStateFlow()
    /**
     * rewriteList() replaces this with each successful result's items. It is kept apart from
     * rewriteListRes.
     */
    val rewriteListResult = MutableStateFlow(ArrayList<GenreM>())
    /**
     * The handler is called through handle(e), so it gets only the exception. rewriteListResult is
     * kept apart from rewriteListRes.
     */
    fun rewriteList() {
        viewModelScope.launch {
            apiService.rewriteList()
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    RewriteListErrorHandler(this@AppViewModel).handle(e)
                }.collect(RewriteListResultCollector(this@AppViewModel))
        }
    }

    fun RewriteListReset() {
        _rewriteList.value = ApiResult.Empty()
    }

    // rewriteNewTask
    internal val _rewriteNewTask =
        MutableStateFlow<ApiResult<EmptyModel>>(ApiResult.Empty())
    val rewriteNewTaskRes = _rewriteNewTask.asStateFlow()
    fun rewriteNewTask(data: RewriteNewRM) {
        viewModelScope.launch {
            apiService.rewriteNewTask(data)
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    RewriteNewTaskErrorHandler(this@AppViewModel).handle(e)
                }.collect(RewriteNewTaskResultCollector(this@AppViewModel))
        }
    }

    fun RewriteNewTaskReset() {
        _rewriteNewTask.value = ApiResult.Empty()
    }

    /**
     * Same request pattern as the other process tasks: it sends a RewriteIdRM and publishes an
     * EmptyModel result.
     */
    internal val _rewriteProcessTask =
        MutableStateFlow<ApiResult<EmptyModel>>(ApiResult.Empty())
    val rewriteProcessTaskRes = _rewriteProcessTask.asStateFlow()
    fun rewriteProcessTask(data: RewriteIdRM) {
        viewModelScope.launch {
            apiService.rewriteProcessTask(data)
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    RewriteProcessTaskErrorHandler(this@AppViewModel).handle(e)
                }.collect(RewriteProcessTaskResultCollector(this@AppViewModel))
        }
    }

    fun RewriteProcessTaskReset() {
        _rewriteProcessTask.value = ApiResult.Empty()
    }

    // examNewTask
    internal val _examNewTask =
        MutableStateFlow<ApiResult<EmptyModel>>(ApiResult.Empty())
    val examNewTaskRes = _examNewTask.asStateFlow()
    fun examNewTask(data: ExamNewRM) {
        viewModelScope.launch {
            apiService.examNewTask(data)
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    ExamNewTaskCatch(this@AppViewModel)(this, e)
                }.collect(ExamNewTaskCollector(this@AppViewModel))
        }
    }

    fun ExamNewTaskReset() {
        _examNewTask.value = ApiResult.Empty()
    }

    /**
     * A plain language holder that starts as an empty string and is changed only by setTempLang.
     */
    var tempLang: String = ""
        private set
    fun setTempLang(vl: String) {
        tempLang = vl
    }

    // imageUpload
    internal val _imageUpload =
        MutableStateFlow<ApiResult<EmptyModel>>(ApiResult.Empty())
    val imageUploadRes = _imageUpload.asStateFlow()
    /**
     * The bitmap is turned into a file before the coroutine starts, on the caller's thread,
     * because flowOn moves only the ApiService flow. The file then goes out as a multipart body
     * with the given language.
     */
    fun imageUpload(bt: Bitmap, lang: String, ctx: Context) {
        val file = CompressImage.convertBitmapToFile(ctx, bt)
        viewModelScope.launch {
            apiService.imageUpload(getMultiPart(file, lang))
                .flowOn(defaultDispatcher).catch { e ->
                    err = e.message ?: err
                    ImageUploadErrorHandler(this@AppViewModel)(this, e)
                }.collect(ImageUploadCollector(this@AppViewModel))
        }
    }

    fun ImageUploadReset() {
        _imageUpload.value = ApiResult.Empty()
    }

}
