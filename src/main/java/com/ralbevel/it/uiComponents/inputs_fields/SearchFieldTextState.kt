/*
 * Each invoke creates a new Compose MutableState<String> starting empty, so separate calls never
 * share one state.
 */
package com.ralbevel.it.uiComponents.inputs_fields

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SearchFieldTextState: Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
