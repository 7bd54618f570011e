package com.ralbevel.it.uiComponents

import android.media.MediaPlayer
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Pause
import androidx.compose.material.icons.outlined.PlayCircle
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.core.net.toUri
import com.ralbevel.it.R
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.uiComponents.cameras.getAudioPermission
import com.ralbevel.it.vm.AppViewModel
import com.linc.audiowaveform.AudioWaveform
import java.io.InputStream
import kotlinx.coroutines.delay
import linc.com.amplituda.Amplituda
import linc.com.amplituda.AmplitudaProcessingOutput
import linc.com.amplituda.AmplitudaResult
import linc.com.amplituda.Compress
import linc.com.amplituda.exceptions.AmplitudaException
import linc.com.amplituda.exceptions.io.AmplitudaIOException

@Composable
fun AlertDialogExample(
    onDismissRequest: () -> Unit = {},
    onConfirmation: () -> Unit = {},
    dialogTitle: String = "",
    dialogText: String = "",
    dismissOnClickOutside: Boolean = true,
    icon: Int? = null,
    cancel: Boolean = true,
    buttonTxt: String = stringResource(R.string.bt_ok),
    textAlign: TextAlign = TextAlign.Center ,
){
    val shape = RoundedCornerShape(12.dp)
    val containerColor = Color.White
    // Remembered per onDismissRequest, so the dialog gets a stable lambda until the callback
    // itself changes.
    val onDismiss = remember(onDismissRequest) { { onDismissRequest() } }

    AlertDialog(
        title = {
            if(dialogTitle.length>0) {
                Text(
                    text = dialogTitle, modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.text_color2_def),
                    textAlign = TextAlign.Center
                )
            }
        } ,
        icon = {
            icon?.let {
                Image(
                    painter = painterResource(icon),
                    contentDescription = "",
                    modifier = Modifier.size(50.dp),
                    contentScale = ContentScale.Fit
                )
            }
                },
        text = {
            if(dialogText.length>0) {
                Text(
                    text = dialogText, modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.text_color2_def),
                    textAlign = textAlign
                )
            }
        },
        onDismissRequest = onDismiss,
        confirmButton = {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Center) {
                // With cancel false only the confirm button is shown. It then takes the whole row,
                // because the weights are relative.
                if(cancel) {
                    Spacer(modifier = Modifier.width(10.dp))
                    TextButton(
                        onClick = {
                            onDismissRequest()
                        }, modifier = Modifier.weight(0.5f)
                    ) {
                        // Index 1 selects the cancel label and 0 the confirm label, which uses
                        // buttonTxt.
                        ButtonText(1)
                    }
                }
                TextButton(
                    onClick = {
                        onConfirmation()
                    }, modifier = Modifier.weight(0.5f)
                ) {
                    ButtonText(0, buttonTxt = buttonTxt)
                }
            }
        },
        shape = shape,
        containerColor = containerColor
    )


}
@Composable
fun DialogWithImage() {
    // The empty dismiss handler means back and outside taps do not close it. The caller removes it
    // from composition instead.
    Dialog(onDismissRequest = {}) {
        // Draw a rectangle shape with rounded corners inside the dialog
        Card(
            modifier = Modifier
                .padding(16.dp),
            shape = RoundedCornerShape(16.dp),
        ) {
            dialogWithImageContent()
        }
    }
}

@Composable
fun DialogChooseLanguage(
    choose: () -> Unit= {}, cancel: () -> Unit= {}, ok : () -> Unit = {}
){
    // This is not dismissible by the user. Only choose, cancel or ok in the content end it.
    Dialog(onDismissRequest = {}) {
        // Draw a rectangle shape with rounded corners inside the dialog
        Card(
            modifier = Modifier
                .sizeIn(minHeight = 240.dp, maxHeight = 600.dp)
                .height(230.dp)
                .fillMaxWidth()
                .padding(16.dp),
            shape = RoundedCornerShape(16.dp),
        ) {
            dialogChooseLanguageContent(choose, cancel, ok)
        }
    }
}



@Composable
fun DialogChooseVideo(cancel: () -> Unit= {}, ok : (link: String, workTitle: String?, workText: String? ) -> Unit = {_,_,_ -> }
){
    var link by rememberSaveable { mutableStateOf("") }
    var error by rememberSaveable { mutableStateOf(false) }
    var isLoadingAudio by rememberSaveable { mutableStateOf(false) }
    Dialog(onDismissRequest = {}) {
        // Draw a rectangle shape with rounded corners inside the dialog
        Card(
            modifier = Modifier
                .sizeIn(minHeight = 240.dp, maxHeight = 600.dp)
                .fillMaxWidth()
                .padding(16.dp),
            shape = RoundedCornerShape(16.dp),
        ) {
            // All state lives here and is saved, so the typed link and error flag survive
            // recreation. The content reports changes only through callbacks.
            dialogChooseVideoContent(link, onLinkChange = {link = it}, error, onErrorChange = {error = it}, cancel, isLoadingAudio=isLoadingAudio, onLoadingChange = {isLoadingAudio = it}, ok = ok)
        }
    }
    // The loading image dialog is drawn on top of the video dialog while the content reports audio
    // loading.
    if (isLoadingAudio == true) {
        DialogWithImage()
    }


}


@Composable
fun DialogChooseAudio(cancel: () -> Unit= {}, ok : (audio: Uri?) -> Unit = {}
){
    var error by rememberSaveable { mutableStateOf(false) }

    var isOpenGalleryPermissions = remember {mutableStateOf(false)}
    val context = LocalContext.current
    var gotMp3 by rememberSaveable { mutableStateOf(false) }
    var audio by rememberSaveable { mutableStateOf<Uri?>(null) }

    // On selection, stores the Uri and marks gotMp3, which the content uses to show the chosen
    // audio.
    getAudioPermission(
        isOpenGalleryPermissions.value,
        onAudiosSelect = {
                audio = it
                LOG.showLog("AUDIO PATH Uri=" + audio.toString() + ";")
                LOG.showLog("AUDIO PATH=" + audio?.path + ";")
                gotMp3 = true
            })
    // Reset after each composition so the permission or picker flow is triggered only by the
    // content setting the flag again.
    isOpenGalleryPermissions.value = false
    Dialog(onDismissRequest = {}) {
        // Draw a rectangle shape with rounded corners inside the dialog
        Card(
            modifier = Modifier
                .sizeIn(minHeight = 240.dp, maxHeight = 900.dp)
                .fillMaxWidth()
                .padding(16.dp),
            shape = RoundedCornerShape(16.dp),
        ) {
            dialogChooseAudioContent(gotMp3, audio, isOpenGalleryPermissions, cancel, ok)
        }
    }


}

@Composable
fun ShowWaveProgress(audio: Uri? = null
){
    val context = LocalContext.current
    var waveformProgress by rememberSaveable { mutableStateOf(0.0f) }
    var duration by rememberSaveable { mutableStateOf(0L) }
    val amplituda = Amplituda(context)
    var amplitudes by rememberSaveable{ mutableStateOf(listOf<Int>())}
    var playing by remember { mutableStateOf(false) }
    LOG.showLog("ititit audio="+audio+"; ctx="+context)
    // Created once per composition and reused across recompositions. It is released in the
    // DisposableEffect below when the composable leaves the tree.
    val mMediaPlayer = remember { MediaPlayer.create(context, audio) }
    // Resetting on completion puts the icon back to play and the waveform back to the start.
    mMediaPlayer.setOnCompletionListener {
        playing = false
        waveformProgress = 0.0f
    }
    var seconds by rememberSaveable { mutableStateOf(0) }
    if(playing) {
            // Keyed on seconds, so each run bumps the key and schedules the next one. This polls
            // the player position about every 500 ms for as long as playing is true.
            LaunchedEffect(seconds) {
                delay(500)
                seconds++
                // Playback position in seconds relative to the total duration
                waveformProgress =
                    (mMediaPlayer.currentPosition.toFloat() / 1000 / duration)
            }
        }
    var initialized by rememberSaveable { mutableStateOf(false) }
    // The flag is saved across recreation, so the file is decoded once. It is set even when audio
    // has no path, which stops the check running on every recomposition.
    if(initialized ==false) {
        if (audio?.path != null) {
            // The stream is read synchronously during composition. The success callback fills
            // amplitudes and duration and also stores a copy in AppViewModel.
            val file = context.contentResolver.openInputStream(audio)
            val output: AmplitudaProcessingOutput = amplituda.processAudio(file)

            output.get(
                { result: AmplitudaResult<InputStream> ->
                    amplitudes = result.amplitudesAsList()
                    // The duration is kept in whole seconds. Progress is position_ms / 1000 /
                    // duration, so a 90 s clip at 45000 ms gives 0.5.
                    duration = result.getAudioDuration(AmplitudaResult.DurationUnit.SECONDS)
                    AppViewModel.setWorkAudioAmplitudes(ArrayList(amplitudes))
                },
                { exception: AmplitudaException? ->
                    if (exception is AmplitudaIOException) {
                        LOG.showLog("amplitudesData (file=" + file + ") = IO Exception! " + exception.toString())
                    }
                }
            )
        }
        initialized = true
    }
    Box(modifier =  Modifier, contentAlignment = Alignment.Center) {
        AudioWaveform(
            amplitudes = amplitudes,
            progress = waveformProgress,
            progressBrush = SolidColor(colorResource(id = R.color.wawe_1)),
            waveformBrush = SolidColor(colorResource(id = R.color.wawe_0)),
            spikeWidth = 2.dp,
            spikePadding = 1.dp,
            spikeRadius = 2.dp,
            onProgressChange = { waveProgress ->
                waveformProgress = waveProgress
                val seekTo = (waveformProgress * duration * 1000).toInt()
                LOG.showLog("TIMER = " + waveformProgress + "; seekTo = " + seekTo + "; duration=" + duration)
                mMediaPlayer.seekTo(seekTo)
            },
            onProgressChangeFinished = {
                    LOG.showLog("mMediaPlayer.isPlaying = " + mMediaPlayer.isPlaying)
            }
        )

        val icon =
            if (playing) Icons.Outlined.Pause
            else Icons.Outlined.PlayCircle

      val interactionSource = remember { MutableInteractionSource() }
      Icon(
            icon,
            contentDescription = "",
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,

                    // This is for inhibit the clickable
                    // ripple effect
                    indication = null
                ) {
                    // The playing state is read back from the player, not flipped locally, so the
                    // UI follows the real player state.
                    if (mMediaPlayer.isPlaying) mMediaPlayer.pause() else mMediaPlayer.start()
                    playing = mMediaPlayer.isPlaying
                }
                .alpha(0.5f)
                .size(40.dp), tint = Color.Black
        )

    }
    // The Unit key means this runs only on leaving composition, so the player is released exactly
    // once.
    DisposableEffect(Unit) {
        onDispose {
            mMediaPlayer.release()
        }
    }
}

@Composable
fun ShowWaveProgressAfterRecord(audio: String? = null, setAmplitude: (amplitude:List<Int>)->Unit = {}
){
    val context = LocalContext.current
    var waveformProgress by rememberSaveable { mutableFloatStateOf(0.0f) }
    var duration by rememberSaveable { mutableLongStateOf(0L) }
    val amplituda = Amplituda(context)
    var amplitudes by rememberSaveable{ mutableStateOf(listOf<Int>())}
    var playing by remember { mutableStateOf(false) }
    LOG.showLog("ititit audio="+audio+"; ctx="+context)
    // A null path gives a null Uri to MediaPlayer.create.
    val mMediaPlayer = remember { MediaPlayer.create(context, if(audio!=null) audio.toUri() else null) }
    mMediaPlayer.setOnCompletionListener {
        playing = false
        waveformProgress = 0.0f
    }
    var seconds by rememberSaveable { mutableStateOf(0) }
    if(playing) {
        LaunchedEffect(seconds) {
            delay(500)
            seconds++
            // Playback position in seconds relative to the total duration
            waveformProgress = (mMediaPlayer.currentPosition.toFloat()/1000/duration)
        }
    }
    // Re-runs only when the path changes, so recomposition does not decode the file again.
    // Compress.withParams(2, 3) thins the amplitude list before it reaches the waveform and the
    // setAmplitude callback.
    LaunchedEffect(audio) {
      if(audio!=null) {
          amplituda.processAudio(audio, Compress.withParams(2, 3))
              .get(
                  { result ->
                      amplitudes = result.amplitudesAsList()
                      duration = result.getAudioDuration(AmplitudaResult.DurationUnit.SECONDS)
                      setAmplitude(amplitudes)
                      LOG.showLog("ititit RES " + audio + " amplitudes=" + amplitudes.toString()+"; duration=" + duration)
                  },
                  { exception ->
                      if (exception is AmplitudaIOException) {
                          LOG.showLog("ititit EEROR amplitudes: " + audio + " = IO Exception! " + exception.toString())
                      }
                  }
              )

      }
    }
    Row(
        modifier = Modifier.padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
            Box(
                modifier = Modifier
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() },
                    ) {
                        // The same toggle as in ShowWaveProgress. The playing state follows
                        // mMediaPlayer.isPlaying after the call.
                        if (mMediaPlayer.isPlaying) mMediaPlayer.pause() else mMediaPlayer.start()
                        playing = mMediaPlayer.isPlaying
                    }
                    .clip(CircleShape)
                    .size(40.dp)
                    .background(colorResource(id = R.color.blue_)),
                contentAlignment = Alignment.Center
            ) {

                Image(
                    painter = painterResource(id = if (playing) R.drawable.play_off else R.drawable.play_on),
                    contentDescription = "",
                    modifier = Modifier.size(25.dp),
                    contentScale = ContentScale.Fit
                )


            }
            Spacer(Modifier.width(16.dp))
            AudioWaveform(
                amplitudes = amplitudes,
                progress = waveformProgress,
                progressBrush = SolidColor(colorResource(id = R.color.wawe_1)),
                waveformBrush = SolidColor(colorResource(id = R.color.wawe_0)),
                spikeWidth = 3.dp,
                spikePadding = 3.dp,
                spikeRadius = 2.dp,
                onProgressChange = { waveProgress ->
                    waveformProgress = waveProgress
                    val seekTo = (waveformProgress * duration * 1000).toInt()
                    LOG.showLog("TIMER = " + waveformProgress + "; seekTo = " + seekTo + "; duration=" + duration)
                    mMediaPlayer.seekTo(seekTo)
                },
                onProgressChangeFinished = {
                },
                )
        }


    // Frees the remembered player when this composable is disposed.
    DisposableEffect(Unit) {
        onDispose {
            mMediaPlayer.release()
        }
    }
}

@Composable
fun ShowLoadOrError(error: Boolean = false, loading: Boolean = false, errorMessage: String = "", onClick:  () -> Unit = {}){
    // The error dialog has no cancel button. Confirming calls onClick, which the caller uses to
    // clear the error.
    if(error) AlertDialogExample(onConfirmation = { onClick() }, dialogTitle = "", dialogText = errorMessage, cancel = false)
    // Both dialogs can show at once if error and loading are both true.
    if(loading) DialogWithImage()
}
