/*
 * Supplies two stateless Compose pieces: a circular progress spinner centered in a full-width box,
 * and a blank vertical gap of fixed height. Callers only place them in a layout.
 */
package com.ralbevel.it.uiComponents

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.ralbevel.it.R

/**
 * The default colour is read from resources during composition, so a caller can pass any other
 * colour. The spinner is 50dp with a 2dp stroke, inside 10dp of padding.
 */
@Composable
fun Loader(color: Color = colorResource(id = R.color.base_color_light)) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        contentAlignment = Alignment.Center,
    ){
        CircularProgressIndicator(
            modifier = Modifier
                .size(50.dp),
            color = color,
            strokeWidth = 2.dp
        )
    }
}

@Composable
fun BottomSpace(){
    // Adds 60dp of empty height and draws nothing.
    Spacer(modifier = Modifier.height(60.dp))
}
