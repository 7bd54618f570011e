/*
 * Holds exams screen state: a nullable item list, the selected sub-type id, two Compose-observed
 * bitmap lists, which photo type gets added next, and a result string.
 */
package com.ralbevel.it.ui.main.exams

import android.graphics.Bitmap
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ralbevel.it.api.models.ExamsItemM
import com.ralbevel.it.ui.main.Tasks.tools.TaskPhotoType
import java.util.ArrayList

data class ExamsStates(
    var list: ArrayList<ExamsItemM>? = null,
    var currentSubTypeId: Int? = null,
    var examList1: SnapshotStateList<Bitmap> = mutableStateListOf(),
    var examList2: SnapshotStateList<Bitmap> = mutableStateListOf(),
    var typePhotoAdd: TaskPhotoType = TaskPhotoType.Exam1Photo,
    var result: String = ""
){
    companion object {
        /**
         * Built once and shared; its fields are var and its lists mutable, so any change made
         * through initial persists for every later reader.
         */
        val initial = ExamsStates()
    }
}
