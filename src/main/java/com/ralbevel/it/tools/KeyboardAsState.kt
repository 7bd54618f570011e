/*
 * Exposes soft keyboard visibility as Compose state. It listens to global layout changes of the
 * current view and compares the visible window frame with the root view height.
 */
package com.ralbevel.it.tools

import android.graphics.Rect
import android.view.ViewTreeObserver

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

@Composable
fun keyboardAsState(): State<KeyboardStates> {
    val keyboardState = remember { mutableStateOf(KeyboardStates.Closed) }
    val view = LocalView.current
    DisposableEffect(view) {
        val onGlobalListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)
            val screenHeight = view.rootView.height
            val keypadHeight = screenHeight - rect.bottom
            // The keyboard counts as Opened when the hidden strip exceeds 15% of the root height:
            // with 2000 px, a visible bottom of 1400 leaves 600, which is above 300.
            keyboardState.value = if (keypadHeight > screenHeight * 0.15) {
                KeyboardStates.Opened
            } else {
                KeyboardStates.Closed
            }
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalListener)

        // Unregisters on disposal, or when the view key changes, before the effect runs again.
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalListener)
        }
    }
    return keyboardState
}
