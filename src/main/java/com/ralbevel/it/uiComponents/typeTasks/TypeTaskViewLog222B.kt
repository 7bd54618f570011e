/*
 * A stateless callback that passes the fixed text "222" to LOG.showLog on every invocation.
 */
package com.ralbevel.it.uiComponents.typeTasks

import com.ralbevel.it.tools.LOG

internal object TypeTaskViewLog222B : () -> Unit {
    override fun invoke() {
        LOG.showLog("222")
    }
}
