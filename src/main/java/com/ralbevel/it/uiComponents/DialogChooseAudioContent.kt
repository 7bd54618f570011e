package com.ralbevel.it.uiComponents

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ralbevel.it.R
import com.ralbevel.it.tools.LOG

/**
 * Composable body of the audio picker dialog, drawn inside a ColumnScope. Which controls show
 * depends only on gotMp3, so callers must set gotMp3 and audio together.
 */
@Composable
fun ColumnScope.DialogChooseAudioContent(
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
            text = stringResource(id = R.string.choose_audio),
            textAlign = TextAlign.Start,
            color = colorResource(id = R.color.text_color_def),
            paddingTop = 10
        )

        // Once a file is chosen, the wave preview and an edit button replace the choose-file
        // button. The two branches are never shown at once.
        if (gotMp3.value) {
            LOG.showLog("audioaudio ititit =${audio.value}")
            // audio.value may still be null here if gotMp3 was set without a Uri.
            ShowWaveProgress(audio.value)
            DefaultTextButton(
                stringResCenter = stringResource(id = R.string.bt_edit),
                isFillMax = true,
                onClick = { editAudio(gotMp3, audio, isOpenGalleryPermissions) }
            )
        } else {
            DefaultTextButton(
                stringResCenter = stringResource(id = R.string.choose_file),
                isFillMax = true,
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
            // The weighted spacer takes the free width ahead of the buttons in this row.
            Spacer(modifier = Modifier.weight(1f))

            DefaultTextButton(
                stringResCenter = stringResource(id = R.string.bt_cancel),
                isFillMax = true,
                onClick = cancel
            )

            // OK shows only after a file is chosen, so confirmAudio is never reachable from the
            // initial state.
            if (gotMp3.value) {
                DefaultTextButton(
                    stringResCenter = stringResource(id = R.string.bt_ok),
                    isFillMax = true,
                    onClick = { confirmAudio(audio, ok) }
                )
            }
        }
    }
}
