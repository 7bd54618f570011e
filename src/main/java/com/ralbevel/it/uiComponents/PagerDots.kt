/*
 * Draws a centered row of page dots for a pager, one dot per page, with the current page's dot
 * highlighted. The page count and current page both come from the optional PagerState passed in,
 * and each dot's look is chosen by comparing its index with the current page.
 */
package com.ralbevel.it.uiComponents

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.ralbevel.it.R

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PagerDots(state: PagerState? = null) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 0.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Bottom
    ) {
        // With no state, one dot is drawn, and it shows as inactive because the null current page
        // never equals index 0.
        val page : Int = state?.pageCount ?: 1
        repeat(page) { i ->
            val color = colorResource(if(state?.currentPage == i) R.color.dot_color_active else R.color.dot_color_inactive)
            Modifier.size(12.dp)
            // Clipping to CircleShape before sizing makes each 12dp dot round, and the 4dp padding
            // spaces it from its neighbours.
            Box(
                modifier = Modifier
                    .padding(4.dp)
                    .clip(CircleShape)
                    .size(12.dp)
                    .then(
                        if (state?.currentPage == i) {
                            // The active dot gets a zero-width border in the base colour, laid
                            // over the active-colour background.
                            Modifier
                                .border(0.dp, colorResource(id = R.color.base_color), RoundedCornerShape(12.dp))
                                .background(colorResource(id = R.color.dot_color_active))
                        } else {
                            // On this branch the colour from the earlier choice is always the
                            // inactive one.
                            Modifier.background( color )
                        }
                    )
            )
        }
    }
}
