/*
 * Singleton with the (String, String?, String?) callback shape that ignores all three arguments.
 */
package com.ralbevel.it.uiComponents

private object DialogChooseVideoEmptyCallback :(String, String?, String?) -> Unit{
    override fun invoke(
        v1: String,
        linkAudio: String?,
        audioName: String?
    ) {
    }

}
