/*
 * A private no-op lambda that takes a Boolean and ignores it.
 */
package com.ralbevel.it.ui.main.Tasks

private val RewriteViewSetIsLengthDefault: (Boolean) -> Unit = { }
