/*
 * Builds the notes screen: the user picks a photo, a video link or an audio file, confirms, and
 * the screen sends that source off and shows the text that comes back. Notes owns the source state
 * and reacts to view-model results on every recomposition. Notes_View draws the picker, preview,
 * length controls and result, and reports choices back only through callbacks. Confirming sets a
 * language, which Notes then sees together with a source and dispatches: a photo goes to image
 * upload and then a notes request, a link goes to a subtitle fetch, language identification and a
 * notes request, and audio is handed to the view model before navigating to audio processing. The
 * returned message becomes detected text, which flows back into Notes_View as its result, and each
 * API result is reset after use so it is handled once.
 */
package com.ralbevel.it.ui.main.Tasks

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.ralbevel.it.R
import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.NotesRM
import com.ralbevel.it.app.Me
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.tools.saveToBuffer
import com.ralbevel.it.ui.LanguagesTitles
import com.ralbevel.it.ui.ScreensTitles
import com.ralbevel.it.ui.main.Tasks.video.YoutubePlayer
import com.ralbevel.it.uiComponents.DefaultFieldButton
import com.ralbevel.it.uiComponents.DefaultText
import com.ralbevel.it.uiComponents.DialogChooseAudio
import com.ralbevel.it.uiComponents.DialogChooseVideo
import com.ralbevel.it.uiComponents.PaddingModifiers
import com.ralbevel.it.uiComponents.ShowLoadOrError
import com.ralbevel.it.uiComponents.ShowWaveProgress
import com.ralbevel.it.uiComponents.barElements.RadioLine
import com.ralbevel.it.uiComponents.barElements.SliderLine
import com.ralbevel.it.uiComponents.barElements.TaskLineResult
import com.ralbevel.it.uiComponents.barElements.TaskTitle
import com.ralbevel.it.uiComponents.posts.ItemPostType
import com.ralbevel.it.uiComponents.posts.TypePost
import com.ralbevel.it.vm.AppViewModel
import com.google.mlkit.nl.languageid.LanguageIdentification

/**
 * Notes is a composable function that serves as the main entry point for the Notes screen.
 * It handles state management, initialization, and various side effects like language setting,
 * image detection, and subtitle fetching.
 *
 * @param nav The NavHostController for navigation
 * @param appViewModel The shared AppViewModel instance
 * @param viewModel The AppViewModel instance for note-related operations
 */
@Composable
fun Notes(
    nav: NavHostController? = null,
    appViewModel: AppViewModel = hiltViewModel(),
    viewModel: AppViewModel = hiltViewModel()
) {
    // Photo state lives in appViewModel and is cleared in three places: the first-composition
    // block, the clear callback and the DisposableEffect further down.
    val photoDetected = appViewModel.photoDetected.collectAsState()
    val photoTextDetected = appViewModel.photoTextDetected.collectAsState()

    // Each ApiResult collected here drives overlays and follow-up requests directly in the
    // composition body, so every Success branch below must call its Reset, or the same result
    // would be handled again on the next recomposition.
    val getSubtitles_Res = viewModel.getSubtitlesRes.collectAsState()

    // Pending language; a non-empty value together with a source means the source is ready to
    // dispatch, and each of the three dispatch branches below clears it afterwards.
    val name = rememberSaveable { mutableStateOf("") }

    val link = rememberSaveable { mutableStateOf("") }
    // linkAudio and linkTitle come from the video dialog and are only passed on to the view model;
    // they are nullable because the dialog callback hands back nullable strings.
    val linkAudio = rememberSaveable { mutableStateOf<String?>("") }
    val linkTitle = rememberSaveable { mutableStateOf<String?>("") }

    val audio = rememberSaveable { mutableStateOf(null as Uri?) }

    val detectedText = appViewModel.detectedText.collectAsState()

    // Mirrors of the view's length controls, set through setIsLength and setLength. Length is sent
    // only while isLength is true, otherwise null; for example, on with 150 sends 150, and off
    // sends null.
    val isLength = rememberSaveable { mutableStateOf(false) }
    val length = rememberSaveable { mutableStateOf(100) }

    // rememberSaveable keeps the flag across state restoration, so this reset does not repeat; it
    // clears any leftover global language, photo, photo text and detected text before the first
    // dispatch check.
    val init = rememberSaveable { mutableStateOf(false) }
    if (!init.value) {
        Me.workLanguage = null
        appViewModel.setPhotoDetected()
        appViewModel.setPhotoTextDetected()
        appViewModel.setDetectedText()

        init.value = true
    }

    val getNotesNewTask_Res = viewModel.notesNewTaskRes.collectAsState()

    // Watch for changes to the workLanguage
    val workLanguage = Me.workLanguage
    // Me.workLanguage is a global hand-off: setLang writes it, and it is copied into name here on
    // every recomposition while it stays non-null.
    if (workLanguage != null)
        name.value = workLanguage
    // Photo branch: needs both a language and a bitmap. The language is stored with setTempLang
    // because the notes request is built later, when imageUploadRes succeeds, and reads it back
    // from tempLang.
    if (name.value.isNotEmpty() && photoDetected.value != null) {
        viewModel.setTempLang(name.value)
        viewModel.imageUpload(photoDetected.value!!, name.value, getComposableActivity())

        // Clearing both the global and name stops this branch, and the two below, from firing
        // again on the next recomposition.
        Me.workLanguage = null
        name.value = ""
    }

    // Audio branch: copies the language, Uri and length settings into the view model, then leaves
    // for audio processing; with a null nav nothing navigates, but the state is still cleared.
    if (name.value.isNotEmpty() && audio.value != null) {
        appViewModel.setWorkLanguage(name.value)
        appViewModel.setWorkAudio(audio.value)
        appViewModel.setWorkAudioIsLength(isLength.value)
        appViewModel.setWorkAudioLength(length.value)

        nav?.navigate(ScreensTitles.ProcessAudio.title)

        Me.workLanguage = null
        name.value = ""
    }
    // Link branch: stores the language, link, audio link and title in the view model; the subtitle
    // result it requests is handled further down.
    if (name.value.isNotEmpty() && link.value.isNotEmpty()) {
        appViewModel.setWorkLanguage(name.value)
        appViewModel.setWorkLink(link.value)
        appViewModel.setWorkLinkAudio(linkAudio.value)
        appViewModel.setWorkLinkTitle(linkTitle.value)

        // Takes the video id from the v query parameter when present, else from the last path
        // segment. A link ending in watch?v=abc12 yields abc12, and a path ending in /abc12 with
        // no query also yields abc12. If neither exists, no subtitles are requested, but name is
        // still cleared.
        val vId = Uri.parse(link.value).getQueryParameter("v") ?: Uri.parse(link.value).lastPathSegment
        if (vId != null) {
            viewModel.getSubtitles(vId)
        }

        Me.workLanguage = null
        name.value = ""
    }

    // Notes_View gets plain values and callbacks, and every change it makes comes back through
    // these lambdas, so Notes remains the single owner of the source state.
    Notes_View(
        nav,
        name.value,
        link.value,
        detectedText.value,
        audio.value,
        photoDetected.value,
        photoTextDetected.value,
        isLength.value,
        setIsLength = { isLength.value = it },
        setLength = { length.value = it },
        clear = {
            Me.workLanguage = null
            name.value = ""
            link.value = ""
            audio.value = null
            appViewModel.setPhotoDetected()
            appViewModel.setPhotoTextDetected()
            appViewModel.setDetectedText()
        },
        setLang = {
            Me.workLanguage = if (it.isEmpty()) null else it
            name.value = LanguagesTitles.English.title
        },
        setLink = { s1, s2, s3 ->
            link.value = s1
            linkAudio.value = s2
            linkTitle.value = s3
        },
        setAudio = {
            audio.value = it
            LOG.showLog("audio = ${audio.value?.path}")
        },
    )

    // Success: the server message becomes detected text, which Notes_View receives as taskResult.
    // Reset runs even when data or message is null, so an empty success is dropped rather than
    // handled again.
    if (getNotesNewTask_Res.value is ApiResult.Success<*>) {
        val res = getNotesNewTask_Res.value.data
        res?.message?.let { appViewModel.setDetectedText(it) }

        viewModel.NotesNewTaskReset()
    }
    // Loading and Error each show an overlay; the error overlay's action resets the result, after
    // which this branch no longer matches.
    if (getNotesNewTask_Res.value is ApiResult.Loading) {
        ShowLoadOrError(loading = true) {}
    }
    if (getNotesNewTask_Res.value is ApiResult.Error) {
        ShowLoadOrError(error = true, errorMessage = getNotesNewTask_Res.value.error ?: "") {
            viewModel.NotesNewTaskReset()
        }
    }

    // Each "<br>" is turned into a newline before language detection and before the text is sent.
    // The request is then sent with the detected language code. If detection returns "und", it
    // falls back to the language chosen for the link, kept as the work language.
    if (getSubtitles_Res.value is ApiResult.Success<*>) {
        val res = getSubtitles_Res.value.data
        if (res != null) {
            val resMod = res.replace("<br>", "\n")
            LOG.showLog("SUBTITLES = $resMod")

            val languageIdentifier = LanguageIdentification.getClient()
            // Sent with the language chosen for the link when the text's own can't be told.
            val notesInWorkLanguage = {
                viewModel.notesNewTask(
                    NotesRM(
                        resMod,
                        "",
                        appViewModel.workLanguage ?: "",
                        if (isLength.value) length.value else null,
                        video_url = link.value
                    )
                )
            }
            // The listeners run asynchronously, after the reset below has already cleared the
            // result. A failed identification is treated as "und". The client is closed once
            // the identification completes.
            languageIdentifier.identifyLanguage(resMod)
                .addOnSuccessListener { languageCode ->
                    if (languageCode == "und") {
                        LOG.showLog("Can't identify language.")
                        notesInWorkLanguage()
                    } else {
                        LOG.showLog("Language: $languageCode")
                        // The detected code replaces the user's choice; for example, German
                        // subtitles are sent as "de" whatever language was picked for the link.
                        viewModel.notesNewTask(
                            NotesRM(
                                resMod,
                                "",
                                languageCode,
                                if (isLength.value) length.value else null,
                                video_url = link.value
                            )
                        )
                    }
                }
                .addOnFailureListener { notesInWorkLanguage() }
                .addOnCompleteListener { languageIdentifier.close() }
        }
        // The listeners read link, isLength and length from their state holders when they fire,
        // not now, so any change made in between is what gets sent.
        viewModel.GetSubtitlesReset()
    }
    if (getSubtitles_Res.value is ApiResult.Loading) {
        ShowLoadOrError(loading = true) {}
    }
    if (getSubtitles_Res.value is ApiResult.Error) {
        ShowLoadOrError(error = true, errorMessage = getSubtitles_Res.value.error ?: "") {
            viewModel.GetSubtitlesReset()
        }
    }

    // Keyed on the lifecycle owner: when this screen leaves the composition or the owner changes,
    // photo, photo text and detected text are cleared in the view model, so a later visit does not
    // show an old result.
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        onDispose {
            appViewModel.setPhotoDetected()
            appViewModel.setPhotoTextDetected()
            appViewModel.setDetectedText()
        }
    }

    // Image upload is the first step of the photo path; its success is turned into a notes
    // request.
    val getImageUploadRes = viewModel.imageUploadRes.collectAsState()
    if (getImageUploadRes.value is ApiResult.Success<*>) {
        val res = getImageUploadRes.value.data
        res?.img_url?.let { imgUrl ->
            LOG.showLog("RES IMAGE = $imgUrl")
            // The text is empty and the image URL goes in as the fifth positional argument; the
            // language is the one stored by setTempLang in the photo branch.
            viewModel.notesNewTask(
                NotesRM(
                    "",
                    "",
                    viewModel.tempLang,
                    if (isLength.value) length.value else null,
                    imgUrl
                )
            )
        }

        // Reset runs even when img_url is null, so a success without a URL ends the photo path
        // with no notes request.
        viewModel.ImageUploadReset()
    }
    if (getImageUploadRes.value is ApiResult.Loading) {
        ShowLoadOrError(loading = true) {}
    }
    if (getImageUploadRes.value is ApiResult.Error) {
        ShowLoadOrError(error = true, errorMessage = getImageUploadRes.value.error ?: "") {
            viewModel.ImageUploadReset()
        }
    }
}

/**
 * Notes_View is the main composable function for the Notes screen UI.
 * It handles the display of different note sources (photo, video, audio) and
 * their corresponding processing options.
 */
@Composable
fun Notes_View(
    nav: NavHostController? = null,
    lang: String = "",
    link: String = "",
    taskResult: String? = null,
    audio: Uri? = null,
    photoDetected: Bitmap? = null,
    photoTextDetected: String? = null,
    isLength: Boolean = false,
    setIsLength: (Boolean) -> Unit = {},
    setLength: (Int) -> Unit = {},

    clear: () -> Unit = {},
    setLang: (String) -> Unit = {},
    setLink: (String, String?, String?) -> Unit = { _, _, _ -> },
    setAudio: (Uri?) -> Unit = {},
) {
    // The view keeps its own copies of the length settings and pushes them up through setIsLength
    // and setLength; the parent's copies are the ones requests use.
    val modLength = rememberSaveable { mutableStateOf(false) }
    val length = rememberSaveable { mutableStateOf(100) }

    // zoom switches between the expanded result and the normal layout; clear does not reset it.
    val zoom = rememberSaveable { mutableStateOf(false) }

    // openLang is a one-shot flag consumed after the Column, while openVideo and openAudio stay
    // true for as long as their dialog is shown.
    val openLang = rememberSaveable { mutableStateOf(false) }
    val openVideo = rememberSaveable { mutableStateOf(false) }
    val openAudio = rememberSaveable { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .then(PaddingModifiers())
            .fillMaxSize()
            .padding(top = dimensionResource(R.dimen.padding_top))
            .verticalScroll(rememberScrollState()),
    ) {
        // Always composed so its AnimatedVisibility can animate in and out; its collapse action
        // sets zoom back to false.
        zoomContent(zoom.value, taskResult = taskResult, lang = lang, length = length.value) {
            zoom.value = false
        }

        // The rest of the screen is hidden while zoomed.
        if (!zoom.value) {
            TaskTitle(
                stringResource(R.string.sourse_title),
            )

            // Only one source is shown, in priority order: audio, then link, then photo; with
            // none, the picker appears. clear empties all three, which returns the screen to the
            // picker.
            if (audio != null) {
                Box(
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.left_right_padding_mini),
                        end = dimensionResource(R.dimen.left_right_padding_mini),
                        top = dimensionResource(R.dimen.left_right_padding_mini),
                    ),
                ) {
                    ShowWaveProgress(audio)
                }

                removeContent { clear() }

                // Write result
                if (taskResult != null && modLength.value)
                    ItemPostType(
                        type = TypePost.Type0.title,
                        txt = stringResource(R.string.words) + " " + length.value,
                    )
                // The tag above appears only when a result exists and length mode is on, and shows
                // the words label followed by this view's slider value.
                writeResult(taskResult, zoom = zoom.value,
                    activity = getComposableActivity(),
                    clickZoom = { zoom.value = true },
                )
            }
            else if (link.isNotEmpty()) {
                // The fixed 200dp height gives the embedded player its own space above the remove
                // action.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp)
                        .padding(0.dp, 15.dp, 0.dp, 0.dp)
                ) {
                    YoutubePlayer(
                        videoUrl = link,
                    )
                }

                removeContent { clear() }

                // Write result
                if (taskResult != null && modLength.value)
                    ItemPostType(
                        type = TypePost.Type0.title,
                        txt = stringResource(R.string.words) + " " + length.value,
                    )
                writeResult(taskResult, zoom = zoom.value,
                    activity = getComposableActivity(),
                    clickZoom = { zoom.value = true },
                )
            }
            else if (photoDetected != null) {
                // Shows the captured bitmap, followed by the same remove, tag and result layout
                // used for audio and links.
                examImg(photoDetected)

                removeContent { clear() }

                // Write result
                if (taskResult != null && modLength.value)
                    ItemPostType(
                        type = TypePost.Type0.title,
                        txt = stringResource(R.string.words) + " " + length.value,
                    )
                writeResult(taskResult, zoom = zoom.value,
                    activity = getComposableActivity(),
                    clickZoom = { zoom.value = true },
                )
            }
            else {
                // Shown only when no source is chosen: a description followed by the three source
                // cards.
                DefaultText(
                    stringResource(R.string.sourse_description),
                    TextAlign.Start,
                    maxLines = 5,
                    color = colorResource(R.color.text_color_def),
                    paddingStart = dimensionResource(R.dimen.left_right_padding_mini).value.toInt(),
                    paddingRight = dimensionResource(R.dimen.left_right_padding_mini).value.toInt(),
                )

                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.left_right_padding_mini),
                            end = dimensionResource(R.dimen.left_right_padding_mini),
                            top = 16.dp,
                        )
                ) {
                    // Equal weights split the row into three cards of the same width. Photo
                    // navigates away to capture, while video and audio open the dialogs below.
                    Box(modifier = Modifier.weight(1f)) {
                        TypeSourse(
                            title = stringResource(R.string.s_photo),
                            img = R.drawable.s_photo,
                            click = {
                                nav?.navigate(ScreensTitles.TakePhoto.title)
                            },
                        )
                    }
                    Box(modifier = Modifier.weight(1f)) {
                        TypeSourse(
                            title = stringResource(R.string.s_video),
                            img = R.drawable.s_video,
                            click = { openVideo.value = true },
                        )
                    }
                    Box(modifier = Modifier.weight(1f)) {
                        TypeSourse(
                            title = stringResource(R.string.s_audio),
                            img = R.drawable.s_audio,
                            click = { openAudio.value = true },
                        )
                    }
                }
            }

            // Length controls and the make-notes button are shown only until a result arrives;
            // after that, only the result and the remove action remain.
            if (taskResult == null) {
                RadioLine(
                    stringResource(R.string.lenght_title),
                    20,
                    modLength.value,
                ) {
                    modLength.value = it
                    setIsLength(it)
                    // Pushes the current slider value when the mode is toggled, so the parent
                    // holds the right length even if the slider never moves; turning the mode on
                    // with the default keeps 100 in both copies.
                    setLength(length.value)
                }

                // The slider appears only in length mode, and each move updates both the local and
                // the parent length.
                if (modLength.value) {
                    SliderLine(length.value) { length.value = it; setLength(it) }
                }

                Spacer(Modifier.weight(1f))
                // Enabled for a link or audio at any time, but for a photo only while lang is
                // empty, that is, while no language is waiting to be dispatched.
                DefaultFieldButton(
                    stringResource(R.string.bt_make_notes),
                    enabled = (photoDetected != null && lang.isEmpty()) || link.isNotEmpty() || audio != null,
                    paddingLeftRight = dimensionResource(R.dimen.left_right_padding_mini).value.toInt(),
                    paddingBottom = dimensionResource(R.dimen.padding_bottom).value.toInt(),
                ) { openLang.value = true }
            }
        }
    }

    // The button only sets the flag, which is consumed here. It is reset first so setLang runs
    // once, and it always passes the English detect value, which setLang stores as the work
    // language unless it is empty.
    if (openLang.value) {
        openLang.value = false
        setLang(LanguagesTitles.English.detect)
    }

    // Dialog results go straight to the parent, and cancel only closes the dialog. A non-empty
    // link shows the link preview and is dispatched once a language is set.
    if (openVideo.value) {
        DialogChooseVideo(
            cancel = { openVideo.value = false },
            ok = { videoLink, videoAudio, videoTitle ->
                openVideo.value = false
                setLink(videoLink, videoAudio, videoTitle)
            },
        )
    }
    if (openAudio.value) {
        DialogChooseAudio(
            cancel = { openAudio.value = false },
            ok = {
                openAudio.value = false
                setAudio(it)
            },
        )
    }
}

/**
 * writeResult displays the result of a task with options to copy to clipboard
 * and zoom in for a full-screen view.
 */
@Composable
fun writeResult(
    taskResult: String? = null,
    title: String = stringResource(R.string.detected_text_title),
    zoom: Boolean = false,
    activity: Activity,
    clickZoom: () -> Unit = {},
) {
    // Nothing is drawn without a result. Copy passes the given activity to saveToBuffer, and zoom
    // only calls back, so the caller owns the zoom state. The text is capped at 99 lines here,
    // versus 999 in zoomContent.
    if (taskResult != null) {
        TaskLineResult(
            title, taskResult,
            clickCopy = { taskResult.saveToBuffer(activity) },
            clickZoom = { clickZoom() },
        )
        DefaultText(
            taskResult,
            TextAlign.Start,
            color = colorResource(R.color.text_color_def),
            paddingTop = 10,
            paddingStart = dimensionResource(R.dimen.left_right_padding_mini).value.toInt(),
            paddingBottom = dimensionResource(R.dimen.padding_bottom).value.toInt(),
            paddingRight = dimensionResource(R.dimen.left_right_padding_mini).value.toInt(),
            maxLines = 99,
        )
    }
}

/**
 * TypeSourse creates a selectable card for source types (photo, video, audio).
 * Each card has an icon and text, with a specific background color.
 */
@Composable
fun TypeSourse(
    title: String = stringResource(R.string.s_photo),
    img: Int = R.drawable.s_audio,
    bg: Color = colorResource(R.color.sourse_bg),
    click: () -> Unit = {}
) {
    val configuration = LocalConfiguration.current

    val shape = RoundedCornerShape(8.dp)
    // The whole card is the click target; the shadow is drawn with an 8dp rounded shape under a
    // 2dp white border.
    Card(
        border = BorderStroke(2.dp, Color.White),

        modifier = Modifier
            .shadow(8.dp, shape, spotColor = Color.Gray)
            .clickable { click() }
    ) {
        // The fixed 88dp height keeps the three cards in the row the same height whatever the
        // length of their titles.
        Column (
            modifier = Modifier
                .height(88.dp)
                .background(bg)
                .padding(
                    dimensionResource(R.dimen.left_right_padding_micro),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painterResource(img), "",
                modifier = Modifier
                    .size(48.dp)
                    .fillMaxHeight(),
                contentScale = ContentScale.Fit,
            )
            // An empty title leaves only the icon.
            if (title.isNotEmpty()) {
                DefaultText(
                    title,
                    TextAlign.Center,
                    fontWeight = FontWeight.SemiBold,
                    paddingTop = 0,
                    color = colorResource(R.color.sourse_color),
                )
            }
        }
    }
}

/**
 * removeContent displays a clickable "Remove" text button
 * that is used to clear the current content.
 */
@Composable
fun removeContent(clear: () -> Unit = {}) {
    // A null indication with a remembered interaction source makes the text clickable without a
    // ripple; the text is aligned to the end, inside the mini side padding.
    Text(
        text = stringResource(R.string.bt_remove),
        modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp, 15.dp, dimensionResource(R.dimen.left_right_padding_mini), 0.dp)
            .clickable(remember { MutableInteractionSource() }, null) { clear() },

        fontWeight = FontWeight.Normal, fontSize = 16.sp, textAlign = TextAlign.End
    )
}

/**
 * zoomContent shows the task result expanded, with copy and collapse actions.
 */
@SuppressLint("SuspiciousIndentation")
@Composable
fun zoomContent(
    zoom: Boolean = false,
    title: String = stringResource(R.string.detected_text_title),
    taskResult: String? = null,
    lang: String = "",
    length: Int = 0,
    setZoom: () -> Unit = {},
) {
    // Copy is deferred through isSave: the click sets it, and the next composition copies once and
    // resets it. Unlike writeResult, saveToBuffer is called here without an activity.
    val isSave = rememberSaveable { mutableStateOf(false) }

    if (isSave.value) {
        if (taskResult != null) {
            taskResult.saveToBuffer()
        }
        isSave.value = false
    }

    // Expands from the top when zoom turns on, and shrinks with a fade when it turns off; the
    // content leaves the composition after the exit animation.
    AnimatedVisibility(
        visible = zoom,
        enter = expandVertically(expandFrom = Alignment.Top),
        exit = shrinkVertically() + fadeOut(),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    bottom = dimensionResource(R.dimen.padding_bottom),
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Column {
                // Write result
                if (taskResult != null) {
                    // Here the result line's zoom action collapses the view, since setZoom is the
                    // caller's lambda that sets zoom to false.
                    TaskLineResult(
                        title, taskResult,
                        clickCopy = { isSave.value = true },
                        clickZoom = { setZoom() },
                    )

                    DefaultText(
                        taskResult,
                        TextAlign.Start,
                        color = colorResource(R.color.text_color_def),
                        paddingTop = 10,
                        paddingStart = dimensionResource(R.dimen.left_right_padding_mini).value.toInt(),
                        paddingRight = dimensionResource(R.dimen.left_right_padding_mini).value.toInt(),
                        maxLines = 999,
                    )
                }
            }
        }
    }
}
