/*
 * Draws a tappable list row with a title, plus a preview that stacks three such rows. The row puts
 * a resource-sized spacer before the title text and reports taps through the click callback.
 */
package com.ralbevel.it.uiComponents

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ralbevel.it.R

//Строка списка с названием; нажатие на строку вызывает click.
//Параметр checked сейчас не используется.
@Composable
fun ItemTextElement(title: String = "Русский", checked: Boolean = false, click: () -> Unit = {}) {
    // sizeIn sets only a floor, so the row is at least 50dp tall but grows if the title wraps onto
    // more lines.
    Row(
        modifier = Modifier
            .sizeIn(minHeight = 50.dp)
            .clickable {
                // The clickable modifier is on the Row, so taps anywhere in the row, including the
                // spacer, call click.
                click()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The spacer gives the left inset, and its width comes from a dimension resource.
        Spacer(
            Modifier.width(dimensionResource(R.dimen.left_right_padding_mini)))
        // The text colour comes from a colour resource, so changing that resource restyles every
        // row.
        DefaultText(
            title = title,
            textAlign = TextAlign.Start,
            color = colorResource(R.color.text_color2_def),
            maxLines = 10
        )
    }
}

/*
//ЭТО ТОЛЬКО ДЛЯ ТЕСТИРОВАНИЯ И ПРОСМОТРА ВНЕШНЕГО ВИДА ЭТОГО КОМПОНЕНТА!
*/
@Preview
@Composable
fun ItemTextElement_View(checked: Boolean = false) {
    Column(
        modifier = Modifier.padding(top= 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The click lambdas are empty, so tapping in the preview does nothing.
        ItemTextElement(title = "Русский", checked = true, click = {})
        ItemTextElement(title = "English", checked = false, click = {})
        ItemTextElement(title = "German", checked = false, click = {})
    }
}
