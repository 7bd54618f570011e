/*
 * Renders a list of app features, each row being an icon plus a bold label. ListProses draws one
 * tappable row, and ListProses_View stacks three of them with labels from string resources. Rows
 * are spaced by optional top padding instead of dividers.
 */
package com.ralbevel.it.uiComponents.listProses

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.ralbevel.it.R
import com.ralbevel.it.uiComponents.DefaultText
import com.ralbevel.it.uiComponents.clickableWithoutRipple

// Пункт списка возможностей приложения
@Composable
fun ListProses(
  title: String = "Русский",
  checked: Boolean = false,
  topSpace: Boolean = true,
  click: () -> Unit = {}
) {

  // remember keeps the same interaction source across recompositions, so the click modifier is not
  // rebuilt with a fresh one each time.
  val interactionSource = remember { MutableInteractionSource() }

  // The whole row is the tap target and is at least 50dp tall; top padding is 24dp when topSpace
  // is true and 0dp otherwise.
  Row(
    modifier =
    Modifier
      .sizeIn(minHeight = 50.dp)
      .padding(
        start = 0.dp,
        top = if (topSpace) 24.dp else 0.dp,
        end = 0.dp,
        bottom = 0.dp
      )
      .clickableWithoutRipple(interactionSource) { click() },
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    // A 24dp indent comes before the 24dp icon, so the label starts 48dp from the row's left edge.
    Spacer(modifier = Modifier.width(24.dp))
    Image(
      painter = painterResource(R.drawable.orange_check),
      contentDescription = "",
      modifier = Modifier.size(24.dp),
      contentScale = ContentScale.Fit
    )
    // The label sits directly after the icon with no gap and wraps to at most 10 lines.
    DefaultText(
      title = title,
      textAlign = TextAlign.Start,
      fontWeight = FontWeight.Bold,
      color = colorResource(R.color.base_color_light),
      maxLines = 10,
      fontSize = 16,
    )
  }
}

// Список возможностей приложения
@Composable
fun ListProses_View(checked: Boolean = false) {
  // All padding is zero, so the spacing between rows comes only from each row's topSpace.
  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
    modifier = Modifier
      .padding(
        start = 0.dp,
        top = 0.dp,
        end = 0.dp,
        bottom = 0.dp,
      ),
  ) {
    // Only the first row turns topSpace off, so the list starts flush and each later row adds a
    // 24dp gap above itself.
    ListProses(
      title = stringResource(R.string.plus1),
      checked = true,
      topSpace = false,
      click = {},
    )
    // The click handlers here are empty, so tapping these rows has no effect.
    ListProses(
      title = stringResource(R.string.plus2),
      checked = false,
      click = {},
    )
    ListProses(
      title = stringResource(R.string.plus3),
      checked = false,
      click = {},
    )
  }

}
