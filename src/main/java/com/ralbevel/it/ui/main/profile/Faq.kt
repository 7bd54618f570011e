/*
 * Renders a scrollable list of ten FAQ entries on top of a background layer, and keeps at most one
 * entry expanded at a time. Each entry's open flag is a Boolean state held with remember. Tapping
 * an entry first reads its toggled value, then clears all ten flags through setAllFalse, then
 * writes the toggled value back. As a result, opening one entry closes any other, and tapping the
 * entry that is already open closes it.
 */
package com.ralbevel.it.ui.main.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.ralbevel.it.R
import com.ralbevel.it.uiComponents.BackgroundLayer
import com.ralbevel.it.uiComponents.PaddingModifiers
import com.ralbevel.it.uiComponents.faq.ItemFaq
import com.ralbevel.it.vm.AppViewModel

/**
 * Navigation entry point for the screen; hiltViewModel resolves the view model through Hilt, and
 * the content is built by Faq_View.
 */
@Composable
fun Faq(controller: NavHostController? = null, model: AppViewModel = hiltViewModel()){
    Faq_View()
}

/**
 * Open flags are held with remember rather than rememberSaveable, so they survive recomposition
 * but are reset when the composition is recreated, for example after a configuration change.
 */
@Composable
fun Faq_View(){


    // Gestione degli stati di ciascun FAQ
    val isOpened1 = remember { mutableStateOf(false) }
    // Every flag starts false, so all entries are collapsed on first display.
    val isOpened2 = remember { mutableStateOf(false) }
    val isOpened3 = remember { mutableStateOf(false) }
    val isOpened4 = remember { mutableStateOf(false) }
    val isOpened5 = remember { mutableStateOf(false) }
    val isOpened6 = remember { mutableStateOf(false) }
    val isOpened7 = remember { mutableStateOf(false) }
    val isOpened8 = remember { mutableStateOf(false) }
    val isOpened9 = remember { mutableStateOf(false) }
    val isOpened10 = remember { mutableStateOf(false) }

    // Box stacks its children in order, so BackgroundLayer is drawn first and sits behind the
    // scrolling column.
    Box {
        BackgroundLayer()
        // Both paddings come before fillMaxSize and verticalScroll, so they stay outside the
        // scrolling area. spacedBy(10.dp) places gaps only between entries, not before the first
        // or after the last.
        Column(
            modifier = Modifier
                .then(PaddingModifiers())
                .padding(top = dimensionResource(id = R.dimen.padding_top))
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ){

            // The new value must be read before setAllFalse runs. Otherwise the flag would already
            // be false and the toggle would always give true, so an open entry could never be
            // closed by tapping it. Example: entry 3 is open and entry 1 is tapped, so newValue is
            // true, entry 3 is cleared and entry 1 opens. If entry 1 is then tapped again,
            // newValue is false and every entry ends closed.
            ItemFaq(stringResource(R.string.faq1_title), stringResource(R.string.faq1_description), opened = isOpened1.value, open = {
                val newValue = !(isOpened1.value)
                setAllFalse(isOpened1, isOpened2, isOpened3, isOpened4, isOpened5, isOpened6, isOpened7, isOpened8, isOpened9, isOpened10)
                isOpened1.value = newValue
            })
            // Each handler must negate its own flag and pass all ten flags to setAllFalse. If a
            // flag were left out, two entries could be open at once.
            ItemFaq(stringResource(R.string.faq2_title), stringResource(R.string.faq2_description), opened = isOpened2.value, open = {
                val newValue = !(isOpened2.value)
                setAllFalse(isOpened1, isOpened2, isOpened3, isOpened4, isOpened5, isOpened6, isOpened7, isOpened8, isOpened9, isOpened10)
                isOpened2.value = newValue
            })
            ItemFaq(stringResource(R.string.faq3_title), stringResource(R.string.faq3_description), opened = isOpened3.value, open = {
                val newValue = !(isOpened3.value)
                setAllFalse(isOpened1, isOpened2, isOpened3, isOpened4, isOpened5, isOpened6, isOpened7, isOpened8, isOpened9, isOpened10)
                isOpened3.value = newValue
            })
            ItemFaq(stringResource(R.string.faq4_title), stringResource(R.string.faq4_description), opened = isOpened4.value, open = {
                val newValue = !(isOpened4.value)
                setAllFalse(isOpened1, isOpened2, isOpened3, isOpened4, isOpened5, isOpened6, isOpened7, isOpened8, isOpened9, isOpened10)
                isOpened4.value = newValue
            })
            ItemFaq(stringResource(R.string.faq5_title), stringResource(R.string.faq5_description), opened = isOpened5.value, open = {
                val newValue = !(isOpened5.value)
                setAllFalse(isOpened1, isOpened2, isOpened3, isOpened4, isOpened5, isOpened6, isOpened7, isOpened8, isOpened9, isOpened10)
                isOpened5.value = newValue
            })
            ItemFaq(stringResource(R.string.faq6_title), stringResource(R.string.faq6_description), opened = isOpened6.value, open = {
                val newValue = !(isOpened6.value)
                setAllFalse(isOpened1, isOpened2, isOpened3, isOpened4, isOpened5, isOpened6, isOpened7, isOpened8, isOpened9, isOpened10)
                isOpened6.value = newValue
            })
            ItemFaq(stringResource(R.string.faq7_title), stringResource(R.string.faq7_description), opened = isOpened7.value, open = {
                val newValue = !(isOpened7.value)
                setAllFalse(isOpened1, isOpened2, isOpened3, isOpened4, isOpened5, isOpened6, isOpened7, isOpened8, isOpened9, isOpened10)
                isOpened7.value = newValue
            })
            ItemFaq(stringResource(R.string.faq8_title), stringResource(R.string.faq8_description), opened = isOpened8.value, open = {
                val newValue = !(isOpened8.value)
                setAllFalse(isOpened1, isOpened2, isOpened3, isOpened4, isOpened5, isOpened6, isOpened7, isOpened8, isOpened9, isOpened10)
                isOpened8.value = newValue
            })
            ItemFaq(stringResource(R.string.faq9_title), stringResource(R.string.faq9_description), opened = isOpened9.value, open = {
                val newValue = !(isOpened9.value)
                setAllFalse(isOpened1, isOpened2, isOpened3, isOpened4, isOpened5, isOpened6, isOpened7, isOpened8, isOpened9, isOpened10)
                isOpened9.value = newValue
            })
            // Adding an entry means adding a new state, a new setAllFalse parameter, and updating
            // the argument list in every handler.
            ItemFaq(stringResource(R.string.faq10_title), stringResource(R.string.faq10_description), opened = isOpened10.value, open = {
                val newValue = !(isOpened10.value)
                setAllFalse(isOpened1, isOpened2, isOpened3, isOpened4, isOpened5, isOpened6, isOpened7, isOpened8, isOpened9, isOpened10)
                isOpened10.value = newValue
            })
        }
    }
}

// Funzione per resettare tutti gli stati a false
private fun setAllFalse(
    isOpened1: MutableState<Boolean>, isOpened2: MutableState<Boolean>, isOpened3: MutableState<Boolean>,
    isOpened4: MutableState<Boolean>, isOpened5: MutableState<Boolean>, isOpened6: MutableState<Boolean>,
    isOpened7: MutableState<Boolean>, isOpened8: MutableState<Boolean>, isOpened9: MutableState<Boolean>,
    isOpened10: MutableState<Boolean>
) {
    // These writes and the handler's following write happen inside one click callback, before the
    // next recomposition, so the tapped entry is not shown briefly closed between the clear and
    // the set.
    isOpened1.value = false
    isOpened2.value = false
    isOpened3.value = false
    isOpened4.value = false
    isOpened5.value = false
    isOpened6.value = false
    isOpened7.value = false
    isOpened8.value = false
    isOpened9.value = false
    isOpened10.value = false
}
