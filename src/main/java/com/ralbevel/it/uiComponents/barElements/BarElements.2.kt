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
import androidx.compose.material.icons.rounded.DocumentScanner
import androidx.compose.material.icons.rounded.Mic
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
import com.ralbevel.it.uiComponents.SubTitleText

// Task line: a title with optional photo and audio buttons.
@Composable
fun TaskLine(
    title: String = stringResource(R.string.task_title),
    isShowButtons: Boolean = true,
    clickPhoto: () -> Unit = {},
    clickAudio: () -> Unit = {}
) {
    // The icon is drawn at iconSize inside a button of buttonIconSize; if iconSize is larger, the
    // icon overflows the button's bounds.
    val iconSize = dimensionResource(id = R.dimen.icon_size)
    val buttonIconSize = dimensionResource(id = R.dimen.button_icon_size)

    // CenterVertically keeps the title centred against the buttons when its height differs from
    // buttonIconSize.
    Row(
        modifier = Modifier
            .padding(
                start = dimensionResource(id = R.dimen.left_right_padding_mini),
                end = dimensionResource(id = R.dimen.left_right_padding_mini)
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all width left after the buttons are measured, so long titles
        // wrap or clip instead of pushing the buttons off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SubTitleText(
                text = title,
                color = colorResource(id = R.color.text_color2_def)
            )
        }

        // Условно показываем кнопки в зависимости от флага
        if (isShowButtons) {
            // Each button sits in its own Column, so the two line up side by side after the title
            // in the Row.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // contentPadding 0 and a fixed size make the button exactly buttonIconSize;
                // TextButton's default padding and minimum size would otherwise enlarge it beyond
                // the icon area.
                TextButton(
                    onClick = clickPhoto,
                    modifier = Modifier.size(buttonIconSize),
                    shape = RoundedCornerShape(0.dp),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    // The empty contentDescription means screen readers get no label for this
                    // button.
                    Icon(
                        Icons.Rounded.DocumentScanner,
                        contentDescription = "",
                        modifier = Modifier.size(iconSize),
                        tint = colorResource(id = R.color.blue_)
                    )
                }
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TextButton(
                    onClick = clickAudio,
                    modifier = Modifier.size(buttonIconSize),
                    shape = RoundedCornerShape(0.dp),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    Icon(
                        Icons.Rounded.Mic,
                        contentDescription = "",
                        modifier = Modifier.size(iconSize),
                        tint = colorResource(id = R.color.blue_)
                    )
                }
            }
        }
    }
}
