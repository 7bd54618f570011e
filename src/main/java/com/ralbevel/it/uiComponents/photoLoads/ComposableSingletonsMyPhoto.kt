package com.ralbevel.it.uiComponents.photoLoads

import androidx.compose.runtime.Composable

/**
 * Wrapper class for remembering Compose lambdas between compositions.
 */
internal object ComposableSingletonsMyPhoto {
  // Empty content slot
  val emptyContent: @Composable () -> Unit = {
  }
}
