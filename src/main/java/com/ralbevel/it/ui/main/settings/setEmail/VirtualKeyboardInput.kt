/*
 * A string callback that discards the text passed to it.
 */
package com.ralbevel.it.ui.main.settings.setEmail

val VirtualKeyboardInput: (String) -> Unit = {}
