/*
 * Lets the user pick an app language on a settings screen and applies it to the current context's
 * resources. Languages_View draws one item per LanguagesTitles entry. A click stores the item's
 * short name in Me.appLanguage and in a saved pending value, then pops the back stack. The next
 * composition passes that value to SetLanguage and clears it.
 */
package com.ralbevel.it.ui.main.settings

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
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
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.navigation.NavHostController
import com.ralbevel.it.R
import com.ralbevel.it.app.Me
import com.ralbevel.it.ui.LanguagesTitles
import com.ralbevel.it.uiComponents.BackgroundLayer
import com.ralbevel.it.uiComponents.PaddingModifiers
import com.ralbevel.it.uiComponents.languages.ItemLanguage
import com.ralbevel.it.vm.AppViewModel
import java.util.Locale

/**
 * Unwraps nested ContextWrapper instances through baseContext until an Activity is found; returns
 * null if the chain ends in any other context.
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

@Composable
fun SetLanguage(lg: String) {
    val lo = Locale(lg)
    Locale.setDefault(lo)

    // The composition's current Configuration is changed in place and then pushed into the
    // context's resources with the existing display metrics, so later resource lookups use the new
    // locale.
    val conf = LocalConfiguration.current
    conf.setLocale(lo)
    conf.setLocale(lo)

    val context = LocalContext.current
    val res = context.resources
    res.updateConfiguration(conf, res.displayMetrics)
}

@Composable
fun Languages(controller: NavHostController?=null, model: AppViewModel?=null) {

    // An empty string means no change is pending; the value survives recreation because it is
    // saveable.
    var lang: String by rememberSaveable {
        mutableStateOf("")
    }

    Languages_View(Me.appLanguage, {
        // Me.appLanguage is written first, so the list marks the new item as checked on the next
        // composition.
        Me.appLanguage = it
        lang = it
        controller?.popBackStack()
    })

    // Apply the chosen language once, then reset the pending value
    if (lang.isNotEmpty()) {
        SetLanguage(lang)
        lang = ""
    }
}

@Composable
fun Languages_View(lang: String = LanguagesTitles.English.title, click: (String) -> Unit = {}){

    BackgroundLayer()

    Column(verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.then(PaddingModifiers()).padding(top = dimensionResource(id = R.dimen.padding_top))
    ) {
        // Items follow the declaration order of the entries, and each is checked only when its
        // shortName equals lang.
        LanguagesTitles.entries.forEach { title ->
            ItemLanguage(
                title = title.title,
                checked = title.shortName == lang
            ) { click(title.shortName) }
        }
    }
}
