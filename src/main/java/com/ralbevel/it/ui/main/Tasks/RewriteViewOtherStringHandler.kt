/*
 * Supplies a string callback that discards its argument and does nothing.
 */
package com.ralbevel.it.ui.main.Tasks

val RewriteViewOtherStringHandler: (String) -> Unit = {}
