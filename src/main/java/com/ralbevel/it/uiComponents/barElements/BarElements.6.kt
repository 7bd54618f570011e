package com.ralbevel.it.uiComponents.barElements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ralbevel.it.R
import com.ralbevel.it.uiComponents.SubTitleText

/**
 * Row with a title on the left and a switch on the right. The switch is controlled: it shows only
 * isOn, so the caller must store the value passed to isOnEvent and pass it back, or the switch
 * stays put.
 */
@Composable
fun RadioLine(
    title: String = stringResource(R.string.style_title),
    top: Int = 0,
    isOn: Boolean = false,
    isOnEvent: (Boolean) -> Unit = {},
) {
    // top is in dp and is applied only above the row. Bottom padding is always zero, so spacing
    // between stacked rows comes from the next row's top.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.left_right_padding_mini),
                top = top.dp,
                end = dimensionResource(R.dimen.left_right_padding_mini),
                bottom = 0.dp
            )
            .fillMaxWidth(),
    ) {
        // weight(1f) gives the title all the width the switch does not use, which keeps the switch
        // against the end edge however long the title is.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f)
        ) {
            SubTitleText(
                title,
                color = colorResource(R.color.text_color2_def),
                isBold = false,
                fontSize = 18
            )
        }
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Switch(
                checked = isOn,
                onCheckedChange = isOnEvent,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = colorResource(R.color.check1_thumb),
                    checkedTrackColor = colorResource(R.color.check1_bg),
                    uncheckedThumbColor = colorResource(R.color.check0_thumb),
                    uncheckedTrackColor = colorResource(R.color.check0_bg)
                )
            )
        }
    }
}
