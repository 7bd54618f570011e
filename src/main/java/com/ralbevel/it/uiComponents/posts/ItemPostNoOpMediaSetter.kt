/*
 * Accepts a nullable string and an int, ignores both, and has no effect.
 */
package com.ralbevel.it.uiComponents.posts

private object ItemPostNoOpMediaSetter : (String?, Int) -> Unit {
    override fun invoke(p1: String?, p2: Int) {
    }
}
