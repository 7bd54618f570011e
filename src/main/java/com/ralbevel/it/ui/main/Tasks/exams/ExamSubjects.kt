/*
 * Shows a brand picker for exams and stores the picked value in Me.examType. The screen then
 * either pops back or opens the exams route, depending on isBack. It also watches the exam-list
 * request on the same view model and shows an error dialog over the picker when that request
 * fails.
 */
package com.ralbevel.it.ui.main.Tasks.exams

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.ralbevel.it.R
import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.app.Me
import com.ralbevel.it.ui.ScreensTitles
import com.ralbevel.it.ui.main.exams.ExamsViewModel
import com.ralbevel.it.uiComponents.Brands_View
import com.ralbevel.it.uiComponents.PaddingModifiers
import com.ralbevel.it.uiComponents.ShowLoadOrError

/**
 * With a null controller, a choice is still stored in Me.examType, but no navigation happens.
 */
@Composable
fun ExamSubjects(
    controller: NavHostController? = null,
    model :ExamsViewModel = hiltViewModel(),
    isBack : Boolean = true

) {
    val state by model.model.collectAsState()
    // Collected here only so that an ApiResult.Error can trigger the dialog below; other results
    // draw nothing extra.
    val getExamsRes by model.getExamsRes.collectAsState()

    Column(
        modifier = Modifier.then(PaddingModifiers())
            .fillMaxSize()
            .padding(top = dimensionResource(id = R.dimen.padding_top)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The choose callback stores its argument with toString() before any navigation, so the
        // next screen can read Me.examType.
        Brands_View(
            state,
            choose = {
                Me.examType = it.toString()
                // Either return to the previous screen or continue to the exams list
                if (isBack){
                    controller?.popBackStack()
                }else{
                    controller?.navigate(ScreensTitles.Exams.title)

                }
            }
        )
    }

    // A failed /exam/list/ leaves the list null, so the error is shown instead of the endless
    // loader; dismissing it goes back.
    if (getExamsRes is ApiResult.Error) {
        // A null error text is shown as an empty message.
        ShowLoadOrError(error = true, errorMessage = getExamsRes.error ?: "") {
            // Resets the exams request through the view model before the screen pops back.
            model.GetExamsReset()
            controller?.popBackStack()
        }
    }
}
