/*
 * Singleton no-argument function object; invoking it has no effect at all.
 */
package com.ralbevel.it.uiComponents

private object DialogChooseVideoEmptyAction :()-> Unit{
    override fun invoke() {
    }

}
