/*
 * A stateless callback that passes the fixed text "111" to LOG.showLog on every invocation.
 */
package com.ralbevel.it.uiComponents.typeTasks

import com.ralbevel.it.tools.LOG

internal object TypeTaskViewLog111C : () -> Unit {
    override fun invoke() {
        LOG.showLog("111")
    }
}
