/*
 * Supplies the label shown inside a button's row: one Text holding the localized access_audio
 * string.
 */
package com.ralbevel.it.ui.main.Tasks.audio

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ralbevel.it.R

internal val accessAudioButtonContent: @Composable RowScope.() -> Unit =  {
    Text(stringResource(R.string.access_audio))
}
