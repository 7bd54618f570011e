/*
 * Provides a no-argument action; invoking it performs no work at all.
 */
package com.ralbevel.it.uiComponents.barElements

private object TaskTitleFirstAction : () -> Unit {

    override fun invoke() {

    }

}
