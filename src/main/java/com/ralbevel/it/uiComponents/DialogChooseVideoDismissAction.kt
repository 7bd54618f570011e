/*
 * Singleton no-argument function object whose invoke does nothing when called.
 */
package com.ralbevel.it.uiComponents

private object DialogChooseVideoDismissAction :()-> Unit{
    override fun invoke() {

    }

}
