/*
 * A preview composable that shows a Scaffold whose extended floating action button posts a
 * "Snackbar" message through a SnackbarHostState shared by the host slot and the click handler.
 */
package com.ralbevel.it.uiComponents

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.launch

@Preview
@Composable
fun SnackBar() {
    val scope = rememberCoroutineScope()
    // The state is remembered so the same host survives recomposition; the SnackbarHost and the
    // onClick lambda must use this one instance for the message to appear.
    val state = remember { SnackbarHostState() }
    Scaffold(
        snackbarHost = { SnackbarHost(hostState = state) },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                text = { Text("Show snackbar") },
                icon = { Icon(Icons.Filled.Image, contentDescription = "") },
                onClick = {
                    scope.launch {
                        // showSnackbar suspends until the snackbar is dismissed, so it runs in the
                        // composition-bound scope, which is cancelled when this composable leaves.
                        state.showSnackbar("Snackbar")
                    }
                }
        )
    },
            content = { Text("SOSOSO") }
    )
}
