package com.ralbevel.it.uiComponents

import android.net.Uri
import android.webkit.URLUtil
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ralbevel.it.R
import com.ralbevel.it.app.App
import com.ralbevel.it.app.YoutubeExt
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.uiComponents.inputs_fields.DefaultInput

/**
 * Dialog body for entering a video link; state holders come from the caller, so values survive
 * across recompositions of this dialog and stay readable outside it.
 */
class DialogChooseVideoContent(
    private val link: MutableState<String>,
    private val error: MutableState<Boolean>,
    private val cancel: () -> Unit,
    private val isLoadingAudio: MutableState<Boolean>,
    private val ok: (String, String, String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        scope.apply {
            Column(
                modifier = Modifier
                    .background(colorResource(id = R.color.alert_dialog_bg))
                    .padding(dimensionResource(id = R.dimen.left_right_padding_mini))
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                SubTitleText(
                    text = stringResource(id = R.string.task_video),
                    textAlign = TextAlign.Start,
                    color = colorResource(id = R.color.text_color_def),
                    textSizeSp = 10,
                )
                // Typing only updates the link; validation happens on OK, not per keystroke.
                DefaultInput(
                    isError = error.value,
                    errorText = stringResource(id = R.string.incorrect_link),
                    text = link.value,
                    placeholder = "https://www.youtube.com/",
                    fontSize = 300,
                    cornerSmall = 5,
                    isPassword = false,
                    keyboardType = KeyboardType.Uri,
                    readOnly = false,
                    singleLine = true,
                    textChange = { value ->
                        link.value = value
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
                        text = stringResource(id = R.string.bt_cancel),
                        isBold = true,
                        isUnderline = false,
                        isEnabled = true,
                    ) {
                        // Cancel only notifies the caller; link and error state are left
                        // unchanged.
                        cancel.invoke()
                    }
                    DefaultTextButton(
                        text = stringResource(id = R.string.bt_ok),
                        isBold = true,
                        isUnderline = false,
                        isEnabled = true,
                    ) {
                        // Invalid URLs only raise the error flag and never start loading. The flag
                        // is not cleared here, even when a later link is valid.
                        if (URLUtil.isValidUrl(link.value)) {
                            // Loading is set before parsing so the caller can show progress; every
                            // branch below turns it off again, except while getAudio is pending.
                            isLoadingAudio.value = true
                            val uri = Uri.parse(link.value)
                            // Video id comes from the "v" query parameter or, for short links, the last path segment
                            val id = uri.getQueryParameter("v") ?: uri.lastPathSegment
                            if (id != null) {
                                // ok receives the raw link as typed, plus the resolved audio URL
                                // and title, in that order.
                                YoutubeExt.getAudio(id) { audioUrl, title ->
                                    isLoadingAudio.value = false
                                    ok.invoke(link.value, audioUrl, title)
                                }
                            } else {
                                // Loading must be reset here, or the caller stays in the loading
                                // state with no request running.
                                isLoadingAudio.value = false
                                LOG.showToast(App.appContext, "Error link")
                            }
                        } else {
                            error.value = true
                        }
                    }
                }
            }
        }
    }
}
