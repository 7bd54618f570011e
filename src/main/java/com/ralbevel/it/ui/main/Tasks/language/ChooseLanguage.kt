/*
 * Shows every work language as a selectable row and saves the one the user picks. ChooseLanguage
 * reads the current choice from Me.workLanguage and hands it to ChooseLanguage_View. When a row is
 * clicked, the view reports that row's detect code back to ChooseLanguage, which stores it in
 * Me.workLanguage and pops the back stack.
 */
package com.ralbevel.it.ui.main.Tasks.language

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController

import com.ralbevel.it.R
import com.ralbevel.it.app.Me
import com.ralbevel.it.ui.LanguagesTitles
import com.ralbevel.it.uiComponents.BackgroundLayer
import com.ralbevel.it.uiComponents.PaddingModifiers
import com.ralbevel.it.uiComponents.languages.ItemLanguage
import com.ralbevel.it.vm.AppViewModel

@Composable
fun ChooseLanguage(
    controller : NavHostController? = null,
    model      : AppViewModel? = null
){
    var lang by rememberSaveable { mutableStateOf("") }

    // A null work language is passed as an empty string.
    ChooseLanguage_View( lang = Me.workLanguage ?: "", click = {
        Me.workLanguage = it
        lang            = it
        controller?.popBackStack()
    })
}

@Preview
@Composable
fun ChooseLanguage_View( lang : String = LanguagesTitles.English.title, click : (String) -> Unit = {} ){
    BackgroundLayer()

    Column(
        modifier              = Modifier
            .then(PaddingModifiers())
            .padding(top = dimensionResource(R.dimen.padding_top)),
        verticalArrangement   = Arrangement.Top,
        horizontalAlignment   = Alignment.Start
    ){
        LanguagesTitles.entries.forEach {
            // A row is active only when the entry's detect code, the value a click stores, equals
            // lang exactly, so an empty lang highlights no row.
            ItemLanguage(title = it.title, checked = it.detect == lang, withIcon = false,
                ) {
                // The click reports the detect code rather than the title, which is the same value
                // the checked test compares.
                click( it.detect )
            }
        }
    }
}
