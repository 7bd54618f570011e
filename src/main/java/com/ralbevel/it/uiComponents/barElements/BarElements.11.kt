package com.ralbevel.it.uiComponents.barElements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.ralbevel.it.R
import com.ralbevel.it.ui.main.Tasks.ExamsActions
import com.ralbevel.it.ui.main.exams.ExamsStates
import com.ralbevel.it.ui.main.exams.ExamsViewModel

/**
 * Renders one filter chip per sub type of the chosen exam, wrapping onto new rows with 8dp gaps.
 */
@Composable
fun FlowsRowsExams(
    examId:String?=null,
    model: ExamsStates = ExamsStates()
    ,onAction: (ExamsActions)->Unit= {}
){
    // A missing exam id is matched against id 0
    val subI=ExamsViewModel.list?.find { it.id==(examId?.toInt() ?: 0) }
    // With no matching exam or no sub types, the row renders empty.
    val subType =subI?.subType?: arrayListOf()
    FlowRow(
        modifier = Modifier
            .padding(top = 0.dp,bottom = 15.dp)
            .padding(start = dimensionResource(R.dimen.left_right_padding_mini), end = dimensionResource(R.dimen.left_right_padding_mini)),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Top)
    ) {
        for (index in subType.indices) {
            val shape = RoundedCornerShape(size = 22.dp)
            val mod = Modifier
                .height(30.dp)
            // Exactly the chip whose id equals currentSubTypeId shows as selected; duplicate ids
            // would select several.
            val isSelected= subType[index].id==model.currentSubTypeId
            val filterChipColors = FilterChipDefaults.filterChipColors(
                containerColor = colorResource(R.color.no_color),
                labelColor = colorResource(R.color.filter_color),
                selectedContainerColor = colorResource(R.color.filter_bg_color),
                selectedLabelColor = colorResource(R.color.filter_color)

            )

            // Selected chips drop to a 0dp border so the filled background alone marks them;
            // unselected chips keep a 1dp outline on a transparent container.
            val borderStroke = FilterChipDefaults.filterChipBorder(
                enabled = true,
                selected = isSelected,
                borderColor = colorResource(R.color.filter_bg_color),
                selectedBorderColor = colorResource(R.color.filter_bg_color),
                borderWidth = 1.dp,
                selectedBorderWidth = 0.dp
            )

            // Clicking always sends ChooseSubType, even for the chip already selected, so toggling
            // or ignoring repeats is up to the action handler.
            FilterChip(
                selected = isSelected,
                onClick = {
                    onAction(ExamsActions.ChooseSubType((subType[index].id)))
                },
                label = { Text(subType[index].name ?: "") },
                shape = shape,
                modifier = mod,
                colors = filterChipColors,
                border = borderStroke
            )
        }

    }
}
