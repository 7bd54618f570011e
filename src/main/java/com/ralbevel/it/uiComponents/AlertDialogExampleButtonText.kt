package com.ralbevel.it.uiComponents

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.ralbevel.it.R

// Content of the confirm button: the given text when cancelable, otherwise the "got it" label
private fun AlertDialogExampleButtonText(cancel: Boolean, buttonTxt: String)
    : @Composable RowScope.() -> Unit = {
        val confirmTxt = if (cancel) buttonTxt else
            stringResource(id = R.string.bt_got_it)

        Text(
            text = confirmTxt,
            color = colorResource(id = R.color.filled_button_background_color),
        )
    }
