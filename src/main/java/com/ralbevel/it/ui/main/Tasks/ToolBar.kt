/*
 * Draws a transparent top app bar with a title and one navigation button whose behaviour depends
 * on the cross flag. When cross is true, the button shows a close icon and calls the supplied
 * callback. Otherwise it shows a back arrow and pops the given controller's back stack, which does
 * nothing when no controller is passed. The title and the icon share one color resource.
 */
package com.ralbevel.it.ui.main.Tasks

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.ralbevel.it.R
import com.ralbevel.it.uiComponents.DefText

/**
 * The opt-in is needed because TopAppBar and its defaults are marked experimental in Material3.
 * Every parameter has a default, so a bare call gives an empty title and a back arrow that does
 * nothing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TaskToolbar(
    title: String = "",
    modifier: Modifier = Modifier,
    controller: NavHostController? = null,
    cross: Boolean = false,
    onCLick: () -> Unit = {}
) {
    // The transparent container lets the screen behind the bar show through. The actions slot is
    // empty, so the navigation button is the only interactive part.
    TopAppBar(
        modifier = modifier,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent
        ),
        title = {
            DefText(
                text = title,
                color = colorResource(id = R.color.close_button),
                textAlign = TextAlign.Start,
                fontSize = 18,
                fontWeight = FontWeight.Normal
            )
        },
        navigationIcon = {
            TextButton(
                modifier = Modifier
                    .height(40.dp)
                    .width(50.dp),
                contentPadding = PaddingValues(),
                onClick = { if (cross) onCLick() else controller?.popBackStack() }
            ) {
                // The button's content padding is emptied, so the icon fills the fixed 50 by 40 dp
                // button area with no extra inset.
                Icon(
                    modifier = Modifier.padding(start = 0.dp, end = 0.dp),
                    imageVector = if (cross) Icons.Outlined.Close else Icons.Outlined.ArrowBack,
                    contentDescription = "",
                    tint = colorResource(id = R.color.close_button)
                )
            }
        },
        actions = {

        }
    )
}
