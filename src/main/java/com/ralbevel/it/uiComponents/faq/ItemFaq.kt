/*
 * Draws a tappable FAQ card whose title row always shows and whose answer appears only while the
 * caller says it is open. The card keeps no open state of its own: the caller passes `opened` in,
 * and a tap anywhere on the card calls `open`, which must flip that flag so the card redraws. A
 * change of `opened` animates the background between white and the app background color, swaps the
 * arrow icon and slides the answer in or out. The preview below shows three cards, each tied to
 * its own remembered flag.
 */
package com.ralbevel.it.uiComponents.faq

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ralbevel.it.R
import com.ralbevel.it.uiComponents.BackgroundLayer
import com.ralbevel.it.uiComponents.DefaultText
import com.ralbevel.it.uiComponents.SubTitleText

/**
 * Раскрывающийся элемент списка вопросов
 * @param title Текст заголовка
 * @param description Текст ответа, показывается в раскрытом состоянии
 * @param opened Раскрыт ли элемент
 * @param open Обработчик нажатия на элемент
 * */
@Composable
fun ItemFaq(
    title: String = "1111",
    description: String = "2222",
    opened: Boolean = false,
    open: () -> Unit = {}
) {
    // Screen width in dp as a whole number, read here only to cap the title's width.
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // Each time `opened` changes, the color moves to its new target over 300 ms rather than
    // jumping, so opening and closing fade both ways.
    val color: Color by animateColorAsState(
        targetValue = if (opened) Color.White else colorResource(id = R.color.background_color),
        animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing),
        label = "color"
    )
    // The background is painted after the size rules, so the rounded card covers the full width
    // and at least 50dp of height. The click target is the whole column, answer included.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .clickable(
                interactionSource = remember {
                    // A remembered source with a null indication below turns off the ripple, so a
                    // tap shows only the color and arrow change.
                    MutableInteractionSource()
                },
                indication = null,
                onClick = open
            )
            .fillMaxWidth()
            .sizeIn(minHeight = 50.dp)
            .padding(top = 0.dp)
            .background(
                color,
                RoundedCornerShape(12.dp)
            )
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .sizeIn(minHeight = 50.dp)
                .padding(top = 10.dp, bottom = 10.dp)
        ) {
            // 16dp inset before the round marker.
            Spacer(modifier = Modifier.width(16.dp))
            // A 10dp blue dot that marks each question.
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .background(colorResource(id = R.color.blue_), CircleShape)
            )
            // Оставляем место под отступ, маркер и стрелку
            Box(
                Modifier.widthIn(max = (screenWidth - 72).dp),
                contentAlignment = Alignment.TopStart
            ) {
                // On a 360dp-wide screen the surrounding box lets the title take at most 288dp, so
                // a long title cannot push the arrow out of the row.
                SubTitleText(
                    textAlign = TextAlign.Start,
                    color = colorResource(id = R.color.text_color2_def),
                    fontSize = 16,
                    title = title
                )
            }
            // Down arrow while closed, up arrow while open. The empty description gives
            // accessibility services no label for it.
            Image(
                painter = painterResource(id = if (!opened) R.drawable.arrow_down else R.drawable.arrow_up),
                "",
                modifier = Modifier.size(30.dp),
                contentScale = ContentScale.Fit
            )
        }
        // Showing or hiding the answer changes the card's height with the default enter and exit
        // animation, so cards below shift smoothly.
        AnimatedVisibility(visible = opened) {
            // Side and bottom padding keep the answer off the card's rounded edges.
            DefaultText(
                textAlign = TextAlign.Start,
                color = colorResource(id = R.color.text_color2_def),
                title = description,
                fontSize = 16,
                paddingStart = 15,
                paddingRight = 15,
                paddingBottom = 18
            )
        }
    }
}

/**
 * Preview only; it does not run in the app.
 */
@Preview(showBackground = true)
@Composable
fun ItemFaq_View() {
    // Each card has its own flag, so toggling one leaves the others alone; the first two start
    // open and the third starts closed.
    var open1 by remember { mutableStateOf(true) }
    var open2 by remember { mutableStateOf(true) }
    var open3 by remember { mutableStateOf(false) }
    Box {
        // Drawn first, so it sits behind the cards.
        BackgroundLayer()
        // Scrolling lets the list grow past the screen when several answers are open; cards keep a
        // 10dp gap.
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            modifier = Modifier.verticalScroll(state = rememberScrollState())
        ) {
            // The lambda flips this card's flag, and the recomposition passes the new value back
            // as `opened`.
            ItemFaq(
                title = "Название",
                description = "Описание текст текст Описание текст текст Описание текст текст Описание текст текст Описание текст текст",
                open = { open1 = !open1 },
                opened = open1
            )
            ItemFaq(
                title = "Название",
                description = "Описание текст текст Описание текст текст Описание текст текст Описание текст текст Описание текст текст",
                open = { open2 = !open2 },
                opened = open2
            )
            ItemFaq(
                title = "Название",
                description = "Описание текст текст Описание текст текст Описание текст текст Описание текст текст Описание текст текст",
                open = { open3 = !open3 },
                opened = open3
            )
        }
    }
}
