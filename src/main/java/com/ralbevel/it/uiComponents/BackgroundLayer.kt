/*
 * Draws an empty box that fills all the space it is given, painted in one color.
 */
package com.ralbevel.it.uiComponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.ralbevel.it.R

/**
 * The default color comes from the background_color resource, and colorResource needs composition,
 * so callers must be composables.
 */
@Composable
fun BackgroundLayer(
    color: Color = colorResource(id = R.color.background_color),
) {
    Box(
        modifier = Modifier
            .background(color)
            .fillMaxSize(),
    ) {}
}
