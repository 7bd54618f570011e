/*
 * Builds a light Material 3 colour scheme from the app's colour resources and wraps the given
 * content in MaterialTheme with it, so composables inside read these colours through
 * MaterialTheme.colorScheme. colorResource is itself composable, so the scheme is resolved each
 * time the theme composes.
 */
package com.ralbevel.it.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.ralbevel.it.R

// The app's Material 3 theme, built from its own colours (res/values/colors.xml).
@Composable
fun RalbeVelTheme(content: @Composable () -> Unit) {
    // Roles not set here keep lightColorScheme's defaults; onBackground and onSurface share one
    // text colour.
    val colorScheme = lightColorScheme(
        primary = colorResource(R.color.base_color),
        onPrimary = colorResource(R.color.button_text_color),
        primaryContainer = colorResource(R.color.base_color_light),
        onPrimaryContainer = colorResource(R.color.base_color_dark),
        secondary = colorResource(R.color.filled_button_orange_background_color),
        onSecondary = colorResource(R.color.filled_button_orange_text_color),
        background = colorResource(R.color.background_color),
        onBackground = colorResource(R.color.text_color_def),
        surface = colorResource(R.color.alert_dialog_bg),
        onSurface = colorResource(R.color.text_color_def),
        onSurfaceVariant = colorResource(R.color.text_color_sub_def),
        outline = colorResource(R.color.placeholder_color),
        error = colorResource(R.color.error_color),
    )
    MaterialTheme(colorScheme = colorScheme, content = content)
}
