/*
 * Fills a lazy list with eleven items that all use ComposableSingletonsItemPost.placeholderPost as
 * content.
 */
package com.ralbevel.it.uiComponents.posts

import androidx.compose.foundation.lazy.LazyListScope

private object ItemPostListContent : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.apply {
            repeat(11) {
                // The repeat index serves as the key, so the eleven keys 0 through 10 are
                // distinct.
                item(key = it, content = ComposableSingletonsItemPost.placeholderPost)
            }
        }
    }
}
