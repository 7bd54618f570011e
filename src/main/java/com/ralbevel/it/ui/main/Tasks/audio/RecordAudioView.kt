/*
 * Runs the screen that records the microphone and hands the result back to the previous screen.
 * RecordAudio owns the MediaRecorder and the cache file, asks for the RECORD_AUDIO permission on
 * entry, and watches decodeAudio1Res from the view model. RecordAudio_View only draws and reports
 * taps: it receives flags for recording, sending and permission, runs its own seconds counter, and
 * calls stopRecordAndSend with that counter. After a stop, the view model call moves the result to
 * Loading, then Success or Error, and RecordAudio reacts by handing the transcript on or showing
 * an error before popping the back stack.
 */
package com.ralbevel.it.ui.main.Tasks.audio

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.ralbevel.it.R
import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.ui.LanguagesTitles
import com.ralbevel.it.ui.main.Tasks.loading.BgLoading
import com.ralbevel.it.uiComponents.BackgroundLayer
import com.ralbevel.it.uiComponents.DefaultText
import com.ralbevel.it.uiComponents.PaddingModifiers
import com.ralbevel.it.uiComponents.ShowLoadOrError
import com.ralbevel.it.uiComponents.clickableWithoutRipple
import com.ralbevel.it.uiComponents.barElements.TaskTitle
import com.ralbevel.it.uiComponents.emptyLists.RobotInfo
import com.ralbevel.it.vm.AppViewModel
import com.ralbevel.it.vm.AudioDetectText
import java.io.File
import kotlinx.coroutines.delay

/**
 * Builds a content URI for a file path through FileProvider with the authority
 * "<packageName>.provider". It returns null when no file exists at the path, so callers must
 * handle a missing recording.
 */
fun getContentUriFromFile(context: Context, filePath: String): Uri? {
    val file = File(filePath)
    return if (file.exists()) {
        FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
    } else
       null
}

/**
 * Records the microphone to a file until the stop button, then sends it to /decode/audioGPT/. The
 * recognised text, the file and the audio id go to setAudioDetected, and the screen goes back.
 */
@Composable
fun RecordAudio(
    nav: NavHostController? = null,
    appViewModel: AppViewModel = hiltViewModel(),
    viewModel: AppViewModel = hiltViewModel(),
) {
    val ctx = LocalContext.current
    val decodeAudio1Res by viewModel.decodeAudio1Res.collectAsState()
    // One fixed file in the cache directory is reused, so each new recording overwrites the
    // previous one.
    val file = remember { File(ctx.cacheDir, "record.mp4") }
    // A non-null recorder means a recording is running; the view reads this as its recording flag.
    var recorder by remember { mutableStateOf<MediaRecorder?>(null) }
    // Starts true so the settings button stays hidden until a permission request is actually
    // refused.
    var isOpenedPermission by remember { mutableStateOf(true) }

    // MediaRecorder needs this order: source, then format, then encoder, then output file, then
    // prepare, then start. Changing it makes the recorder throw an IllegalStateException. On API
    // 31 and above the constructor takes the context. If prepare or start throws, the recorder
    // state is never assigned.
    fun record() {
        recorder = (if (Build.VERSION.SDK_INT >= 31) MediaRecorder(ctx) else MediaRecorder()).apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(file.absolutePath)
            prepare()
            start()
        }
    }
    // The permission result sets isOpenedPermission, so a refusal shows the settings button.
    // Recording begins only when permission is granted.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        isOpenedPermission = it
        if (it) record()
    }
    // Runs once when the screen enters composition. It records at once if permission is already
    // held, otherwise it opens the system permission dialog.
    LaunchedEffect(Unit) {
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) record()
        else permission.launch(Manifest.permission.RECORD_AUDIO)
    }
    // Leaving the screen stops a recording that is still running.
    DisposableEffect(Unit) {
        // Releases the native recorder when the screen leaves. After a normal stop the recorder is
        // already null, so this does nothing.
        onDispose { recorder?.release() }
    }

    // The stop callback calls stop before release so the MP4 file is finished before the recorder
    // is freed. Setting the recorder to null hides the recording controls and makes the dispose
    // step a no-op. The length sent to decodeAudio1 is the view's seconds counter.
    RecordAudio_View(
        controller = nav,
        sendingToServer = decodeAudio1Res is ApiResult.Loading,
        audio = file.absolutePath,
        recording = recorder != null,
        isOpenedPermission = isOpenedPermission,
        isOpenSettings = { nav?.popBackStack() },
        record = { record() },
        stopRecordAndSend = { length ->
            recorder?.stop()
            recorder?.release()
            recorder = null
            viewModel.decodeAudio1(file, LanguagesTitles.English.detect, length)
        }
    )

    // This check runs during composition. Resetting the result right after handing the transcript,
    // path and id to appViewModel stops the same Success from being handled again on the next
    // recomposition.
    if (decodeAudio1Res is ApiResult.Success) {
        val data = decodeAudio1Res.data
        appViewModel.setAudioDetected(AudioDetectText(data?.response_data?.results?.transcript, file.absolutePath, data?.id))
        viewModel.DecodeAudio1Reset()
        nav?.popBackStack()
    }
    // A null error message is passed as an empty string. Dismissing the error resets the result
    // and leaves the screen.
    if (decodeAudio1Res is ApiResult.Error) {
        ShowLoadOrError(error = true, errorMessage = decodeAudio1Res.error ?: "") {
            viewModel.DecodeAudio1Reset()
            nav?.popBackStack()
        }
    }
}

/**
 * Draws the recording screen from plain flags and callbacks, so it can also be rendered with only
 * its defaults.
 */
@Composable
fun RecordAudio_View(
    controller: NavHostController? = null,
    sendingToServer: Boolean = false,
    audio: String? = null,
    recording: Boolean = true,
    detectedText: String = "",
    isOpenedPermission: Boolean = true,
    isOpenSettings: () -> Unit = {},
    record: () -> Unit = {},
    stopRecordAndSend: (length: Int) -> Unit = {},
    mediaPlayer: MediaPlayer? = null,
    click: (id: String) -> Unit = {}
    ) {
    val ctx = LocalContext.current
    // The composition context must be an Activity, because the settings intent is started from it.
    val active = ctx as Activity
    // rememberSaveable keeps the counter and the dots across configuration changes. The counter
    // starts at 1, not 0.
    val seconds = rememberSaveable { mutableStateOf(1) }
    val dots = rememberSaveable { mutableStateOf("") }

    // Each tick changes seconds.value, which is this effect's key, so the effect restarts and
    // waits another second. This makes a one-second chain that stops when neither flag is set. The
    // dots follow the counter: 2 gives "..", 3 gives "…", 5 gives ".", 6 gives "…".
    if (recording || sendingToServer) {
        LaunchedEffect(seconds.value) {
            delay(1000L)
            seconds.value += 1
            dots.value = when {
                seconds.value % 3 == 0 -> "…"
                seconds.value % 2 == 0 -> ".."
                else -> "."
            }
        }
    }
    val infiniteTransition = rememberInfiniteTransition()
    // Moves between 1 and 1.2 over 1000 ms and then reverses, so one full pulse of the circles
    // takes two seconds.
    val scale = infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.2f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ), label = ""
    )

    BackgroundLayer()
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .then(PaddingModifiers())
            .fillMaxSize(),
    ) {
        // The transcript panel appears only for non-empty text and sits in the same Box,
        // underneath the robot column.
        if (detectedText.isNotEmpty()) {
            Column(modifier = Modifier
                .padding(top = 40.dp)
                .fillMaxSize()) {
                TaskTitle(stringResource(R.string.task_title))
                Column(modifier = Modifier
                    .weight(1f)
                    .padding(bottom = 20.dp)
                    .verticalScroll(rememberScrollState())
                ) {
                    DefaultText(
                        detectedText,
                        textAlign = TextAlign.Start,
                        color = colorResource(R.color.text_color_def),
                        paddingStart = dimensionResource(R.dimen.left_right_padding_mini).value.toInt(),
                        paddingRight = dimensionResource(R.dimen.left_right_padding_mini).value.toInt(),
                        )
                }
                // Reserves space at the bottom so the last lines of text are not hidden behind the
                // controls.
                Spacer(modifier = Modifier.height(80.dp))
            }
        }
        Column {

            // Robot and animation
            Box(contentAlignment = Alignment.Center,
                modifier = Modifier.padding(top = 70.dp, bottom = 70.dp)) {

                BgLoading()
                // The title switches to the sending text while the upload is in progress, and the
                // animated dots are appended to it.
                RobotInfo(
                    stringResource(
                        if (sendingToServer) R.string.record_sending_title else R.string.record_title
                    )+dots.value,
                    200,
                    75,
                    img = R.drawable.robot_2
                )
            }

            // Timer
            if (recording) {
                // The minutes are not wrapped into hours, so 3661 seconds reads "61:01".
                val min = seconds.value / 60
                val sec = seconds.value % 60
                // Minutes and seconds are each at least two digits, so 75 seconds reads "01:15"
                // and 600 seconds reads "10:00".
                val time = "${if (min < 10) "0${min}" else min}:${if (sec < 10) "0${sec}" else sec}"

                DefaultText(
                    time,
                    textAlign = TextAlign.Center,
                    fontSize = 48,
                    color = colorResource(R.color.placeholder_color)
                )
            }
        }

        // Shown only after the permission request was refused.
        if (!isOpenedPermission) {
            // The intent opens this app's page in the system settings, where the user can grant
            // the permission by hand.
            Box(modifier = Modifier.fillMaxSize()) {
                // The button shows the access_audio text, and zIndex 100 keeps it above
                // the other layers inside this Box. isOpenSettings runs before the settings screen
                // opens, so the caller can note the trip out of the app.
                Button(
                    onClick = {
                        isOpenSettings()
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.parse("package:" + active.packageName)
                        active.startActivity(intent)
                    },
                    modifier = Modifier
                        .align(Alignment.Center)
                        .zIndex(100f),
                ) {
                    accessAudioButtonContent()
                }
            }
        }

        // A light-to-blue gradient used for the stop button's 2 dp border.
        val circleGradientBrush = Brush.linearGradient(
            listOf(
                Color(0xFFC8E7FF),
                Color(0xFF429DE0),
            )
        )
        val clip2 = RoundedCornerShape(40.dp)
        // The sweep gradient fill for the stop button, with its single light stop third in the
        // list.
        val circle2Colors = listOf(
            Color(0xFF2873EF),
            Color(0xFF2873EF),
            Color(0xFFC8E7FF),
            Color(0xFF2873EF)
        )
        val interactionSource = remember {
            MutableInteractionSource()
        }

        // The controls exist only while recording. Once the stop is tapped, the recorder becomes
        // null and the button disappears.
        if (recording) {
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.align(Alignment.BottomCenter)
            ) {
                // The lambda offset is in pixels, not dp, so how far the group drops below the
                // bottom edge depends on screen density.
                Box(contentAlignment = Alignment.Center,
                    modifier = Modifier.offset { IntOffset(0, 120) }
                ) {
                    // 1st circle
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .clip(CircleShape)
                            .size(160.dp)
                            .scale(0.1f)
                            .background(
                                colorResource(id = R.color.blue_)
                            )
                    ) {

                    }

                    // 2nd circle
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .scale(scale.value)
                            .clip(CircleShape)
                            .size(130.dp)
                            .alpha(0.5f)
                            .background(
                                colorResource(id = R.color.blue_)
                            )
                    ) {
                    }

                    // 3rd circle
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .scale(scale.value)
                            .clip(CircleShape)
                            .size(100.dp)
                            .alpha(0.7f)
                            .background(
                                colorResource(id = R.color.blue_)
                            )
                    ) {
                    }


                    // MAIN BUTTON stop record and send
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .size(72.dp)
                            .border(
                                BorderStroke(2.dp, circleGradientBrush), clip2
                            )
                            .clickableWithoutRipple(
                                interactionSource = interactionSource
                            ) {
                                // The counter starts at 1 and grows by one each second, so a tap
                                // after about five seconds passes 6.
                                stopRecordAndSend(seconds.value)
                            }
                            .background(
                                brush = Brush.sweepGradient(circle2Colors), clip2
                            )
                    ) {
                        // The white 25 dp square drawn inside the round button.
                        Column(modifier = Modifier
                            .size(25.dp)
                            .background(Color.White)) {

                        }
                    }
                }
            }
        }
    }


}
