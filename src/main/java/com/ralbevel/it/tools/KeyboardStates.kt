/*
 * Two visibility values for the soft keyboard, reported by keyboardAsState.
 */
package com.ralbevel.it.tools

enum class KeyboardStates {
    Opened, Closed
}
