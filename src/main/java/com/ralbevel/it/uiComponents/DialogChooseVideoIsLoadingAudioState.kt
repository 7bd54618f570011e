/*
 * Creates a new Compose boolean state set to false on every call, so callers never share one
 * holder.
 */
package com.ralbevel.it.uiComponents

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object DialogChooseVideoIsLoadingAudioState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
