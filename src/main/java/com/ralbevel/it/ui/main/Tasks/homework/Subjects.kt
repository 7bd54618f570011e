/*
 * Shows a scrollable list of homework subjects from the view model's homework list and marks the
 * one whose id matches the stored subject. Subjects collects the state and passes it to
 * Subjects_View, which only draws. A tap stores the tapped id as a string in Me.workSubject and
 * pops back one screen.
 */
package com.ralbevel.it.ui.main.Tasks.homework

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import com.ralbevel.it.R
import com.ralbevel.it.api.models.HomeworkM
import com.ralbevel.it.app.Me
import com.ralbevel.it.uiComponents.BackgroundLayer
import com.ralbevel.it.uiComponents.PaddingModifiers
import com.ralbevel.it.uiComponents.languages.ItemLanguage
import com.ralbevel.it.vm.AppViewModel

import java.util.ArrayList

@Composable
fun Subjects(controller: NavHostController? = null, model : AppViewModel = hiltViewModel()) {
    // Collecting the state recomposes the screen whenever the homework list result changes.
    val list = model.homeworkListResult.collectAsState()

    Subjects_View(subject = Me.workSubject, list = list.value,
        click = {
            Me.workSubject = it
            controller?.popBackStack()
        }
    )
}

@Composable
fun Subjects_View(subject : String? = null, list : ArrayList<HomeworkM> = arrayListOf(), click: (subjectId: String) -> Unit = {}) {
    BackgroundLayer()

    Column(
        modifier = Modifier.then(PaddingModifiers())
            .padding(top = dimensionResource(R.dimen.padding_top))
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        for (m in list) {
            val name = m.name ?: ""
            // The stored subject is parsed back to an integer for comparison, so "3" selects the
            // item with id 3.
            val selected = (subject != null && m.id == subject.toInt())
            ItemLanguage(title = name, checked = selected, false, click = { click(m.id.toString()) })
        }
    }
}
