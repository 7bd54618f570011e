/*
 * Supplies a fresh Compose boolean state starting at false; each invoke returns a new, unshared
 * holder.
 */
package com.ralbevel.it.uiComponents

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object DialogChooseVideoErrorState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
