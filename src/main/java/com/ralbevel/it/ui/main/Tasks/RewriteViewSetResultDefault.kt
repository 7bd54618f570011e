/*
 * A private no-op lambda that takes a nullable String and ignores it.
 */
package com.ralbevel.it.ui.main.Tasks

private val RewriteViewSetResultDefault: (String?) -> Unit = { }
