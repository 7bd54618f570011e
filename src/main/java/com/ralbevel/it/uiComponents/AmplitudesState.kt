/*
 * Each call returns a new Compose state that starts as an empty, mutable list of integers.
 */
package com.ralbevel.it.uiComponents

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object AmplitudesState : Function0<MutableState<List<Int>>> {
    override fun invoke() = mutableStateOf<List<Int>>(ArrayList())
}
