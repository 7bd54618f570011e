/*
 * Composable that renders the app theme wrapper with no content inside.
 */
package com.ralbevel.it

import androidx.compose.runtime.Composable
import com.ralbevel.it.ui.theme.RalbeVelTheme

@Composable
fun GreetingPreview() {
	RalbeVelTheme {
	}
}
