/*
 * Supplies a no-op callback that ignores every invocation and returns nothing.
 */
package com.ralbevel.it.ui.main.Tasks

val RewriteButtonChooseSettingsAction: () -> Unit = {}
