/*
 * Draws one selectable language row in Jetpack Compose: a start spacer, an optional radio-button
 * icon whose drawable follows the checked flag, then the title text, with the whole row clickable.
 * A preview stacks three rows to show checked and unchecked states side by side.
 */
package com.ralbevel.it.uiComponents.languages

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ralbevel.it.R
import com.ralbevel.it.ui.LanguagesTitles
import com.ralbevel.it.uiComponents.DefaultText

@Composable
fun ItemLanguage(title: String = LanguagesTitles.Russian.title, checked: Boolean = false, withIcon: Boolean = true, click: () -> Unit = {}){
    // The 50dp minimum height keeps short titles tappable. Because clickable sits on the Row, a
    // tap on the icon, the text or empty space all call click. The row keeps no selection state,
    // so the caller must pass checked and change it in click.
    Row(modifier = Modifier.sizeIn(minHeight = 50.dp).clickable {   click()}, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.left_right_padding_mini)))
        // When withIcon is false, both the icon and its 24dp slot are left out, and the text
        // follows the spacer directly.
        if (withIcon)
        Image(painter =
        if (checked)
             painterResource(id = R.drawable.ic_f_essay__radiobutton_checked)
        else
             painterResource(id = R.drawable.ic_f_essay__radiobutton_unchecked)
        , contentDescription = "", modifier = Modifier.size(24.dp), contentScale = ContentScale.Fit)
        DefaultText(title = title, textAlign = TextAlign.Start, color = colorResource(id = R.color.text_color2_def), maxLines = 10)
    }

}
@Composable
@Preview
fun ItemLanguage_View(checked:Boolean = false){
    Column(modifier = Modifier.padding(top = 10.dp),verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start ) {
    // Only the first row is checked, so the preview renders both radio-button drawables.
    ItemLanguage("Русский", checked = true, click = {})
    ItemLanguage("English", checked = false, click = {})
    ItemLanguage("German", checked = false, click = {})
    }
}
