/*
 * Accepts a key string and ignores it, so calls have no effect.
 */
package com.ralbevel.it.ui.main.settings.setEmail

val VirtualKeyboardKeyInput: (String) -> Unit = {}
