/*
 * Repeats pageLoadingItem's body, calling Loader with the blue_ color, as a separate lambda, so
 * editing one leaves the other unchanged.
 */
package com.ralbevel.it.ui.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.ralbevel.it.R
import com.ralbevel.it.uiComponents.Loader

internal val searchLoadingItem: @Composable LazyItemScope.() -> Unit = {
    Loader(
        color = colorResource(id = R.color.blue_)
    )
}
