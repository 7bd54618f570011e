/*
 * A private no-op click lambda of type () -> Unit.
 */
package com.ralbevel.it.ui.main.Tasks

private val HomeworkNewTaskLoadingClick: () -> Unit = { }
