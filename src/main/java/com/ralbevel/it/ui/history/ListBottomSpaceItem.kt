/*
 * A LazyItemScope composable lambda, usable as a lazy list item, whose body only calls
 * BottomSpace.
 */
package com.ralbevel.it.ui.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ralbevel.it.uiComponents.BottomSpace

internal val listBottomSpaceItem: @Composable LazyItemScope.() -> Unit = {
    BottomSpace()
}
