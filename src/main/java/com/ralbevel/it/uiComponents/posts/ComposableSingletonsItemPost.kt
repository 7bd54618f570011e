/*
 * Keeps two composable lambdas in object fields so each is created once: a blue, scaling
 * swipe-refresh indicator and a placeholder ItemPost built from a default HistoryM.
 */
package com.ralbevel.it.uiComponents.posts

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.ralbevel.it.api.models.HistoryM
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState

/**
 * Wrapper class for remembering Compose lambdas between compositions.
 */
internal object ComposableSingletonsItemPost {
  /**
   * Passes state and trigger distance through unchanged; only scaling and the blue background are
   * fixed here.
   */
  val refreshIndicator: @Composable (SwipeRefreshState, Dp) -> Unit = { state: SwipeRefreshState, trigger: Dp ->
  SwipeRefreshIndicator(
      state = state, refreshTriggerDistance = trigger,
      scale = true, backgroundColor = Color.Blue
  )
  }

  /**
   * Uses Type2's title and a no-op trailing lambda.
   */
  val placeholderPost: @Composable LazyItemScope.() -> Unit = {
    ItemPost(
     HistoryM(),
      type = TypePost.Type2.title
    ) {
    }
  }
}
