/*
 * Turns a picked audio file into a note: on first composition it sends the file for decoding, and
 * each request state from the view model then drives the next step. A first decode answer that
 * already carries a transcript goes straight to a new notes task, while one with only an id starts
 * repeated lookups by that id until a transcript arrives. The message from the notes answer is
 * handed to the app view model and the screen goes back. Any error shows a message whose click
 * resets that state and goes back. Each Success branch resets its own state, so it is acted on
 * once rather than on every recomposition.
 */
package com.ralbevel.it.ui.main.Tasks.loading

import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.ralbevel.it.R
import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.DecodeIdM
import com.ralbevel.it.api.models.NotesRM
import com.ralbevel.it.tools.FileFromUriContent
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.ui.LanguagesTitles
import com.ralbevel.it.uiComponents.BackgroundLayer
import com.ralbevel.it.uiComponents.ShowLoadOrError
import com.ralbevel.it.uiComponents.emptyLists.RobotInfo
import com.ralbevel.it.vm.AppViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * appViewModel supplies the work audio, language, length and detected text, while viewModel owns
 * the request states and the calls that fill them.
 */
@Composable
fun ProcessAudio (
    nav: NavHostController? = null,
    appViewModel: AppViewModel = hiltViewModel(),
    viewModel: AppViewModel = hiltViewModel(),
    ){
    val ctx = LocalContext.current
    val uiDecodeState by viewModel.decodeAudio1Res.collectAsState()
    val uiDecodeAudio2State by viewModel.decodeAudio2Res.collectAsState()
    val uiNotesNewTaskState by viewModel.notesNewTaskRes.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    // Holds the id from the first decode answer so the later lookups and the note can use it;
    // being saveable, it survives recreation of the screen.
    var audioId by rememberSaveable { mutableStateOf(0) }
    val detectLanguage = rememberSaveable { mutableStateOf(LanguagesTitles.English.detect) }
    // Guards the start so the decode request is sent a single time across recompositions and,
    // being saveable, across recreation.
    val once = rememberSaveable { mutableStateOf(false) }
    if (!once.value){
        if (appViewModel.workLanguage != null)
            // A work language set in the app view model overrides the English default; the chosen
            // value is also sent with the note.
            detectLanguage.value = appViewModel.workLanguage!!
        LOG.showLog("Audio lang=${detectLanguage.value}; ${appViewModel.workAudio}")
        if (appViewModel.workAudio != null){
            // If reading the file from its content uri or starting the request throws, a toast is
            // shown and the screen goes back without a request.
            try {
                viewModel.decodeAudio1(
                    FileFromUriContent.fileFromContentUri(ctx, appViewModel.workAudio!!),
                    lang = detectLanguage.value)
            } catch (e: Exception){
                LOG.showToast(ctx, "Ошибка файла")
                nav?.popBackStack()
            }
        }
        once.value=true
    }

    ProcessAudio_View()

//---------------------UI управление --------------------------------
    if (uiDecodeState is ApiResult.Success) {
        LOG.showLog("DECODE AUDIO ID=${uiDecodeState.data?.id}")
        // Stays 0 when the answer carries no id, so the note is then sent with audio_id 0.
        var decodedId = 0
        uiDecodeState.data?.response_data?.results?.transcript?.let { it1 ->
            LOG.showLog("DECODE AUDIO TEXT=${it1}")
            uiDecodeState.data?.id?.let { id -> decodedId = id }
            viewModel.notesNewTask(NotesRM(
                message = it1,
                message_summary = "",
                lang = detectLanguage.value,
                text_length = if (appViewModel.workAudioIsLength) appViewModel.workAudioLength else null,
                audio_id = decodedId,
                audio_json = AppViewModel.workAudioAmplitudes))
        }
        // No transcript yet: ask /decode/get/ for it by the id, as ProcessVideo does
        if (uiDecodeState.data?.response_data?.results?.transcript == null) {
            uiDecodeState.data?.id?.let { id ->
                audioId = id
                coroutineScope.launch {
                    delay(1000L)
                    viewModel.decodeAudio2(DecodeIdM(id))
                }
            }
        }
        // Resetting here keeps the next recomposition from sending the note or scheduling the
        // lookup a second time.
        viewModel.DecodeAudio1Reset()
    }
    val isDecodeLoading = uiDecodeState is ApiResult.Loading
    if (uiDecodeState is ApiResult.Error) {
        ShowLoadOrError(error = true,
            errorMessage = uiDecodeState.error ?: "",
            onClick = {
                viewModel.DecodeAudio1Reset()
                nav?.popBackStack()
        })
    }
    // The answer to /decode/get/ is polled once a second until it holds the transcript
    if (uiDecodeAudio2State is ApiResult.Success) {
        val transcript = uiDecodeAudio2State.data?.response_data?.results?.transcript
        if (transcript != null) {
            // audio_id comes from audioId, which was saved when the first answer lacked a
            // transcript.
            viewModel.notesNewTask(NotesRM(
                message = transcript,
                message_summary = "",
                lang = detectLanguage.value,
                text_length = if (appViewModel.workAudioIsLength) appViewModel.workAudioLength else null,
                audio_id = audioId,
                audio_json = AppViewModel.workAudioAmplitudes))
        }
        viewModel.DecodeAudio2Reset()
        // SideEffect runs the relaunch only after this composition is applied, so each answer
        // without a transcript schedules one more lookup a second later.
        if (transcript == null) SideEffect {
            coroutineScope.launch {
                delay(1000L)
                viewModel.decodeAudio2(DecodeIdM(audioId))
            }
        }
    }
    if (uiDecodeAudio2State is ApiResult.Error) {
        ShowLoadOrError(error = true,
            errorMessage = uiDecodeAudio2State.error ?: "",
            onClick = {
                viewModel.DecodeAudio2Reset()
                nav?.popBackStack()
        })
    }
    if (uiNotesNewTaskState is ApiResult.Success) {
        uiNotesNewTaskState.data?.message?.let {
            LOG.showLog("DECODE AUDIO Notes TEXT=${it}")
            // The message returned by the notes task, not the raw transcript, becomes the detected
            // text.
            appViewModel.setDetectedText(it)
        }
        viewModel.NotesNewTaskReset()
        // Going back happens even when the answer holds no message.
        nav?.popBackStack()
    }
    val isNotesLoading = uiNotesNewTaskState is ApiResult.Loading
    if (uiNotesNewTaskState is ApiResult.Error) {
        ShowLoadOrError(error = true,
            errorMessage = uiNotesNewTaskState.error ?: "",
            onClick = {
                viewModel.NotesNewTaskReset()
                nav?.popBackStack()
        })
    }

    //---------------------UI управление --------------------------------
    // Keep the screen on while this screen is shown
    val activity = LocalContext.current as? ComponentActivity
    // Keyed on Unit, the effect runs once when the screen enters composition, and onDispose clears
    // the flag when it leaves.
    DisposableEffect(Unit) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        onDispose {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}

@Composable
fun ProcessAudio_View() {
        // The suffix is empty for the first half second, until the first tick.
        var dots = rememberSaveable { mutableStateOf<Int>(0) }
        var dotsT = rememberSaveable { mutableStateOf<String>("") }
        // Keyed on dots.value, the effect restarts each time it bumps the counter, which keeps a
        // tick every 500 ms going while the view is shown. Because multiples of 3 are tested
        // first, counts 1 to 6 give ".", "..", "…", "..", ".", "…".
        LaunchedEffect(dots.value) {
            delay(500.toLong())
            dots.value = dots.value + 1
            dotsT.value = if (dots.value%3==0) "…" else if (dots.value%2==0) ".." else "."
        }

    BackgroundLayer(colorResource(id = R.color.blue_))
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 0.dp),
        contentAlignment = Alignment.Center
    ) {
        // The loading background is drawn first, with the robot and its animated text placed over
        // it in the centre.
        BgLoading()
        RobotInfo(
            stringResource(id = R.string.process_audio) + dotsT.value,
            width = 250,
            height = 100,
            img = R.drawable.robot_4)
    }
}
