/*
 * A shared callback that takes no arguments and does nothing.
 */
package com.ralbevel.it.ui.main.settings.setEmail

val EmailEnterCodeNoOp: () -> Unit = {}
