/*
 * Each call returns a new Compose observable Boolean state starting false, never one shared
 * instance.
 */
package com.ralbevel.it.uiComponents.sideMenu

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object IsLogOutStateFactory : () -> MutableState<Boolean> {
  override operator fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
