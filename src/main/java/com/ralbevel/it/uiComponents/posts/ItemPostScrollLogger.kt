/*
 * Logs the first visible index after a Scroll prefix; a null index prints as null.
 */
package com.ralbevel.it.uiComponents.posts

import com.ralbevel.it.tools.LOG

private suspend fun logItemPostScroll(firstVisibleIndex: Int?) {
    LOG.showLog("Scroll " + firstVisibleIndex)
}
