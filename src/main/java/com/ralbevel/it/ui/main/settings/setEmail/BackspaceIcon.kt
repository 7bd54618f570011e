/*
 * Draws a rounded backspace icon that fills the row's height, tinted with the app's blue colour.
 */
package com.ralbevel.it.ui.main.settings.setEmail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Backspace
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.ralbevel.it.R

/**
 * The RowScope receiver means this lambda can only be invoked inside a Row.
 */
val backspaceIcon: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Rounded.Backspace,
        modifier = Modifier.fillMaxHeight(),
        contentDescription = "",
        tint = colorResource(R.color.blue_)
    )
}

/**
 * Lets callers use the icon as a named composable rather than invoking the lambda.
 */
@Composable
fun RowScope.BackspaceView() = backspaceIcon()
