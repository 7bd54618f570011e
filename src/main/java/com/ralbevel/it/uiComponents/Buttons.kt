/*
 * Defines four Compose button wrappers that share app resources for size, colors and corner radius
 * (ALL_CONST.ROUND_BUTTON), so buttons across screens look alike. Each one forwards onClick
 * unchanged and passes enabled to the Material button, which then shows the shared disabled
 * colors. They differ mainly in how the Modifier is built. DefaultButton and DefaultIconButton
 * always fill the width, DefaultFieldButton builds width, padding and shadow from its parameters,
 * and DefaultTextButton picks fill or wrap width. None of them hold state, so each recomposition
 * rebuilds everything from the parameters.
 */
package com.ralbevel.it.uiComponents

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralbevel.it.R
import com.ralbevel.it.app.ALL_CONST

// основная кнопка: контурная, с рамкой
@Composable
fun DefaultButton(
    title: String = "Click",
    onClick: () -> Unit = {},
    enabled: Boolean = true
) {
    // Fills the width at the resource height. The 1 dp border always uses base_color, whether the
    // button is enabled or not.
    OutlinedButton(
        onClick = { onClick() },
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.button_height)),
        enabled = enabled,
        shape = RoundedCornerShape(ALL_CONST.ROUND_BUTTON.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(id = R.color.button_background_color),
            contentColor = colorResource(id = R.color.button_text_color),
            disabledContainerColor = colorResource(id = R.color.disabled_button_background_color),
            disabledContentColor = colorResource(id = R.color.disabled_button_text_color),
        ),
        border = BorderStroke(1.dp, colorResource(id = R.color.base_color))
    ) {
        // No explicit color, so the text takes the content color from the colors set above.
        Text(text = title)
    }
}

/**
 * Filled button with configurable size, padding and an optional gradient outline. The
 * resource-based defaults are resolved during composition, and only when the caller omits them.
 */
@Composable
fun DefaultFieldButton(
    title: String = "Click",
    enabled: Boolean = true,
    bgColor: Color = colorResource(id = R.color.filled_button_background_color),
    contentColor: Color = colorResource(id = R.color.filled_button_text_color),
    buttonHeight: Dp = dimensionResource(id = R.dimen.button_height),
    paddingLeftRight: Int = 0,
    paddingTop: Int = 0,
    paddingBottom: Int = 0,
    borderGrad: Boolean = false,
    buttonWidth: Int? = null,
    onClick: () -> Unit = {},
) {
    // Three-stop gradient whose first and last stops are equal. It is built on every call but is
    // used only when borderGrad is true.
    val brush = Brush.linearGradient( // обводка
        listOf(
            Color(0xFFD5E0F1),
            Color(0xFFffffff),
            Color(0xFFD5E0F1)
        )
    )
    val modButMax = Modifier.fillMaxWidth()
    val modButColumn : Modifier
    // buttonWidth?.dp is null only when buttonWidth is null, so null fills the width, while 120
    // gives a fixed 120 dp width.
    if (buttonWidth?.dp == null) {
        modButColumn = Modifier.then(modButMax)
    } else {
        // The null check above lets buttonWidth smart-cast to Int here.
        modButColumn = Modifier.width(buttonWidth.dp)
    }
    // Padding comes before shadow and height, so the shadow stays inside the padded area and the
    // padding adds to the height. For example, buttonHeight 48 dp with paddingTop 8 and
    // paddingBottom 8 takes 64 dp overall. The shadow corner is a fixed 22 dp, separate from
    // ROUND_BUTTON.
    val modButton = modButColumn
        .padding(
            start = paddingLeftRight.dp,
            top     = paddingTop.dp,
            end     = paddingLeftRight.dp,
            bottom  = paddingBottom.dp,
        )
        .shadow(6.dp, RoundedCornerShape(22.dp), spotColor = Color.Gray)
        .height(buttonHeight)

    // When borderGrad is false, border is null and no outline is drawn.
    Button(
        onClick = { onClick() },
        modifier = modButton,
        enabled = enabled,
        shape = RoundedCornerShape(ALL_CONST.ROUND_BUTTON.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = bgColor,
            contentColor = contentColor,
            disabledContainerColor = colorResource(id = R.color.disabled_button_background_color),
            disabledContentColor = colorResource(id = R.color.disabled_button_text_color),
        ),
        border =
        if (borderGrad)
            BorderStroke(2.dp, brush)
        else
            null
    ) {
        // Centered text with a 14 sp line height keeps wrapped titles compact.
        Text(
            text = title,
            lineHeight = 14.sp,
            textAlign = TextAlign.Center
            )
    }
}

/**
 * Button with a leading icon, where both the icon and the title are colored with colorContent.
 */
@Composable
fun DefaultIconButton(
    title: String = "Click",
    icon: ImageVector = Icons.Outlined.Add,
    colorContent: Color = colorResource(id = R.color.filled_button_background_color),
    borderWidth: Int = 0,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    buttonHeight: Dp = dimensionResource(id = R.dimen.button_height),
    iconSize : Dp = 30.dp,
    iconPadding: Dp = 4.dp
) {
    // Only 0 selects the filled Button. Any other borderWidth, including a negative one, selects
    // the outlined branch.
    if (borderWidth == 0) {
        // The border modifier here receives zero width and a transparent color, so nothing is
        // drawn.
        Button(
            onClick = { onClick() },
            modifier = Modifier
                .fillMaxWidth()
                .height(buttonHeight)
                .border(
                    borderWidth.dp,
                    Color.Transparent,
                    RoundedCornerShape(115.dp)
                ),
            enabled = enabled,
            shape = RoundedCornerShape(ALL_CONST.ROUND_BUTTON.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(id = R.color.button_background_color),
                contentColor = colorResource(id = R.color.base_color_light),
                disabledContainerColor = colorResource(id = R.color.disabled_button_background_color),
                disabledContentColor = colorResource(id = R.color.disabled_button_text_color),
            ),
        ) {
            // The padding sits inside the iconSize square, so the glyph is iconSize minus twice
            // iconPadding: 30 − 8 = 22 dp by default.
            Icon(
                imageVector = icon,
                contentDescription = "",
                modifier = Modifier
                    .width(iconSize)
                    .height(iconSize)
                    .padding(iconPadding),
                tint = colorContent
            )
            // The explicit color overrides the container content color, so the title keeps
            // colorContent even when disabled, just as the icon tint does.
            Text(text = title, color = colorContent)
        }
    } else {

        // The outlined border is always 1 dp in colorContent, whatever nonzero borderWidth was
        // passed.
        OutlinedButton(
            onClick = { onClick() },
            modifier = Modifier
                .fillMaxWidth()
                .height(buttonHeight),
            enabled = enabled,
            shape = RoundedCornerShape(ALL_CONST.ROUND_BUTTON.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(id = R.color.button_background_color),
                contentColor = colorResource(id = R.color.base_color_light),
                disabledContainerColor = colorResource(id = R.color.disabled_button_background_color),
                disabledContentColor = colorResource(id = R.color.disabled_button_text_color),
            ),
            border = BorderStroke(1.dp, colorContent)
        ) {
            Icon(
                imageVector = icon,
                contentDescription = "",
                modifier = Modifier
                    .width(iconSize)
                    .height(iconSize)
                    .padding(iconPadding),
                tint = colorContent
            )
            Text(text = title, color = colorContent)
        }
    }
}

/**
 * Text-only button. The fontWeight flag defaults to true, which gives bold text.
 */
@Composable
fun DefaultTextButton (
    title: String = "Click",
    enabled: Boolean = true,
    titleColor: Color = colorResource(id = R.color.filled_button_background_color),
    buttonHeight: Dp = dimensionResource(id = R.dimen.button_height),
    upperCase: Boolean = false,
    underLine: Boolean= false,
    paddingTop: Int = 0,
    paddingLeftRight:Int = 0,
    buttonWidthAuto:Boolean = false,
    fontWeight:Boolean = true,
    onClick: () -> Unit = {},
) {
    // Top padding and then horizontal padding are applied before any width rule, so the width is
    // measured inside the padding.
    val modifPadOnly = Modifier
        .padding(top = paddingTop.dp)
        .padding(
            start = paddingLeftRight.dp,
            end = paddingLeftRight.dp
        )
    // Modifier.then(modifPadOnly) is the same chain as modifPadOnly itself.
    val modifMatchWidth = Modifier.then(modifPadOnly).fillMaxWidth()
    val modifSizeWrap = Modifier.then(modifPadOnly).wrapContentWidth()
    val modifierAll:Modifier
    // The default (false) fills the width. True wraps the button to its text.
    if (!buttonWidthAuto) {
        modifierAll = modifMatchWidth
    } else{
        modifierAll = modifSizeWrap
    }
    // Height is applied after the top padding, so the padding adds to the total: 48 dp plus
    // paddingTop 10 gives 58 dp.
    TextButton(
        onClick = { onClick() },
        modifier = modifierAll
            .height(buttonHeight),
        enabled = enabled
    ) {
        // uppercase() is locale-invariant. The size is fixed at 16 sp, and the two booleans choose
        // Bold or Normal weight and whether to underline.
        Text(
            text = if (upperCase) title.uppercase() else title,
            color = titleColor,
            fontSize = 16.sp,
            fontWeight = if (fontWeight) FontWeight.Bold else FontWeight.Normal,
            style = TextStyle(textDecoration = if (underLine) TextDecoration.Underline
            else TextDecoration.None),
        )
    }
}
