/*
 * Sends system back presses to the caller's lambda while this composable is in composition.
 * rememberUpdatedState lets the one remembered callback call the newest lambda after
 * recomposition. The effect keyed on the dispatcher registers that callback and removes it when
 * the dispatcher changes or the composable leaves.
 */
package com.ralbevel.it.tools

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

@Composable
fun BackPressHandler(
    dispatcher: OnBackPressedDispatcher? = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher,
    onBackPressed: () -> Unit
) {
    val currentOnBackPressed = rememberUpdatedState(onBackPressed)

    val backCallback = remember {
        // Enabled from creation, so it intercepts back as soon as it is added.
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                currentOnBackPressed.value()
            }
        }
    }

    DisposableEffect(dispatcher) {
        dispatcher?.addCallback(backCallback)
        onDispose {
            backCallback.remove()
        }
    }
}
