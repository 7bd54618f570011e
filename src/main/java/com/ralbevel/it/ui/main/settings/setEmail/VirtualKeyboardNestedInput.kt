/*
 * A string callback whose body is empty, so calls have no effect.
 */
package com.ralbevel.it.ui.main.settings.setEmail

val VirtualKeyboardNestedInput: (String) -> Unit = {}
