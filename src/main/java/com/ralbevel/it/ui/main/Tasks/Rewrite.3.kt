package com.ralbevel.it.ui.main.Tasks

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralbevel.it.R
import com.ralbevel.it.ui.main.Tasks.tools.TaskPhotoType

/**
 * These helpers only read or write a MutableState value. Reading through them inside a composable
 * still subscribes it to that state's changes.
 */
private fun readTaskPhotoType(state: MutableState<TaskPhotoType>): TaskPhotoType = state.value

private fun readFlag54(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag55(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readFlag56(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag57(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readFlag58(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag59(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readFlag60(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag61(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readFlag62(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag63(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readFlag64(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag65(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readFlag66(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag67(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readCount68(state: MutableState<Int>): Int = state.value

private fun writeCount69(state: MutableState<Int>, i: Int) {
    state.value = i
}

private fun readText70(state: MutableState<String>): String = state.value

private fun readCount72(state: MutableState<Int>): Int = state.value

private fun writeCount73(state: MutableState<Int>, i: Int) {
    state.value = i
}

private fun readFlag74(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag75(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readFlag76(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag77(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readText78(state: MutableState<String>): String = state.value

@Composable
fun buttonChooseSettings(
    title: String = "",
    paddingTop: Int = 0,
    paddingBottom: Int = 0,
    choose: () -> Unit = {},
) {
    val source = remember { MutableInteractionSource() }
    // The height is set before padding, so 55dp stays for the bordered box and the vertical
    // padding is added outside it. With paddingTop 10 and paddingBottom 6 the row is 71dp tall and
    // the box is 55dp. Negative values are rejected by Modifier.padding at runtime.
    Row(
        modifier = Modifier
            .height((55 + paddingTop + paddingBottom).dp)
            .clickable(
                interactionSource = source,
                indication = null,
                onClick = { choose() },
            )
            .padding(
                start = dimensionResource(R.dimen.left_right_padding_mini),
                top = paddingTop.dp,
                end = dimensionResource(R.dimen.left_right_padding_mini),
                bottom = paddingBottom.dp,
            )
            .background(
                color = colorResource(R.color.field_background),
                shape = RoundedCornerShape(8.dp),
            )
            .border(
                width = (1).dp,
                color = colorResource(R.color.dot_color_inactive),
                shape = RoundedCornerShape(8.dp),
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f lets the title take all the width the arrow leaves free. This keeps the arrow
        // at the end edge, and a long title is squeezed rather than pushing the arrow out.
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .padding(start = dimensionResource(R.dimen.left_right_padding_micro)),
            fontSize = 16.sp,
        )
        val painter: Painter = painterResource(R.drawable.arrow_down)
        // An empty contentDescription leaves the arrow without a spoken label, so only the title
        // describes this row.
        Image(
            painter = painter,
            contentDescription = "",
            modifier = Modifier
                .size(30.dp)
                .padding(end = dimensionResource(R.dimen.left_right_padding_micro)),
            contentScale = ContentScale.Fit,
        )
    }
}
