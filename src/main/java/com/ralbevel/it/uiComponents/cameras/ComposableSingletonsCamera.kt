/*
 * Holds two composable lambdas in top-level values so callers can pass them as ready-made content
 * slots: a success icon and a text label.
 */
package com.ralbevel.it.uiComponents.cameras

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.ralbevel.it.R

/**
 * fillMaxSize makes the icon take whatever size its parent allows, and the tint follows the
 * theme's primary color.
 */
internal val successIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.res_success),
        contentDescription = "",
        modifier = Modifier.fillMaxSize(),
        tint = MaterialTheme.colorScheme.primary
    )
}
/**
 * The RowScope receiver lets this fit slots typed as row content, such as a button's content.
 */
internal val clickLabel: @Composable RowScope.() -> Unit = {
    Text("CLICK")
}
