/*
 * Compose dialogs and audio widgets: a general alert with an optional cancel button, a
 * non-dismissable loading dialog, pickers for a language, a video link and an audio file, and two
 * waveform players. Each picker keeps its state in the outer composable and hands it to a private
 * content function, either as values with change callbacks or as MutableState that small helper
 * functions write. The video picker checks the link, takes a video id from it and asks YoutubeExt
 * for audio, showing the loading dialog while it waits. The audio picker passes a flag to
 * getAudioPermission, whose success callback stores the chosen Uri and swaps the dialog body to a
 * waveform player. Both players read amplitudes with Amplituda, play through a remembered
 * MediaPlayer, poll its position about every 500 ms while playing, and release the player when
 * they leave composition.
 */
package com.ralbevel.it.uiComponents

import android.media.MediaPlayer
import android.net.Uri
import android.webkit.URLUtil
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.net.toUri
import com.ralbevel.it.R
import com.ralbevel.it.app.App
import com.ralbevel.it.app.YoutubeExt
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.ui.LanguagesTitles
import com.ralbevel.it.uiComponents.inputs_fields.DefaultInput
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

/**
 * Material alert whose title and text are drawn only when their strings are not empty, and whose
 * icon is a drawable resource id shown at 50 dp. With cancel true the button row holds a spacer, a
 * cancel button that calls onDismissRequest and a confirm button, each button weighted 0.5. With
 * cancel false only the confirm button is shown.
 */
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
    // The wrapper lambda is kept across recompositions, and keying it on onDismissRequest rebuilds
    // it when the caller passes a different callback, so the dialog never calls an outdated one.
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
                // The cancel button calls the same onDismissRequest that the dialog uses for taps
                // outside and for back, so every way out of the dialog goes through one callback.
                if(cancel) {
                    Spacer(modifier = Modifier.width(10.dp))
                    TextButton(
                        onClick = {
                            onDismissRequest()
                        }, modifier = Modifier.weight(0.5f)
                    ) {
                        ButtonText(1)
                    }
                }
                TextButton(
                    onClick = {
                        onConfirmation()
                    }, modifier = Modifier.weight(0.5f)
                ) {
                    // When cancel is false, ButtonText ignores buttonTxt and shows the "got it"
                    // label, so a non-cancelable alert always reads that way.
                    ButtonText(0, cancel, buttonTxt = buttonTxt)
                }
            }
        },
        shape = shape,
        containerColor = containerColor
    )


}
/**
 * Loading dialog with an empty onDismissRequest, so back presses and outside taps do nothing. It
 * stays on screen until the caller stops composing it, as DialogChooseVideo does when
 * isLoadingAudio turns false.
 */
@Composable
fun DialogWithImage() {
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

/**
 * Non-dismissable language picker. All three callbacks go straight to the content: choose fires
 * when the language row is tapped, and cancel and ok belong to the two buttons.
 */
@Composable
fun DialogChooseLanguage(
    choose: () -> Unit= {}, cancel: () -> Unit= {}, ok : () -> Unit = {}
){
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



/**
 * Link, error and loading flags are held here with rememberSaveable, so they survive
 * recompositions and saved-state restores. The content gets the current values plus setters and
 * never owns this state.
 */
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
            dialogChooseVideoContent(link, onLinkChange = {link = it}, error, onErrorChange = {error = it}, cancel, isLoadingAudio=isLoadingAudio, onLoadingChange = {isLoadingAudio = it}, ok = ok)
        }
    }
    // While a lookup runs, the loading dialog is composed after the picker and so appears above
    // it. It goes away when the content's callback sets isLoadingAudio back to false.
    if (isLoadingAudio == true) {
        DialogWithImage()
    }


}


/**
 * Audio picker whose selection (gotMp3 and audio) is saveable, while the gallery-permission flag
 * uses plain remember and so starts false again after a restore.
 */
@Composable
fun DialogChooseAudio(cancel: () -> Unit= {}, ok : (audio: Uri?) -> Unit = {}
){
    var error by rememberSaveable { mutableStateOf(false) }

    var isOpenGalleryPermissions = remember {mutableStateOf(false)}
    val context = LocalContext.current
    val gotMp3State = rememberSaveable { mutableStateOf(false) }
    var gotMp3 by gotMp3State
    val audioState = rememberSaveable { mutableStateOf<Uri?>(null) }
    var audio by audioState

    // getAudioPermission is given the flag's current value and a success callback. The callback
    // stores the picked Uri and sets gotMp3, and that switches the content from the choose-file
    // button to the player.
    getAudioPermission(
        isOpenGalleryPermissions.value,
        success = {
                audio = it
                LOG.showLog("AUDIO PATH Uri=" + audio.toString() + ";")
                LOG.showLog("AUDIO PATH=" + audio?.path + ";")
                gotMp3 = true
            })
    // The flag is reset during composition right after being passed, so a true value set by a
    // button reaches getAudioPermission in one composition only, and later recompositions pass
    // false.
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
            dialogChooseAudioContent(gotMp3State, audioState, isOpenGalleryPermissions, cancel, ok)
        }
    }


}

/**
 * Player for a content Uri. It shows the waveform with a play or pause icon centred on top and
 * also publishes the amplitudes to AppViewModel.
 */
@Composable
fun ShowWaveProgress(audio: Uri? = null
){
    val context = LocalContext.current
    var waveformProgress by rememberSaveable { mutableStateOf(0.0f) }
    var duration by rememberSaveable { mutableStateOf(0L) }
    val amplituda = Amplituda(context)
    var amplitudes by rememberSaveable{ mutableStateOf(listOf<Int>())}
    // Plain remember, so after a saved-state restore the icon shows play again even though the
    // saved progress is kept.
    var playing by remember { mutableStateOf(false) }
    LOG.showLog("ititit audio="+audio+"; ctx="+context)
    // Created once per composition and reused across recompositions. It is released in the
    // DisposableEffect below when the composable leaves the tree. create gives null for a
    // missing or unplayable file, and then nothing plays.
    val mMediaPlayer: MediaPlayer? = remember { MediaPlayer.create(context, audio) }
    // The listener is set again on each recomposition. When the clip ends it turns the icon back
    // to play and moves the waveform cursor to the start.
    mMediaPlayer?.setOnCompletionListener {
        playing = false
        waveformProgress = 0.0f
    }
    var seconds by rememberSaveable { mutableStateOf(0) }
    // Polling loop: the effect is keyed on seconds, so each run waits 500 ms, bumps seconds and is
    // restarted with the new key. When playing turns false the effect leaves composition and is
    // cancelled, which stops the loop. Example: at 30000 ms of a 60000 ms clip the progress
    // becomes 0.5.
    if(playing) {
            LaunchedEffect(seconds) {
                delay(500)
                seconds++
                // Playback position relative to the total duration, both in milliseconds
                waveformProgress =
                    ((mMediaPlayer?.currentPosition ?: 0).toFloat() / duration)
            }
        }
    // The saveable flag makes the amplitude extraction below run at most once for this composable,
    // even across saved-state restores.
    var initialized by rememberSaveable { mutableStateOf(false) }
    if(initialized ==false) {
        // Extraction only happens for a Uri with a path. A null Uri skips it, leaving an empty
        // waveform and a duration of 0.
        if (audio?.path != null) {
            val file = context.contentResolver.openInputStream(audio)
            val output: AmplitudaProcessingOutput<InputStream> = amplituda.processAudio(file)

            output.get(
                { result: AmplitudaResult<InputStream> ->
                    amplitudes = result.amplitudesAsList()
                    // The duration is kept in milliseconds. Progress is position_ms / duration,
                    // so a 90 s clip at 45000 ms gives 0.5.
                    duration = result.getAudioDuration(AmplitudaResult.DurationUnit.MILLIS)
                    AppViewModel.setWorkAudioAmplitudes(ArrayList(amplitudes))
                },
                { exception: AmplitudaException? ->
                    if (exception is AmplitudaIOException) {
                        // Only IO failures are logged. Any failure leaves amplitudes empty and
                        // duration at 0.
                        LOG.showLog("amplitudesData (file=" + file + ") = IO Exception! " + exception.toString())
                    }
                }
            )
            file?.close()
        }
        // Set even when there was no path or the extraction failed, so nothing is retried on later
        // recompositions.
        initialized = true
    }
    Box(modifier =  Modifier, contentAlignment = Alignment.Center) {
        // Dragging the waveform moves the player: progress 0.25 on a 60000 ms clip seeks to 15000
        // ms. The new progress is shown at once and then overwritten by the polling loop while
        // playing.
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
                val seekTo = (waveformProgress * duration).toInt()
                LOG.showLog("TIMER = " + waveformProgress + "; seekTo = " + seekTo + "; duration=" + duration)
                mMediaPlayer?.seekTo(seekTo)
            },
            onProgressChangeFinished = {
                    LOG.showLog("mMediaPlayer.isPlaying = " + mMediaPlayer?.isPlaying)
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
                    // Toggles playback. playing is read back from the player, so the icon follows
                    // its real state and stays on play when create returned null.
                    if (mMediaPlayer?.isPlaying == true) mMediaPlayer.pause() else mMediaPlayer?.start()
                    playing = mMediaPlayer?.isPlaying == true
                }
                .alpha(0.5f)
                .size(40.dp), tint = Color.Black
        )

    }
    // Keyed on Unit, so the release happens only once, when the composable leaves the tree, and
    // never on recompositions.
    DisposableEffect(Unit) {
        onDispose {
            mMediaPlayer?.release()
        }
    }
}

/**
 * Player for a recorded file given as a path string. Instead of writing to AppViewModel, it
 * reports the amplitudes through setAmplitude.
 */
@Composable
fun ShowWaveProgressAfterRecord(audio: String? = null, setAmplitude: (amplitude:List<Int>)->Unit = {}
){
    val context = LocalContext.current
    // Primitive float and long state holders, which avoid boxing the progress and the duration on
    // every update.
    var waveformProgress by rememberSaveable { mutableFloatStateOf(0.0f) }
    var duration by rememberSaveable { mutableLongStateOf(0L) }
    val amplituda = Amplituda(context)
    var amplitudes by rememberSaveable{ mutableStateOf(listOf<Int>())}
    var playing by remember { mutableStateOf(false) }
    LOG.showLog("ititit audio="+audio+"; ctx="+context)
    // A null path gives a null Uri to MediaPlayer.create, which then gives null, as it does for
    // an unplayable file; nothing plays then.
    val mMediaPlayer: MediaPlayer? = remember { MediaPlayer.create(context, if(audio!=null) audio.toUri() else null) }
    mMediaPlayer?.setOnCompletionListener {
        playing = false
        waveformProgress = 0.0f
    }
    var seconds by rememberSaveable { mutableStateOf(0) }
    if(playing) {
        // Same 500 ms polling loop as in ShowWaveProgress: each run restarts itself through the
        // seconds key until playing turns false.
        LaunchedEffect(seconds) {
            delay(500)
            seconds++
            // Playback position relative to the total duration, both in milliseconds
            waveformProgress = ((mMediaPlayer?.currentPosition ?: 0).toFloat()/duration)
        }
    }
    // Extraction runs in an effect keyed on the path, so it runs once per path value rather than
    // on each recomposition. It is skipped for a null path.
    LaunchedEffect(audio) {
      if(audio!=null) {
          // Amplitudes are read straight from the file path with the given compression parameters,
          // so no stream has to be opened or closed here.
          amplituda.processAudio(audio, Compress.withParams(2, 3))
              .get(
                  { result ->
                      amplitudes = result.amplitudesAsList()
                      duration = result.getAudioDuration(AmplitudaResult.DurationUnit.MILLIS)
                      // The caller receives the same list that the waveform draws.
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
            // Circular blue play button placed left of the waveform, with the ripple suppressed.
            // It shows play_off while playing and play_on otherwise.
            Box(
                modifier = Modifier
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() },
                    ) {
                        // Same toggle as in ShowWaveProgress: the icon follows the player's actual
                        // state, and a null player leaves it on play.
                        if (mMediaPlayer?.isPlaying == true) mMediaPlayer.pause() else mMediaPlayer?.start()
                        playing = mMediaPlayer?.isPlaying == true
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
            // Seeking works as in ShowWaveProgress: progress times the duration in milliseconds
            // gives the seek target.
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
                    val seekTo = (waveformProgress * duration).toInt()
                    LOG.showLog("TIMER = " + waveformProgress + "; seekTo = " + seekTo + "; duration=" + duration)
                    mMediaPlayer?.seekTo(seekTo)
                },
                onProgressChangeFinished = {
                },
                )
        }


    // Releases the player once, when this composable leaves the tree.
    DisposableEffect(Unit) {
        onDispose {
            mMediaPlayer?.release()
        }
    }
}

/**
 * Shows an error alert and the loading dialog independently, so both can be on screen at once. The
 * alert is non-cancelable, its single "got it" button calls onClick, and an outside tap calls only
 * the default empty dismiss callback.
 */
@Composable
fun ShowLoadOrError(error: Boolean = false, loading: Boolean = false, errorMessage: String = "", onClick:  () -> Unit = {}){
    if(error) AlertDialogExample(onConfirmation = { onClick() }, dialogTitle = "", dialogText = errorMessage, cancel = false)
    if(loading) DialogWithImage()
}

// Button label: index 1 is the cancel label; 0 is the confirm label: the given text when
// cancelable, otherwise the "got it" label
@Composable
fun ButtonText(index: Int, cancel: Boolean = true, buttonTxt: String = stringResource(R.string.bt_ok)) {
        // Example: ButtonText(0, cancel = false, buttonTxt = "Send") shows the "got it" label, not
        // "Send".
        val confirmTxt = if (index == 1) stringResource(id = R.string.bt_cancel) else if (cancel) buttonTxt else
            stringResource(id = R.string.bt_got_it)

        Text(
            text = confirmTxt,
            color = colorResource(id = R.color.filled_button_background_color),
        )
}

// Body of the loading dialog: the waiting robot above a spinner.
@Composable
private fun dialogWithImageContent() {
    Column(
        modifier = Modifier
            .background(colorResource(id = R.color.alert_dialog_bg))
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_f_wait__robot),
            contentDescription = "",
            modifier = Modifier.size(100.dp),
            contentScale = ContentScale.Fit
        )
        Loader(colorResource(id = R.color.blue_))
    }
}

/**
 * Body of the language picker. It has a single bordered row that shows the English title and a
 * right-pointing arrow, and a row of cancel and OK buttons.
 */
@Composable
private fun dialogChooseLanguageContent(
    choose: () -> Unit,
    cancel: () -> Unit,
    ok: () -> Unit,
) {
        Column(
            modifier = Modifier
                .background(colorResource(R.color.alert_dialog_bg))
                .padding(dimensionResource(R.dimen.left_right_padding_mini))
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SubTitleText(
                title = stringResource(R.string.choose_language_detect_title),
                color = colorResource(R.color.text_color_def),
                textAlign = TextAlign.Start,
                paddingBottom = 10
            )

            // The whole row is the tap target for choose, and the ripple is suppressed with a null
            // indication.
            Row(
                modifier = Modifier
                    .height(50.dp).fillMaxHeight()
                    .clickable(indication = null, interactionSource = remember{MutableInteractionSource()}, onClick = choose)
                    .border(color = colorResource(R.color.dot_color_inactive), width = 1.dp,  shape = RoundedCornerShape(8.dp)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                // Weight 1f makes the title fill the row and pushes the arrow to the end.
                Text(text = LanguagesTitles.English.title, modifier = Modifier
                    .weight(1f)
                    .padding(start = dimensionResource(R.dimen.left_right_padding_micro)),
                    fontSize = 16.sp)
                // arrow_up is rotated 90 degrees so that it points right.
                Image(
                    painter = painterResource(R.drawable.arrow_up),
                    contentDescription = "",
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .size(30.dp)
                        .padding(top = 8.dp)
                        .rotate(90f)
                        .padding(end = dimensionResource(R.dimen.left_right_padding_micro))
                )

            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                // The weighted spacer pushes both buttons to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                DefaultTextButton(title = stringResource(R.string.bt_cancel), fontWeight = true, underLine = false, buttonWidthAuto = true, onClick = cancel)
                DefaultTextButton(title = stringResource(R.string.bt_ok), fontWeight = true, underLine = false, buttonWidthAuto = true, onClick = ok)
            }


        }
}

// Write and read the video dialog's link and loading states.
internal fun setDialogChooseVideoLink(link: MutableState<String>, value: String) { link.value = value }
internal fun getDialogChooseVideoLink(link: MutableState<String>): String = link.value
internal fun setDialogChooseVideoLoading(isLoadingAudio: MutableState<Boolean>, value: Boolean) { isLoadingAudio.value = value }

/**
 * Dialog body for entering a video link; the state lives in the caller, which gets every change
 * through the callbacks, so values survive recompositions of this dialog.
 */
@Composable
private fun dialogChooseVideoContent(
    link: String,
    onLinkChange: (String) -> Unit,
    error: Boolean,
    onErrorChange: (Boolean) -> Unit,
    cancel: () -> Unit,
    isLoadingAudio: Boolean,
    onLoadingChange: (Boolean) -> Unit,
    ok: (String, String?, String?) -> Unit,
) {
            Column(
                modifier = Modifier
                    .background(colorResource(id = R.color.alert_dialog_bg))
                    .padding(dimensionResource(id = R.dimen.left_right_padding_mini))
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                SubTitleText(
                    title = stringResource(id = R.string.task_video),
                    textAlign = TextAlign.Start,
                    color = colorResource(id = R.color.text_color_def),
                    fontSize = 10,
                )
                // Each keystroke goes up to the outer dialog through onLinkChange, and the field
                // is redrawn from the link value passed back down.
                DefaultInput(
                    error = error,
                    errorText = stringResource(id = R.string.incorrect_link),
                    def = link,
                    placeholder = "https://www.youtube.com/",
                    limitNum = 300,
                    password = false,
                    keyboardType = KeyboardType.Uri,
                    singleLine = true,
                    onChanged = { value ->
                        onLinkChange(value)
                    },
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 15.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Spacer(modifier = Modifier.weight(1f))
                    DefaultTextButton(
                        title = stringResource(id = R.string.bt_cancel),
                        fontWeight = true,
                        underLine = false,
                        enabled = true,
                        buttonWidthAuto = true,
                    ) {
                        cancel.invoke()
                    }
                    DefaultTextButton(
                        title = stringResource(id = R.string.bt_ok),
                        fontWeight = true,
                        underLine = false,
                        enabled = true,
                        buttonWidthAuto = true,
                    ) {
                        // An invalid URL only sets the error flag, which makes the input show its
                        // incorrect-link text, and no lookup starts.
                        if (URLUtil.isValidUrl(link)) {
                            onLoadingChange(true)
                            val uri = Uri.parse(link)
                            // Video id comes from the "v" query parameter or, for short links, the last path segment
                            val id = uri.getQueryParameter("v") ?: uri.lastPathSegment
                            if (id != null) {
                                // The callback turns loading off, then hands ok the original link,
                                // the audio URL and the title, in that order. These fill the slots
                                // that DialogChooseVideo names workTitle and workText.
                                YoutubeExt.getAudio(id) { audioUrl, title ->
                                    onLoadingChange(false)
                                    ok.invoke(link, audioUrl, title)
                                }
                            } else {
                                onLoadingChange(false)
                                LOG.showToast(App.appContext, "Error link")
                            }
                        } else {
                            onErrorChange(true)
                        }
                    }
                }
            }
}

/**
 * Body of the audio picker dialog. Which controls show depends only on gotMp3, so callers must set
 * gotMp3 and audio together.
 */
@Composable
private fun dialogChooseAudioContent(
    gotMp3: MutableState<Boolean>,
    audio: MutableState<Uri?>,
    isOpenGalleryPermissions: MutableState<Boolean>,
    cancel: () -> Unit,
    ok: (Uri?) -> Unit
) {
    Column(modifier = Modifier
        .background(colorResource(id = R.color.alert_dialog_bg))
        .padding(dimensionResource(id = R.dimen.left_right_padding_mini))
        .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        SubTitleText(
            title = stringResource(id = R.string.choose_audio),
            textAlign = TextAlign.Start,
            color = colorResource(id = R.color.text_color_def),
            paddingTop = 10
        )

        // gotMp3 alone chooses the body: once a file is picked, the player and an edit button
        // replace the choose-file button.
        if (gotMp3.value) {
            LOG.showLog("audioaudio ititit =${audio.value}")
            // The player is created when this branch enters composition, so editing and picking
            // again builds a new player for the new Uri, and the old one is released when it
            // leaves.
            ShowWaveProgress(audio.value)
            DefaultTextButton(
                title = stringResource(id = R.string.bt_edit),
                onClick = { editAudio(gotMp3, audio, isOpenGalleryPermissions) }
            )
        } else {
            DefaultTextButton(
                title = stringResource(id = R.string.choose_file),
                onClick = { openGallery(isOpenGalleryPermissions) }
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.weight(1f))

            DefaultTextButton(
                title = stringResource(id = R.string.bt_cancel),
                buttonWidthAuto = true,
                onClick = cancel
            )

            // OK appears only after a file has been picked; cancel is always shown.
            if (gotMp3.value) {
                DefaultTextButton(
                    title = stringResource(id = R.string.bt_ok),
                    buttonWidthAuto = true,
                    onClick = { confirmAudio(audio, ok) }
                )
            }
        }
    }
}

/**
 * Clears the selection and raises the permission flag in the same step, so the body returns to the
 * choose-file state while the picking flow starts again.
 */
private fun editAudio(gotMp3: MutableState<Boolean>, audio: MutableState<Uri?>, isOpenGalleryPermissions: MutableState<Boolean>) {
        gotMp3.value = false
        audio.value = null
        isOpenGalleryPermissions.value = true
}

/**
 * Only raises the permissions flag; unlike editAudio, it keeps the current audio selection.
 */
private fun openGallery(isOpenGalleryPermissions: MutableState<Boolean>) {
        isOpenGalleryPermissions.value = true
}

/**
 * With no audio selected nothing happens, so ok is only ever called with a non-null Uri.
 */
private fun confirmAudio(audio: MutableState<Uri?>, ok: (Uri?) -> Unit) {
        if (audio.value != null) {
            ok(audio.value!!)
        }
}
