/*
 * Keeps fixed composable lambdas in one object, so each is built once and the same instance is
 * handed to every caller. searchButtonContent draws the search drawable inside a row, fitted into
 * a square of the icon_size dimension. emptyContent draws nothing.
 */
package com.ralbevel.it.ui.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.ralbevel.it.R

internal object ComposableSingletonsMain {
    // Content of the search TextButton.
    val searchButtonContent: @Composable RowScope.() -> Unit =
        {
            Image(
                painter =
                    painterResource(
                        id = R.drawable.search,
                    ),
                contentDescription = "",
                modifier =
                    Modifier.size(
                        dimensionResource(R.dimen.icon_size),
                    ),
                contentScale = ContentScale.Fit,
            )
        }

    /**
     * No-op content for slots that must be filled but should show nothing.
     */
    val emptyContent: @Composable () -> Unit =
        {}
}
