package com.ralbevel.it.ui.main.Tasks.crop

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Single gallery icon used as the bottom bar's row content in galleryBottomBar.
 */
internal val galleryIcon: @Composable RowScope.() -> Unit =  {
        Icon(Icons.Filled.Image, contentDescription = "Background from gallery")
    }

/**
 * Bottom bar of fixed 100 dp height with no padding and a transparent container, so only the icon
 * from galleryIcon shows over what lies beneath.
 */
internal val galleryBottomBar: @Composable () -> Unit =  {
        BottomAppBar(
            modifier = Modifier.height(100.dp),
            containerColor = Color.Transparent,
            contentPadding = PaddingValues(0.dp),
            content = galleryIcon
        )
    }
