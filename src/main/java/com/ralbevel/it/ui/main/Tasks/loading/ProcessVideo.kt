/*
 * Drives a speech-to-text job for a saved audio link and shows an animated waiting screen while it
 * runs. On first composition it picks the work language, downloads the link as an mp3 and sends
 * the file to decodeAudio1. The returned id is polled through decodeAudio2 once a second until a
 * transcript arrives, and the transcript is then sent to notesNewTask. Each step reacts to a
 * result state collected from the view model and resets it after handling, so a later
 * recomposition does not repeat the step. A successful notes result stores the text and leaves the
 * screen, while any error offers to reset and go back.
 */
package com.ralbevel.it.ui.main.Tasks.loading

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import com.ralbevel.it.R
import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.DecodeAudioM
import com.ralbevel.it.api.models.DecodeIdM
import com.ralbevel.it.api.models.NotesRM
import com.ralbevel.it.tools.FileDownloader
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.uiComponents.BackgroundLayer
import com.ralbevel.it.uiComponents.ShowLoadOrError
import com.ralbevel.it.uiComponents.emptyLists.RobotInfo
import com.ralbevel.it.ui.LanguagesTitles
import com.ralbevel.it.vm.AppViewModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ProcessVideo(
    nav: NavHostController? = null,
    appViewModel: AppViewModel = hiltViewModel(),
    viewModel: AppViewModel = hiltViewModel(),
) {
    // Starts as English and is replaced by appViewModel.workLanguage when that is set; the same
    // value goes to both decodeAudio1 and notesNewTask.
    val videoLanguage: MutableState<String> = rememberSaveable {
        mutableStateOf(LanguagesTitles.English.detect)
    }
    val decodeAudio1State = viewModel.decodeAudio1Res.collectAsState()
    val decodeAudio2State = viewModel.decodeAudio2Res.collectAsState()
    val notesNewTaskState = viewModel.notesNewTaskRes.collectAsState()
    val coroutine = rememberCoroutineScope()
    val idM = rememberSaveable { mutableStateOf(0) }

    // The download callback receives the local file, which goes straight to decodeAudio1 with the
    // current language.
    fun getMp3File(name: String, link: String) {
        FileDownloader.downloadFile("$name.mp3", link) {
            LOG.showLog("Video file=$it")
            viewModel.decodeAudio1(it, videoLanguage.value)
        }
    }

    fun getVideoLanguage() {
        if (appViewModel.workLanguage != null) videoLanguage.value =
            appViewModel.workLanguage!!

        LOG.showLog("Video lang=${videoLanguage.value}; ${appViewModel.workLinkAudio}")

        // With no audio link nothing is downloaded, so no result ever arrives and only the waiting
        // view shows.
        appViewModel.workLinkAudio?.let {
            getMp3File(appViewModel.workLinkTitle ?: "name", it)
        }
    }

    // Kept in saveable state so the download starts once and is not restarted when the screen is
    // recreated, for example on rotation.
    val init = rememberSaveable { mutableStateOf(false) }
    if (!init.value) {
        getVideoLanguage()
        init.value = true
    }

    ProcessVideo_View()

    if (decodeAudio1State.value is ApiResult.Success) {
        LOG.showLog("DECODE AUDIO ID=${decodeAudio1State.value.data?.id}")

        // The id is saved in idM because later polls in the decodeAudio2 branch need it and cannot
        // read it from this result after the reset.
        decodeAudio1State.value.data?.id?.let {
            idM.value = it
            coroutine.launch {
                delay(1000L)
                viewModel.decodeAudio2(DecodeIdM(it))
            }
        }

        // Resetting right after handling keeps the next recomposition from launching a second
        // decodeAudio2 call for the same id.
        viewModel.DecodeAudio1Reset()
    }
    if (decodeAudio1State.value is ApiResult.Loading) {
    }
    if (decodeAudio1State.value is ApiResult.Error) {
        ShowLoadOrError(true,
            errorMessage = decodeAudio1State.value.error ?: "",
            onClick = {
                viewModel.DecodeAudio1Reset()
                nav?.popBackStack()
            })
    }

    // Only a non-null transcript is sent on; an empty response is left to the retry below.
    fun getAudioText0(data: DecodeAudioM) {
        if (data.response_data?.results?.transcript != null) {
            LOG.showLog("DECODE AUDIO TEXT=${data.response_data?.results?.transcript}")
            viewModel.notesNewTask(
                NotesRM(data.response_data?.results?.transcript!!, "", videoLanguage.value)
            )
        }
    }
    if (decodeAudio2State.value is ApiResult.Success) {
        LOG.showLog("DECODE AUDIO000 TEXT=${decodeAudio2State.value.data}")

        decodeAudio2State.value.data?.let {
            getAudioText0(it)
        }

        // Read before the reset so it reflects the result being handled in this pass.
        val noText = decodeAudio2State.value.data?.response_data?.results?.transcript == null

        viewModel.DecodeAudio2Reset()

        // No transcript yet: ask again after a second
        if (noText) SideEffect {
            coroutine.launch {
                delay(1000L)
                // Uses the saved id from decodeAudio1, so each retry asks about the same job.
                viewModel.decodeAudio2(DecodeIdM(idM.value))
            }
        }
    }
    if (decodeAudio2State.value is ApiResult.Loading) {
    }
    if (decodeAudio2State.value is ApiResult.Error) {
        ShowLoadOrError(true,
            errorMessage = decodeAudio2State.value.error ?: "",
            onClick = {
                viewModel.DecodeAudio2Reset()
                nav?.popBackStack()
            })
    }


    // The message becomes the detected text, then the state is reset and the screen closes, even
    // when the message is null.
    if (notesNewTaskState.value is ApiResult.Success) {
        notesNewTaskState.value.data?.message?.let {
            LOG.showLog("DECODE AUDIO Notes TEXT=${it}")
            appViewModel.setDetectedText(it)
        }

        viewModel.NotesNewTaskReset()
        nav?.popBackStack()
    }
    if (notesNewTaskState.value is ApiResult.Loading) {
    }
    if (notesNewTaskState.value is ApiResult.Error) {
        ShowLoadOrError(true,
            errorMessage = notesNewTaskState.value.error ?: "",
            onClick = {
                viewModel.NotesNewTaskReset()
                nav?.popBackStack()
            })
    }
}

@Composable
fun ProcessVideo_View() {
    val count = rememberSaveable { mutableStateOf(0) }
    val dots = rememberSaveable { mutableStateOf("") }

    // The effect is keyed on count, so each increment restarts it, giving a tick every 500 ms for
    // as long as the view is shown.
    LaunchedEffect(count.value) {
        delay(500)
        count.value += 1
        // Divisibility by 3 is tested first: counts 1, 2, 3, 4, 5, 6 give ".", "..", "…", "..",
        // ".", "…".
        dots.value = if (count.value % 3 == 0) "…"
        else if (count.value % 2 == 0) ".." else "."
    }
    BackgroundLayer(color = colorResource(id = R.color.blue_))
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 50.dp)
    ) {
        // The background image is drawn first, so the robot message is layered on top of it in the
        // centred box.
        BgLoading()
        RobotInfo(
            stringResource(R.string.process_video) + dots.value,
            width = 250,
            height = 100,
            img = R.drawable.robot_4
        )
    }
}

@Composable
fun BgLoading() {
    // The image fills the width at a fixed 300 dp height, and Fit keeps its aspect ratio inside
    // that area.
    Image(
        painter = painterResource(id = R.drawable.bg_loading),
        contentDescription = "",
        contentScale = ContentScale.Fit,
        modifier = Modifier
            .fillMaxWidth()
            .height(300.dp)
    )
}
