package com.ralbevel.it.uiComponents.barElements

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ralbevel.it.R
import com.ralbevel.it.uiComponents.DefaultText

/**
 * Stateless slider: the caller owns the word count and must feed back what setValue reports, or
 * the thumb will not move.
 */
@Composable
fun SliderLine(value: Int = 500, setValue: (Int) -> Unit = {}) {
    Row(
        modifier = Modifier
            .padding(start = 14.dp, end = 14.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            Modifier,
            Arrangement.Top,
            Alignment.Start
        ) {
            DefaultText(
                text = stringResource(R.string.words) + ": " + value.toInt(),
                color = colorResource(R.color.text_color2_def),
                singleLine = true,
                fontSize = 16
            )
            // steps = 10 gives 12 stops (0 and 1000 plus ten inside), 1000/11 apart, so the
            // snapped float is not whole; toInt() truncates it, e.g. the first inner stop 90.9
            // reports 90.
            Slider(
                value = value.toFloat(),
                onValueChange = remember(setValue) {
                    { setValue(it.toInt()) }
                },
                valueRange = 0f..1000f,
                steps = 10,
                colors = SliderDefaults.colors(
                    thumbColor = colorResource(R.color.blue_),
                    activeTrackColor = colorResource(R.color.blue_),
                    inactiveTrackColor = colorResource(R.color.placeholder_color)
                )
            )
        }
    }
}

@Composable
fun StyleLineItem(
    title: String = "Argumentative",
    checked: Boolean = true,
    choose: (Int) -> Unit = {}
) {
    Row(
        modifier = Modifier
            .sizeIn(minHeight = 50.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = remember(choose) { { choose(1) } }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(
                if (checked) R.drawable.ic_f_essay__radiobutton_checked
                else R.drawable.ic_f_essay__radiobutton_unchecked
            ),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            contentScale = ContentScale.Fit
        )
        DefaultText(
            title,
            textAlign = TextAlign.Start,
            color = colorResource(R.color.text_color2_def),
            singleLine = true,
            paddingStart = 10,
            fontSize = 13
        )
    }
}
