/*
 * Defines a closed set of actions for picking a subtype, adding or deleting photos in two slots,
 * and setting or clearing a result.
 */
package com.ralbevel.it.ui.main.Tasks

import android.graphics.Bitmap

sealed class ExamsActions{
    data class OnChooseSubType(val id: Int): ExamsActions()
    object OnAddPhoto1: ExamsActions()
    data class OnDeletePhoto1(val img: Bitmap): ExamsActions()
    object OnAddPhoto2: ExamsActions()
    data class OnDeletePhoto2(val img: Bitmap): ExamsActions()
    data class OnResult(val str: String?, val isFinish: Boolean = false): ExamsActions()
    object OnClearResult: ExamsActions()
}
