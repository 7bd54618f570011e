/*
 * Lays out one slide as a full-size column with horizontal padding. It stacks an optional title, a
 * horizontally centred image, a subtitle and a body text passed maxLines = 2. Every parameter has
 * a default, so callers may omit pieces. Only the title is skipped when empty; the subtitle and
 * the text are always placed, even if blank.
 */
package com.ralbevel.it.uiComponents

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ralbevel.it.R

@SuppressLint("UnrememberedMutableState")
@Composable
fun StartSlide(title: String = "", subTitle: String = "", text: String = "", img: Int = R.drawable.p1) {
    // Padding comes only from the mini dimension resource on the left and right; top and bottom
    // are zero.
    val modifier = Modifier.padding(
            start = dimensionResource(R.dimen.left_right_padding_mini),
            top = 0.dp,
            end = dimensionResource(R.dimen.left_right_padding_mini),
            bottom = 0.dp)

    // fillMaxSize comes before the padding in the chain, so the column takes the full space and
    // its content is inset inside it.
    Column(modifier = Modifier.fillMaxSize().then(modifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
        if (title.isNotEmpty()) {
            SubTitleText(title)
        }

        // A full-width Box with centre alignment centres the image horizontally, while the column
        // itself stays start-aligned; ContentScale.Fit keeps the image's aspect ratio.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Image(
                    painter = painterResource(id = img),
                    contentDescription = "",
                    contentScale = ContentScale.Fit,
            )
        }
        SubTitleText(subTitle, paddingBottom = 0)
        DefaultText(text, maxLines = 2)
    }
}

@SuppressLint("UnrememberedMutableState")
@Preview
@Composable
fun StartSlide_VIew() {
    // The empty title here skips the title branch, so the preview begins with the p2 image.
    StartSlide("", "111", "222", R.drawable.p2)
}
