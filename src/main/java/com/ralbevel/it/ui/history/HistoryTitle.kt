/*
 * Wraps DefText in a composable lambda that shows the history_title string, resolved from
 * resources when it composes.
 */
package com.ralbevel.it.ui.history

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ralbevel.it.R
import com.ralbevel.it.uiComponents.DefText

private val historyTitle = @Composable {
    DefText(
        text = stringResource(id = R.string.history_title)
    )
}
