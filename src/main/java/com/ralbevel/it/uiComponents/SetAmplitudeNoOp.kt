/*
 * A shared callback that takes a list of integers and ignores it.
 */
package com.ralbevel.it.uiComponents

internal object SetAmplitudeNoOp : Function1<List<Int>, Unit> {
    override fun invoke(it: List<Int>) { }
}
