package com.ralbevel.it.uiComponents.barElements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralbevel.it.R
import com.ralbevel.it.uiComponents.DefaultFieldButton
import com.ralbevel.it.uiComponents.TitleText
import com.ralbevel.it.vm.AppViewModel

/**
 * Bottom sheet for picking one of seven complaint options and sending it. onClick gets null when
 * the sheet is dismissed, or whatever sendComplain passes back after sending.
 */
@Composable
fun Complain(
    appViewModel: AppViewModel = hiltViewModel(),
    onClick: (Int?) -> Unit = {},
) {
    // Skipping the partially expanded state makes the sheet open fully at once instead of stopping
    // halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()
    // Index of the chosen option, 0..6; -1 means nothing is chosen yet. It is saveable, so the
    // choice survives configuration changes while the sheet is open.
    var currentState by rememberSaveable { mutableStateOf(-1) }

    val shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    ModalBottomSheet(
        onDismissRequest = { onClick(null) },
        sheetState = sheetState,
        shape = shape,
        containerColor = colorResource(R.color.alert_dialog_bg),
        dragHandle = {},
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = dimensionResource(R.dimen.left_right_padding_mini),
                    top = 20.dp,
                    end = dimensionResource(R.dimen.left_right_padding_mini),
                    bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleText(
                text = stringResource(R.string.complain_title),
                alignment = TextAlign.Center,
                color = Color.Black
            )

            // Each item's index must match its position in the list, because the index is what
            // gets sent. Option n sets currentState to n - 1, e.g. complain3 sets 2.
            StyleLineItem(
                stringResource(R.string.complain1),
                currentState == 0
            ) { currentState = 0 }
            Spacer(modifier = Modifier.height(10.dp))

            StyleLineItem(
                stringResource(R.string.complain2),
                currentState == 1
            ) { currentState = 1 }
            Spacer(modifier = Modifier.height(10.dp))

            StyleLineItem(
                stringResource(R.string.complain3),
                currentState == 2
            ) { currentState = 2 }
            Spacer(modifier = Modifier.height(10.dp))

            StyleLineItem(
                stringResource(R.string.complain4),
                currentState == 3
            ) { currentState = 3 }
            Spacer(modifier = Modifier.height(10.dp))

            StyleLineItem(
                stringResource(R.string.complain5),
                currentState == 4
            ) { currentState = 4 }
            Spacer(modifier = Modifier.height(10.dp))

            StyleLineItem(
                stringResource(R.string.complain6),
                currentState == 5
            ) { currentState = 5 }
            Spacer(modifier = Modifier.height(10.dp))

            StyleLineItem(
                stringResource(R.string.complain7),
                currentState == 6
            ) { currentState = 6 }
            Spacer(modifier = Modifier.height(10.dp))
            // The send button is always enabled, so currentState can still be -1 when it reaches
            // sendComplain.
            DefaultFieldButton(
                stringResource(R.string.bt_send),
                onClick = {
                    appViewModel.sendComplain(currentState) {
                        // The callback result is forwarded unchanged, so the caller sees the same
                        // value sendComplain produced.
                        onClick(it)
                    }
                }
            )
        }
    }
}
