/*
 * Draws a toolbar back control: a fixed-size text button showing either a back arrow or a close
 * cross, followed by an optional title in the same color. The caller's click lambda is the
 * button's only action, and the preview renders the arrow variant with a string-resource title.
 */
package com.ralbevel.it.uiComponents.toolBars

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ralbevel.it.R
import com.ralbevel.it.uiComponents.DefText

/**
 * With the defaults it shows an arrow, no title, and a click that does nothing.
 */
@Composable
fun BackButton(
    title: String = "",
    cross: Boolean = false,
    click: () -> Unit = {}
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Zero content padding keeps the button's default padding from shrinking the icon's room
        // inside the fixed 40 by 50 dp size.
        TextButton(
            onClick = click,
            modifier = Modifier
                .height(40.dp)
                .width(50.dp),
            contentPadding = PaddingValues(0.dp, 0.dp)
        ) {
            // When cross is true the icon is Close; otherwise it is ArrowBack.
            Icon(
                imageVector = if (cross) {
                    Icons.Outlined.Close
                } else {
                    Icons.Outlined.ArrowBack
                },
                contentDescription = "",
                modifier = Modifier.padding(start = 0.dp, end = 0.dp),
                tint = colorResource(R.color.close_button)
            )
        }
        // An empty title adds no text, so the row holds only the button.
        if (title.isNotEmpty()) {
            DefText(
                text = title,
                color = colorResource(R.color.close_button),
                textAlign = TextAlign.Start,
                fontSize = 18,
                fontWeight = FontWeight.Normal
            )
        }
    }
}

@Preview
@Composable
fun BackButton_View() {
    // The trailing lambda fills click, and cross keeps its false default, so the preview shows the
    // arrow.
    BackButton(stringResource(R.string.bt_back)) {}
}
