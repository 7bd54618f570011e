package com.ralbevel.it.uiComponents.inputs_fields

import androidx.compose.runtime.Composable

/**
 * Holding the lambda in one object lets every field reuse a single instance.
 */
internal object ComposableSingletonsInputs {
    // Shared leading content for the input fields
    internal val fieldLeading: @Composable () -> Unit = {
        FiledLeading()
    }
}
