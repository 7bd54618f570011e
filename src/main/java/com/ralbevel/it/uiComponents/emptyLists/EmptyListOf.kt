/*
 * Composables that render an empty-list placeholder: either a plain semibold title, or a robot
 * picture with the title drawn over a bubble-shaped background. EmptyListOf2 only fixes the bubble
 * size and picture and hands off to RobotInfo, which stacks the picture and bubble in a
 * full-width, centered column.
 */
package com.ralbevel.it.uiComponents.emptyLists

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.ralbevel.it.R
import com.ralbevel.it.uiComponents.DefText

@Composable
fun EmptyListOf(
    title: String = stringResource(R.string.no_found)
) {
    DefText(text = title, fontSize = 22, fontWeight = FontWeight.SemiBold, paddingTop = 20)
}

@Composable
fun EmptyListOf2(
    title: String = stringResource(R.string.no_found)
) {
    // Passes a 250 dp bubble width, wider than RobotInfo's 230 dp default.
    RobotInfo(title = title, width = 250, height = 100, img = R.drawable.robot_4)
}

@Composable
fun RobotInfo(
    title: String = stringResource(R.string.no_found),
    width: Int = 230,
    height: Int = 100,
    paddingTop: Int = 0,
    img: Int = R.drawable.robot_1
) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(top = paddingTop.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Picture width is fixed at 200 dp; the width and height parameters size only the bubble.
        Image(
            painter = painterResource(img),
            contentDescription = "",
            modifier = Modifier
                .width(200.dp),
            contentScale = ContentScale.Fit
        )
        // The lambda offset works in pixels, so the 120 px upward shift covers more or fewer dp
        // depending on screen density, and the column still reserves layout space at the unshifted
        // position.
        Box(
            modifier = Modifier
                .offset {
                    IntOffset(
                        x = 0,
                        y = -120
                    )
                },
            contentAlignment = Alignment.TopCenter
        ) {
            // FillBounds stretches the background to exactly width by height dp, ignoring the
            // drawable's aspect ratio.
            Image(
                painter = painterResource(R.drawable.ic_f_exam_text_sound__message_bg),
                contentDescription = "",
                modifier = Modifier
                    .width(width.dp)
                    .height(height.dp),
                contentScale = ContentScale.FillBounds,
            )
            // Drawn after the background so it sits on top, with TopCenter alignment and 30 top
            // padding placing it inside the bubble.
            DefText(
                text = title,
                color = colorResource(R.color.text_color_def),
                fontSize = 22,
                fontWeight = FontWeight.SemiBold,
                paddingTop = 30
            )
        }
    }
}
