/*
 * Wraps the Material 3 Text composable in preset text styles for Compose screens. Each preset
 * fixes a default font size, weight and color, then forwards everything to DefText. DefText turns
 * the integer sizes and paddings into sp and dp units and builds the modifier. The presets differ
 * only in which arguments they expose to callers. Color defaults are read from resources during
 * composition.
 */
package com.ralbevel.it.uiComponents

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralbevel.it.R

/**
 * Title preset at a fixed 22 sp SemiBold, so its line height comes out at 24 sp. Its top padding
 * defaults to 0 instead of DefText's 18, and DefText's 999-line limit always applies.
 */
@Composable
fun TitleText(
    title: String = "",
    textAlign: TextAlign = TextAlign.Center,
    paddingTop: Int = 0,
    color: Color = colorResource(id = R.color.base_color_light),

    fullWidth: Boolean = true,
    paddingStart: Int = 0,
    paddingBottom: Int = 0,
    paddingRight: Int = 0
) = DefText(
    text = title, color = color,
    textAlign = textAlign,
    fontSize = 22,
    fontWeight = FontWeight.SemiBold,
    fontStyle = FontStyle.Normal,
    paddingTop = paddingTop,
    fullWidth = fullWidth,
    paddingStart = paddingStart,
    paddingBottom = paddingBottom,
    paddingRight = paddingRight
)

/**
 * Subtitle preset defaulting to 20 sp Medium, with size and weight open to callers; passing
 * fontSize = 18 gives a 20 sp line height in DefText.
 */
@Composable
fun SubTitleText(
    title: String = "",
    textAlign: TextAlign = TextAlign.Center,
    paddingTop: Int = 0,
    fontWeight: FontWeight = FontWeight.Medium,
    color: Color = colorResource(id = R.color.base_color_light),

    fullWidth: Boolean = true,
    paddingStart: Int = 0,
    paddingBottom: Int = 0,
    paddingRight: Int = 0,
    fontSize: Int = 20,
) = DefText(
    text = title, color = color,
    textAlign = textAlign,
    fontSize = fontSize,
    fontWeight = fontWeight,
    fontStyle = FontStyle.Normal,
    paddingTop = paddingTop,
    fullWidth = fullWidth,
    paddingStart = paddingStart,
    paddingBottom = paddingBottom,
    paddingRight = paddingRight
)

/**
 * Body preset at 16 sp (18 sp line height), and the only preset that forwards maxLines, so callers
 * can cap the line count and get ellipsis truncation.
 */
@Composable
fun DefaultText(
    title: String = "",
    textAlign: TextAlign = TextAlign.Center,
    fontWeight: FontWeight = FontWeight.Normal,
    paddingTop: Int = 0,
    color: Color = colorResource(id = R.color.base_color_light),

    fullWidth: Boolean = true,
    paddingStart: Int = 0,
    paddingBottom: Int = 0,
    paddingRight: Int = 0,
    fontSize: Int = 16,
    maxLines: Int = 999
) = DefText(
    text = title, color = color,
    textAlign = textAlign,
    fontSize = fontSize,
    fontWeight = fontWeight,
    fontStyle = FontStyle.Normal,
    paddingTop = paddingTop,
    fullWidth = fullWidth,
    paddingStart = paddingStart,
    paddingBottom = paddingBottom,
    paddingRight = paddingRight,
    maxLines = maxLines
)

/**
 * Field error message: error color, start-aligned, 14 sp and indented 20 dp. Weight, bottom
 * padding and width fall back to DefText's defaults.
 */
@Composable
fun DefaultErrorFieldText(
    title: String = ""
) = DefText(
    text = title,
    color = colorResource(id = R.color.error_color),
    textAlign = TextAlign.Start,
    fontSize = 14,
    paddingTop = 0,
    paddingStart = 20
)

// Shared base text that the other text composables build on; line height is font size + 2.
@Composable
fun DefText(
    text: String = "",
    color: Color = colorResource(id = R.color.base_color_light),
    textAlign: TextAlign = TextAlign.Center,
    fontSize: Int = 20,
    fontWeight: FontWeight? = FontWeight.Normal,
    fontStyle: FontStyle = FontStyle.Normal,

    paddingTop: Int = 18,
    paddingStart: Int = 0,
    paddingBottom: Int = 0,
    paddingRight: Int = 0,
    maxLines: Int = 999,
    fullWidth: Boolean = true
) {
    // fillMaxWidth comes before padding, so the padding sits inside the full width. paddingRight
    // maps to the end side, which is the left side in right-to-left layouts. The ellipsis only
    // appears once the text runs past maxLines.
    return Text(
        text = text,
        modifier = Modifier
            .then(if (fullWidth) Modifier.fillMaxWidth() else Modifier)
            .padding(
                start = paddingStart.dp,
                top = paddingTop.dp,
                end = paddingRight.dp,
                bottom = paddingBottom.dp
            ),
        color = color,
        fontSize = fontSize.sp,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        textAlign = textAlign,
        lineHeight = (fontSize + 2).sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines
    )
}
