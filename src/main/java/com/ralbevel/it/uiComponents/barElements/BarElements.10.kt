package com.ralbevel.it.uiComponents.barElements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ralbevel.it.R
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.tools.getNameOfSubject

// Lays out the filter chips for the chosen subject and reports the selected filter through choose.
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun flowsRows(
    type: String? = "",
    current: Int = 0,
    choose: (
        currentByPart: Int, isBookParts: Boolean, isBookHomework: Boolean, isBookAnswers: Boolean, isBookAll: Boolean, isBookCheckBox: Boolean, typeOfBooks: String
    ) -> Unit = { _, _, _, _, _, _, _ -> }
) {

    // Default list, used by the empty branches and by else. It is never empty, so itemsList[0] is
    // always a valid index below.
    var itemsList = listOf(stringResource(R.string.filter_1))
    // The boolean flags passed to choose come from comparing the chip label with these strings.
    // Two filters with the same text in a locale would set the same flag.
    val myFilter_3 = stringResource(R.string.filter_3)
    val myFilter_6 = stringResource(R.string.filter_6)
    val myFilter_1 = stringResource(R.string.filter_1)
    val myFilter_9 = stringResource(R.string.filter_9)
    val myFilter_10 = stringResource(R.string.filter_10)


    LOG.showLog("type?.getNameOfSubject()=${type?.getNameOfSubject()}; type=$type")

    // Subjects are matched by their localized display name, not by a key. A brand string that no
    // longer matches getNameOfSubject falls through to the default single-chip list.
    when (type?.getNameOfSubject()) {
        stringResource(R.string.brand_1) -> itemsList =
            listOf(
                stringResource(R.string.filter_5),
                stringResource(R.string.filter_6),
                stringResource(R.string.filter_3),
                stringResource(R.string.filter_1)
            )

        stringResource(R.string.brand_2) -> itemsList =
            listOf(
                stringResource(R.string.filter_5),
                stringResource(R.string.filter_8)
            )

        stringResource(R.string.brand_3) -> itemsList =
            listOf(
                stringResource(R.string.filter_3),
                stringResource(R.string.filter_9)
            )

        stringResource(R.string.brand_4) -> itemsList =
            listOf(
                stringResource(R.string.filter_3),
                stringResource(R.string.filter_1)
            )

        stringResource(R.string.brand_5) -> itemsList =
            listOf(stringResource(R.string.filter_1))

        stringResource(R.string.brand_6) -> {}

        stringResource(R.string.brand_7) -> itemsList =
            listOf(
                stringResource(R.string.filter_10),
                stringResource(R.string.filter_11),
                stringResource(R.string.filter_12)
            )

        stringResource(R.string.brand_8) -> {}

        stringResource(R.string.brand_9) -> {}

        stringResource(R.string.brand_10) -> {}

        else -> {}
    }

    // Both values are rememberSaveable, so the selection and the seeding flag survive
    // configuration changes and process recreation together.
    var selectedItem by rememberSaveable { mutableStateOf(0) }

    var initialized by rememberSaveable { mutableStateOf(false) }

    // Seeds the selection from current only on the first composition. After that, including after
    // state restoration, the user's last tap wins over a changed current.
    if (!initialized) {
        selectedItem = current
        initialized = true
    }

    LOG.showLog("selectedItem =0 = $selectedItem")

    // A saved index can outlive a change of subject to one with fewer chips. For example, index 3
    // from the four-chip list is out of range for a two-chip list, so it drops back to the first
    // chip.
    if (selectedItem > itemsList.size - 1) {
        selectedItem = 0
        // Reports the reset selection so the caller's state matches the chip shown as selected.
        choose(
            selectedItem,
            itemsList[0] == myFilter_3,
            itemsList[0] == myFilter_6,
            itemsList[0] == myFilter_1,
            itemsList[0] == myFilter_9,
            itemsList[0] == myFilter_10,
            itemsList[0]
        )
    } else {
        LOG.showLog("selectedItem =2 = $selectedItem")
        // Runs on every composition that reaches it, so choose must tolerate repeated calls with
        // the same arguments.
        choose(
            selectedItem,
            itemsList[selectedItem] == myFilter_3,
            itemsList[selectedItem] == myFilter_6,
            itemsList[selectedItem] == myFilter_1,
            itemsList[selectedItem] == myFilter_9,
            itemsList[selectedItem] == myFilter_10,
            itemsList[selectedItem]
        )
    }
    FlowRow(
        modifier = Modifier
            .padding(top = 0.dp, bottom = 15.dp)
            .padding(
                start = dimensionResource(R.dimen.left_right_padding_mini),
                end = dimensionResource(R.dimen.left_right_padding_mini)
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Top)
    ) {
        // The chip position is the index reported to choose. Reordering a list changes which index
        // maps to which filter.
        repeat(itemsList.size) { index ->
            FilterChip(
                shape = RoundedCornerShape(22.dp),
                modifier = Modifier.height(30.dp),
                selected = index == selectedItem,
                colors = FilterChipDefaults.filterChipColors(
                    containerColor = colorResource(
                        R.color.no_color
                    ),
                    labelColor = colorResource(R.color.filter_color),
                    selectedContainerColor = colorResource(
                        R.color.filter_bg_color
                    ),
                    selectedLabelColor = colorResource(R.color.filter_color),
                ),
                border = FilterChipDefaults.filterChipBorder(
                    enabled = true,
                    selected = index == selectedItem,
                    borderColor = colorResource(R.color.filter_bg_color),
                    selectedBorderColor = colorResource(R.color.filter_bg_color),
                    borderWidth = 1.dp,
                    selectedBorderWidth = 0.dp,
                ),
                label = {
                    Text(
                        itemsList[index],
                        style = MaterialTheme.typography.labelLarge
                    )
                },
                onClick = {
                    selectedItem = index
                    choose(
                        index,
                        itemsList[index] == myFilter_3,
                        itemsList[index] == myFilter_6,
                        itemsList[index] == myFilter_1,
                        itemsList[index] == myFilter_9,
                        itemsList[index] == myFilter_10,
                        itemsList[index]
                    )
                }
            )
        }
    }

}
