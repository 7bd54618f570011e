/*
 * Holds ready-made composable lambdas for the rows of a lazy list: two exam headings, field hints,
 * descriptions, an empty slot and a narrow spacer. Each text lambda passes a string, color, weight
 * and size to SubTitleText, with the same start padding read from a dimension resource. The
 * lambdas keep no state, so they can be reused across recompositions in any order. All except
 * emptyContent take LazyItemScope as receiver, so they can only be called inside a lazy list item.
 */
package com.ralbevel.it.uiComponents.barElements

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.ralbevel.it.R
import com.ralbevel.it.uiComponents.SubTitleText

/**
 * paddingStart takes the dimension's numeric value and truncates it with toInt, so a fractional
 * size such as 4.5 becomes 4 in every text lambda here.
 */
internal val examTitle1Heading: @Composable LazyItemScope.() -> Unit = {
    SubTitleText(
        title = stringResource(id = R.string.exam_title_1),
        textAlign = TextAlign.Start,
        fontWeight = FontWeight.W600,
        color = colorResource(R.color.text_color2_def),
        paddingStart = dimensionResource(R.dimen.left_right_padding_mini).value.toInt(),
        fontSize = 18,
    )
}

/**
 * The hint style differs from the description style only in color: base_color_dark instead of
 * text_color2_def, at the same weight and size 14.
 */
internal val examOptionalFieldHint: @Composable LazyItemScope.() -> Unit = {
    SubTitleText(
        title = stringResource(id = R.string.exam_optional_field),
        textAlign = TextAlign.Start,
        fontWeight = FontWeight.Normal,
        color = colorResource(R.color.base_color_dark),
        paddingStart = dimensionResource(R.dimen.left_right_padding_mini).value.toInt(),
        fontSize = 14,
    )
}

/**
 * Headings differ from this description style by weight W600 and size 18.
 */
internal val examDescription1Text: @Composable LazyItemScope.() -> Unit = {
    SubTitleText(
        title = stringResource(id = R.string.exam_description_1),
        textAlign = TextAlign.Start,
        fontWeight = FontWeight.Normal,
        color = colorResource(R.color.text_color2_def),
        paddingStart = dimensionResource(R.dimen.left_right_padding_mini).value.toInt(),
        fontSize = 14,
    )
}

/**
 * Uses the same heading style as examTitle1Heading, so a change to one should be matched in the other.
 */
internal val examTitle2Heading: @Composable LazyItemScope.() -> Unit = {
    SubTitleText(
        title = stringResource(id = R.string.exam_title_2),
        textAlign = TextAlign.Start,
        fontWeight = FontWeight.W600,
        color = colorResource(R.color.text_color2_def),
        paddingStart = dimensionResource(R.dimen.left_right_padding_mini).value.toInt(),
        fontSize = 18,
    )
}

/**
 * Uses the same hint style as examOptionalFieldHint.
 */
internal val examNotOptionalFieldHint: @Composable LazyItemScope.() -> Unit = {
    SubTitleText(
        title = stringResource(id = R.string.exam_not_optional_field),
        textAlign = TextAlign.Start,
        fontWeight = FontWeight.Normal,
        color = colorResource(R.color.base_color_dark),
        paddingStart = dimensionResource(R.dimen.left_right_padding_mini).value.toInt(),
        fontSize = 14,
    )
}

/**
 * Same style as examDescription1Text, so only the string resource differs.
 */
internal val examDescription2Text: @Composable LazyItemScope.() -> Unit = {
    SubTitleText(
        title = stringResource(id = R.string.exam_description_2),
        textAlign = TextAlign.Start,
        fontWeight = FontWeight.Normal,
        color = colorResource(R.color.text_color2_def),
        paddingStart = dimensionResource(R.dimen.left_right_padding_mini).value.toInt(),
        fontSize = 14,
    )
}

/**
 * Without a receiver it fits any plain composable slot, not just lazy items, and it emits nothing.
 */
internal val emptyContent: @Composable () -> Unit = {
}

/**
 * The width is used as a Dp directly, so it keeps any fraction that the text lambdas lose through
 * toInt.
 */
internal val microSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.left_right_padding_micro)))
}
