package com.ralbevel.it.uiComponents.barElements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ralbevel.it.R

/**
 * Horizontal row with Copy and Share icon buttons.
 *
 * @param title       Currently unused.
 * @param clickCopy   Called when the copy button is pressed.
 * @param clickShare  Called when the share button is pressed.
 */
@Composable
fun CopyShare(
    title: String = stringResource(id = R.string.task_title),
    clickCopy: () -> Unit = {},
    clickShare: () -> Unit = {}

){
    // The icon is sized separately from its button, so button_icon_size should stay at least
    // icon_size or the icon is clipped.
    val iconSizeC = dimensionResource(id = R.dimen.icon_size)
    val buttonSizeC= dimensionResource(id = R.dimen.button_icon_size)

    Row(
        modifier = Modifier
            .padding(top = 0.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ){
        // Each button sits in its own Column, and with Arrangement.Start the two are packed left
        // with no space between them.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,

            ){
            // contentPadding = PaddingValues() removes TextButton's default inner padding, so the
            // icon fits inside the fixed button_icon_size box instead of being squeezed or
            // clipped.
            TextButton(
                onClick = { clickCopy() },
                modifier = Modifier.size(buttonSizeC),
                shape = RoundedCornerShape(0.dp),
                contentPadding = PaddingValues()
            ) {
                // The empty contentDescription makes accessibility services treat the icon as
                // decorative, so this button carries no spoken label.
                Icon(
                    imageVector = Icons.Rounded.ContentCopy,
                    contentDescription = "",
                    modifier = Modifier.size(iconSizeC),
                    tint = colorResource(id = R.color.text_color2_def)
                )
            }
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ){
            // The share button copies the copy button's size, shape and padding so the two line up
            // as one square-cornered pair.
            TextButton(
                onClick = { clickShare() },
                modifier = Modifier.size(buttonSizeC),
                shape = RoundedCornerShape(0.dp),
                contentPadding = PaddingValues()
            ) {
                Icon(
                    imageVector = Icons.Outlined.Share,
                    contentDescription = "",
                    modifier = Modifier.size(iconSizeC),
                    tint = colorResource(id = R.color.text_color2_def)
                )
            }
        }

    }
}
