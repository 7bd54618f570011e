package com.ralbevel.it.ui.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ralbevel.it.uiComponents.emptyLists.RobotInfo

/**
 * Empty-list item; only the image size is given, as 74 by 60.
 */
internal val emptyListItem: @Composable LazyItemScope.() -> Unit = {
    // Only the third and fourth parameters are set; the rest keep their defaults
    RobotInfo(
        width = 74,
        height = 60
    )
}
