/*
 * Renders a two-column grid of tappable cards from the list held in ExamsStates, each card showing
 * a remote image and an optional caption. Brands_View shows a centered loader while the list is
 * null. Once the list is non-null, each index becomes one Brands card whose click passes that
 * element's id to choose. Brands draws a single shadowed white card with the image cropped to full
 * width above a caption of at most two lines.
 */
package com.ralbevel.it.uiComponents

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.ralbevel.it.R
import com.ralbevel.it.ui.main.exams.ExamsStates

/**
 * The click handler sits on the Card modifier, so the whole card, including its padding, responds
 * to taps rather than just the image or text.
 */
@Composable
fun Brands(
    title: String = "123\n456",
    img: String = "",
    click: () -> Unit = {}
) {
    Card(
        modifier = Modifier
            .shadow(
                elevation = 12.dp,
                shape = RoundedCornerShape(12.dp),
                spotColor = Color.Gray
            )
            .clickable { click.invoke() }
    ) {
        // The 136dp minimum height keeps every grid cell at least that tall, even when the image
        // contributes no height.
        Column(
            modifier = Modifier
                .sizeIn(
                    minHeight = 136.dp
                )
                .background(color = colorResource(R.color.white))
                .padding(dimensionResource(R.dimen.left_right_padding_micro)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            AsyncImage(
                model = img,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop
            )
            // Brands_View passes an empty string when an element's name is null, which produces an
            // image-only card.
            if (title.isNotEmpty())
                DefaultText(
                    title = title,
                    textAlign = TextAlign.Center,
                    color = colorResource(R.color.text_color_def),
                    maxLines = 2
                )
        }
    }
}

@Composable
fun Brands_View(
    states: ExamsStates = ExamsStates(null),
    choose: (id: Int) -> Unit = {}
) {
    // A null list means loading; an empty list still takes the grid branch and simply renders no
    // cells.
    if (states.list == null) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Loader(colorResource(R.color.blue_))
        }
    } else {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            Modifier
                .padding(horizontal = 10.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Each cell re-reads its element by index with getOrNull. A missing element or field
            // falls back to an empty string for name and image and to 0 for the id, so a null id
            // at index 3 calls choose(0).
            items(states.list?.size ?: 0) { i ->
                Brands(
                    title = states.list?.getOrNull(i)?.name ?: "",
                    img = states.list?.getOrNull(i)?.iconUrl ?: "",
                    click = { choose(states.list?.getOrNull(i)?.id ?: 0) }
                )
            }
        }
    }
}
