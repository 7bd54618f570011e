package com.ralbevel.it.uiComponents.barElements

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ralbevel.it.R
import com.ralbevel.it.uiComponents.SubTitleText

@Composable
fun ExamTitle1(
  show: Boolean = true,
  showInfo: Boolean = true
) {
  if (show)
    // The height is capped at 80 dp. When the items together are taller than that, the list
    // scrolls instead of growing.
    LazyColumn(
      modifier = Modifier
        .sizeIn(maxHeight = 80.dp),
      verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
      item { elementContent1() }
      // With showInfo false only the first item is shown; with it true, two more rows follow, each
      // 4 dp apart.
      if (showInfo) {
        item { elementContent2() }
        item { elementContent3() }
      }
    }
}

@Composable
fun ExamTitle2(
  show: Boolean = true,
  showInfo: Boolean = true
) {
  if (show)
    LazyColumn(
      modifier = Modifier.sizeIn(maxHeight = 80.dp),
      verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
      item { elementContent4() }
      if (showInfo) {
        item { elementContent5() }
        item { elementContent6() }
      }
    }
}

@Composable
fun TaskTitle(
  title: String = "Источник",
  clickPhoto: () -> Unit = {},
  clickAudio: () -> Unit = {}
) {
  SubTitleText(
    title,
    TextAlign.Start,
    fontWeight = FontWeight.W600,
    color = colorResource(R.color.text_color2_def),
    softWrap = true,
    paddingStartDp = dimensionResource(R.dimen.left_right_padding_mini).value.toInt(),
    fontSize = 18
  )
}

@Composable
fun TaskTitleMini(
  title: String = "Источник",
  clickPhoto: () -> Unit = {},
  clickAudio: () -> Unit = {}
) {
  SubTitleText(
    title,
    TextAlign.Start,
    fontWeight = FontWeight.W600,
    color = colorResource(R.color.text_color2_def),
    softWrap = true,
    paddingStartDp = dimensionResource(R.dimen.left_right_padding_mini).value.toInt(),
    fontSize = 16
  )
}

@Composable
fun ContentRemoveButton(
  title: String = "Источник",
  clickPhoto: () -> Unit = {},
  clickAudio: () -> Unit = {}
) {
  SubTitleText(
    title,
    TextAlign.End,
    fontWeight = FontWeight.W600,
    color = colorResource(R.color.text_color2_def),
    softWrap = true,
    paddingStartDp = dimensionResource(R.dimen.left_right_padding_mini).value.toInt(),
    fontSize = 18
  )
}

@Composable
private fun elementContent1() {
  ContentRemoveButton("trash")
  // The trash button and the row of icons sit inside one lazy item, so they scroll as a single
  // unit.
  ExtraContent(dimensionResource(R.dimen.icon_size_medium).value, true) {
    ExtraContentElement_1 {}
    ExtraContentElement_2 {}
  }
}

@Composable
private fun elementContent2() {
  Box {
    ExtraContent(dimensionResource(R.dimen.icon_size_mini).value, true) {
      ExtraContentElement_1 {}
      ExtraContentElement_2 {}
    }
  }
}

@Composable
private fun elementContent3() {
  Box {
    ExtraContent(dimensionResource(R.dimen.icon_size_mini).value, true) {
      ExtraContentElement_1 {}
      ExtraContentElement_2 {}
    }
  }
}

@Composable
private fun elementContent4() {
  // The icon row is passed as the trailing content of the mini exam title, not placed beside it.
  ExamTitleMini("exam") {
    ExtraContent(dimensionResource(R.dimen.icon_size_medium).value, true) {
      ExtraContentElement_1 {}
      ExtraContentElement_2 {}
    }
  }
}

@Composable
private fun elementContent5() {
  Box {
    ExtraContent(dimensionResource(R.dimen.icon_size_mini).value, true) {
      ExtraContentElement_1 {}
      ExtraContentElement_2 {}
    }
  }
}

@Composable
private fun elementContent6() {
  Box {
    ExtraContent(dimensionResource(R.dimen.icon_size_mini).value, true) {
      ExtraContentElement_1 {}
      ExtraContentElement_2 {}
    }
  }
}

// Shows the given row elements only when there is data to show.
@Composable
private fun ExtraContent(
  imageSize: Float,
  data: Boolean = false,
  elements: (@Composable RowScope.() -> Unit)? = null
) {
  // Nothing is emitted when data is false, so callers must pass true to show the row. A null
  // elements lambda still shows an empty, padded row.
  if (data) {
    Row(
      modifier = Modifier
        .safeDrawingPadding()
        .padding(horizontal = 72.dp, vertical = 10.dp),
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.SpaceBetween,
    ) {
      elements?.invoke(this)
    }
  }
}

@Composable
private fun ExtraContentElement_1(onClick: () -> Unit) {
  // Both elements use the same trash drawable and differ only in their description.
  ExtraContentElement(R.drawable.trash, "AAA", onClick)
}

@Composable
private fun ExtraContentElement_2(onClick: () -> Unit) {
  ExtraContentElement(R.drawable.trash, "BBB", onClick)
}

@Composable
private fun ExtraContentElement(@DrawableRes icon: Int, description: String, onClick: () -> Unit) {
  Row(
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.SpaceBetween
  ) {
    Icon(
      painter = painterResource(icon),
      contentDescription = description,
      modifier = Modifier
        .size(dimensionResource(R.dimen.icon_size_mini)),
    )
    // The description is shown both as a one-line label and as the icon's accessibility text.
    SubTitleText(description, align = TextAlign.Start, maxLine = 1)
  }
}
