/*
 * Supplies a constant IntOffset of (0, -100) pixels and ignores the Density it is given, so the
 * result never changes with screen density.
 */
package com.ralbevel.it.uiComponents.typeTasks

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal object TopMainMenuFullOffset : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset = IntOffset(0, -100)
}
