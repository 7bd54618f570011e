package com.ralbevel.it.uiComponents

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralbevel.it.R
import com.ralbevel.it.ui.LanguagesTitles

/**
 * Dialog body with a language row that opens the chooser, followed by Cancel and OK buttons. The
 * three callbacks are only passed through to clicks and never called during composition.
 */
private class DialogChooseLanguageColumnContent(
    private val choose: () -> Unit,
    private val cancel: () -> Unit,
    private val ok: () -> Unit,
) : @Composable ColumnScope.() -> Unit{
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        Column(
            modifier = Modifier
                .background(colorResource(R.color.alert_dialog_bg))
                .padding(dimensionResource(R.dimen.left_right_padding_mini))
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SubTitleText(
                text = stringResource(R.string.choose_language_detect_title),
                color = colorResource(R.color.text_color_def),
                textAlign = TextAlign.Start,
                paddingBottom = 10
            )

            // The row is clickable with no ripple, because indication is null. The interaction
            // source is remembered so that it persists across recompositions. The border comes
            // after clickable and outlines the same 50dp box.
            Row(
                modifier = Modifier
                    .height(50.dp).fillMaxHeight()
                    .clickable(indication = null, interactionSource = remember{MutableInteractionSource()}, onClick = choose)
                    .border(color = colorResource(R.color.dot_color_inactive), width = 1.dp,  shape = RoundedCornerShape(8.dp)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                // The label always shows the English title, whatever language is chosen. Weight 1f
                // lets the text fill the row and push the arrow to the end.
                Text(text = LanguagesTitles.English.title, modifier = Modifier
                    .weight(1f)
                    .padding(start = dimensionResource(R.dimen.left_right_padding_micro)),
                    fontSize = 16.sp)
                // The up arrow is rotated 90 degrees so that it points sideways. Padding applied
                // before the rotation moves with it, and the end padding after it stays put.
                Image(
                    painter = painterResource(R.drawable.arrow_up),
                    contentDescription = "",
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .size(30.dp)
                        .padding(top = 8.dp)
                        .rotate(90f)
                        .padding(end = dimensionResource(R.dimen.left_right_padding_micro))
                )

            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                // The weighted spacer pushes both buttons to the right edge, in the order Cancel
                // then OK.
                Spacer(modifier = Modifier.weight(1f))
                DefaultTextButton(text = stringResource(R.string.bt_cancel), isBold = true, isUnderline = false, singleLine = true, onClick = cancel)
                DefaultTextButton(text = stringResource(R.string.bt_ok), isBold = true, isUnderline = false, singleLine = true, onClick = ok)
            }


        }
    }
}
