/*
 * Supplies a do-nothing callback; each call returns immediately without side effects.
 */
package com.ralbevel.it.ui.main.Tasks

val RewriteExamPhotoItemNestedAction: () -> Unit = {}
