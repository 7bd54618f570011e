/*
 * A stateless callback that passes the fixed text "111" to LOG.showLog on every invocation.
 */
package com.ralbevel.it.uiComponents.typeTasks

import com.ralbevel.it.tools.LOG

internal object TypeTaskViewLog111B : () -> Unit {
    override fun invoke() {
        LOG.showLog("111")
    }
}
