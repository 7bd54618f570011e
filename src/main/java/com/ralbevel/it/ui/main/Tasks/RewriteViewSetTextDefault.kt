/*
 * A private no-op lambda that takes a String and ignores it.
 */
package com.ralbevel.it.ui.main.Tasks

private val RewriteViewSetTextDefault: (String) -> Unit = { }
