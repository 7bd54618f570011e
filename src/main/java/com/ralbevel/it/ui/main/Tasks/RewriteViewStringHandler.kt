/*
 * Accepts a string and ignores it; calling this handler changes nothing.
 */
package com.ralbevel.it.ui.main.Tasks

val RewriteViewStringHandler: (String) -> Unit = {}
