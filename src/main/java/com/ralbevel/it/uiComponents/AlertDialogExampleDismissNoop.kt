/*
 * Holds a file-private lambda that takes no arguments and does nothing.
 */
package com.ralbevel.it.uiComponents

private val AlertDialogExampleDismissNoop = {}
