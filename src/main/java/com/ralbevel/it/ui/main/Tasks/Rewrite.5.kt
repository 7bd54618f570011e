package com.ralbevel.it.ui.main.Tasks

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Cancel
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

// Shows a photo with a small delete control at its top end.
@Composable
fun examPhotoItem(img: Bitmap? = null, onDelete: () -> Unit = { }) {
    // Box draws children in order, so the Icon declared after the TextButton is painted on top of
    // it and gets touches in its 20dp corner area before the button does.
    Box(
        contentAlignment = Alignment.TopEnd // this is to show the small cancel button at the top end
    ) {
        TextButton(
            onClick = {},
            modifier = Modifier.size(88.dp),
            shape = RoundedCornerShape(0.dp),
            contentPadding = PaddingValues() // this is to prevent the padding
        ) {
            // img defaults to null but is force-unwrapped here, so callers must always pass a
            // bitmap or composition throws.
            Image(
                bitmap = img!!.asImageBitmap(),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
        }

        // Padding is applied after size, so the glyph draws within 18dp of the 20dp box, while the
        // clickable area still covers the full padded region.
        Icon(
            imageVector = Icons.Rounded.Cancel,
            contentDescription = "",
            modifier = Modifier
                .size(20.dp)
                .padding(1.dp)
                .clickable { onDelete() },
            tint = Color.White,
        )
    }
}
