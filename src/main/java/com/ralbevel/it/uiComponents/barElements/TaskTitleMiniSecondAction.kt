/*
 * Provides a no-argument action; invoke returns immediately without any effect.
 */
package com.ralbevel.it.uiComponents.barElements

private object TaskTitleMiniSecondAction : () -> Unit{
    override fun invoke() {

    }
}
