/*
 * Shows a result screen: a subtitle, up to five lines of text, a centred cropped image, a confirm
 * button and an optional cancel button, stacked in a scrollable, vertically centred column. The
 * confirm button only forwards to closeClick, while the cancel button pops the given navigation
 * back stack, so the caller chooses how each one leaves. A preview renders it with sample strings.
 */
package com.ralbevel.it.uiComponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.navigation.NavHostController
import com.ralbevel.it.R

/**
 * The default buttonName is read from resources and uppercased when the composable runs. Passing
 * null explicitly gives an empty label.
 */
@Composable
fun EventResult(subTitle: String = "", text: String = "", img:Int = R.drawable.p1, buttonName: String? = stringResource(
    R.string.bt_ok).uppercase(), closeButton: Boolean = false, nav: NavHostController? = null, closeClick: ()-> Unit = {}) {
// p is reused for the top padding and both spacers, so the vertical gaps stay equal.
val p = 20.dp
    // Modifiers apply in order, so the paddings after verticalScroll act on the scrolled content
    // rather than on the scroll viewport.
    Column(
        modifier = Modifier
            .then(PaddingModifiers())
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(top = p)
            .zIndex(1f)
            .padding(dimensionResource(id = R.dimen.left_right_padding_mini)),

        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {

        SubTitleText(title = subTitle, color = colorResource(id = R.color.text_color2_def))
        DefaultText(title = text, maxLines = 5, color = colorResource(id = R.color.text_color2_def))
        Spacer(modifier = Modifier.height(p))
        Box(modifier = Modifier.fillMaxWidth(),  contentAlignment = Alignment.Center){
            Image(
                painter = painterResource(id = img),
                contentDescription = "",
                contentScale = ContentScale.Crop,
            )
        }
        Spacer(modifier = Modifier.height(p))
        // buttonName ?: "" turns a null name into an empty title instead of skipping the button.
        DefaultFieldButton(
            title = buttonName ?: "",
            buttonHeight = 40.dp,
            onClick = { closeClick() }
        )

        // If closeButton is true but nav is null, the cancel button still shows, but tapping it
        // does nothing.
        if(closeButton)
            DefaultTextButton(
                title = stringResource(id = R.string.bt_cancel).uppercase(),
                buttonHeight = 40.dp,
                onClick = { nav?.popBackStack() }
            )


    }
}

@Preview
@Composable
fun EventResult_VIew() {
    EventResult("111", "222", R.drawable.res_success, closeButton = false, closeClick = {})
}
