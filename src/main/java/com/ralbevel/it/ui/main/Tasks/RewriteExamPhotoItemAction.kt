/*
 * Supplies a no-op callback; invoking it has no effect at all.
 */
package com.ralbevel.it.ui.main.Tasks

val RewriteExamPhotoItemAction: () -> Unit = {}
