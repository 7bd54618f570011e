/*
 * A private no-op lambda that takes an Int and ignores it.
 */
package com.ralbevel.it.ui.main.Tasks

private val RewriteViewSetTaskTypeIdDefault: (Int) -> Unit = { }
