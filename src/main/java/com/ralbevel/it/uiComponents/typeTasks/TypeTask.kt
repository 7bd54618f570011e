/*
 * Builds Jetpack Compose pieces for a main menu. A fixed-height white card shows an optional
 * title, an optional subtitle and an image, and calls a callback when tapped. A scrollable grid
 * shows five of these cards in rows of two, the last row holding one. Two header variants put a
 * robot image in the right half: one shows trial status or a subscription button with a greeting
 * bubble laid over its lower part, and the other shows a two-line greeting beside the robot. Card
 * widths and grid padding come from the screen width in dp, so the layout scales with the device,
 * and no state is kept between recompositions.
 */
package com.ralbevel.it.uiComponents.typeTasks

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralbevel.it.R
import com.ralbevel.it.uiComponents.BackgroundLayer
import com.ralbevel.it.uiComponents.DefaultFieldButton
import com.ralbevel.it.uiComponents.DefaultText
import com.ralbevel.it.uiComponents.SubTitleText
import java.util.Locale

/**
 * Draws one menu card. Blank title or subtitle strings are left out, so the image gets more of the
 * card's fixed height, and click runs on every tap anywhere on the card.
 */
@Composable
fun TypeTask(title: String = "", subTitle: String = "",
             img: Int = R.drawable.ic_f_main__exam,
             click: () -> Unit = {}) {

    // Each card takes 43% of the screen width, e.g. 360dp gives 154.8dp, so two cards fit side by
    // side in a grid row with room left for the edge padding.
    val width = (LocalConfiguration.current.screenWidthDp * 0.43).dp

    // The shadow uses the same 12dp corner radius as its shape, so the grey spot shadow follows
    // rounded corners rather than a square outline.
    val modifier = Modifier
        .shadow(
            elevation = 12.dp,
            shape = RoundedCornerShape(12.dp),
            spotColor = Color.Gray
        )
        .width(width)

    // clickable is chained after the shadow and width, so the tap area covers the whole card
    // width.
    Card(
        modifier = modifier
            .clickable(
                onClick = { click() }))
        {
        // The height is fixed at 144dp whatever the content, and Alignment.End pushes the texts
        // and image to the card's right edge inside the micro padding.
        Column(modifier = Modifier
            .height(144.dp)
            .background(colorResource(id = R.color.white))
            .padding(dimensionResource(id = R.dimen.left_right_padding_micro)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End){
            // isNotEmpty skips the composable entirely rather than drawing an empty line, so it
            // takes no vertical space.
            if (title.isNotEmpty()) DefaultText(title = title,
                textAlign = TextAlign.Start,
                color = colorResource(id = R.color.text_color_def))
            if (subTitle.isNotEmpty()) SubTitleText(title = subTitle,
                textAlign = TextAlign.Start,
                color = colorResource(id = R.color.text_color_def))
            // fillMaxHeight gives the image whatever height remains after the texts and padding,
            // and Fit scales it within 78dp of width without changing its aspect ratio.
            Image(painter = painterResource(id = img),
                contentDescription = "",
                modifier = Modifier
                    .width(78.dp)
                    .fillMaxHeight(),
                contentScale = ContentScale.Fit)
        }
    }
}

/**
 * Lays out the five task cards in a vertically scrolling column over the background layer, each
 * card with an empty title, a subtitle from string resources and its own icon.
 */
@Composable
fun TypeTask_VIew(){

    // The edge padding is 4.66% of the screen width, e.g. 360dp gives about 16.78dp. With two
    // 154.8dp cards that leaves about 16.85dp of gap between them.
    val edgePadding = (LocalConfiguration.current.screenWidthDp * 0.0466).dp

    // Every row shares this modifier. Its bottom padding is 0, so rows are separated only by each
    // row's top padding.
    val leftRightPadding = Modifier.padding(start = edgePadding, top = edgePadding, end = edgePadding, bottom = 0.dp).fillMaxSize()

    // BackgroundLayer is emitted before the Column, so the scrolling content is composed after it.
    BackgroundLayer()
    Column(modifier = Modifier
        .verticalScroll(rememberScrollState())
        .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween pushes the two cards to opposite edges and puts any spare width between
        // them.
        Row(modifier = leftRightPadding,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween) {
            // The click lambdas are empty, so tapping these cards has no effect in this view.
            TypeTask("", stringResource(id = R.string.table_menu1), R.drawable.ic_f_main__exam, {})
            TypeTask("", stringResource(id = R.string.table_menu2), R.drawable.ic_f_main__homework, {})
        }
        Row(modifier = leftRightPadding,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween) {
            TypeTask("", stringResource(id = R.string.table_menu3), R.drawable.ic_f_main__essay, {})
            TypeTask("", stringResource(id = R.string.table_menu4), R.drawable.ic_f_main__rewrite, {})
        }
        // With one child, SpaceBetween places the card at the start of the row, so it lines up
        // under the left column.
        Row(modifier = leftRightPadding,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween) {
            TypeTask("", stringResource(id = R.string.table_menu5), R.drawable.ic_f_main__abstracts, {})
        }
    }
}

/**
 * Header for the main menu. When isTrial is true it shows the trial label and days left, plus a
 * subscription button only when trialDays is exactly 0; otherwise it shows only the button. click
 * goes to whichever button is shown.
 */
@Composable
fun TopMainMenu(
    isTrial: Boolean = true,
    trialDays: Long = 0,
    click: () -> Unit = {}) {

    stringResource(id = R.string.no_found)

    val image4 = R.drawable.robot_2

    val blueColor = colorResource(id = R.color.blue_)

    val blackColor = colorResource(id = R.color.black_)

    val redColor = colorResource(id = R.color.error_color)

    // BottomCenter alignment places the greeting Box, the second child, over the bottom of the
    // taller menu Column, so the bubble overlaps the lower part of the robot area.
    Box(
        contentAlignment = Alignment.BottomCenter,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(id = R.dimen.left_right_padding_mini),
                    top = 10.dp,
                    end = dimensionResource(id = R.dimen.left_right_padding_mini)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Both columns in this row have weight 1f, so the text side and the robot side
                // each get half the width left after padding.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    if (isTrial) {
                        Text(
                            text = stringResource(id = R.string.trial_version),
                            modifier = Modifier
                                .padding(
                                    top = 29.dp
                                ),
                            color = colorResource(id = R.color.blue_),
                            fontSize = 19.sp
                        )

                        // Builds a red two-span line. Every "n" in the days resource is replaced
                        // by the count, so trialDays = 5 turns each "n" into "5", and a space
                        // separates it from the days-left text.
                        val text = buildAnnotatedString {
                            withStyle(SpanStyle(color = redColor,
                                fontSize = 15.sp, fontWeight = FontWeight.Normal, textDecoration = TextDecoration.None)
                            ) { append(stringResource(id = R.string.days_left)) }
                            withStyle(SpanStyle(color = redColor,
                                fontSize = 18.sp, fontWeight = FontWeight.Medium)) { append(" " + stringResource(id = R.string.days).replace("n", trialDays.toString())) }
                        }

                        // The spans set their own sizes of 15sp and 18sp, and these override the
                        // 22sp given to Text.
                        Text(
                            text = text,

                            fontSize = 22.sp
                        )

                        // Only a count of exactly 0 shows the button, so a negative trialDays
                        // shows the text without it.
                        if (trialDays == 0L){
                            Spacer(modifier =  Modifier.height(10.dp))
                            DefaultFieldButton(
                                title = stringResource(id = R.string.subscription)
                                    .uppercase(
                                        Locale.ROOT
                                    ),
                                buttonHeight = 40.dp,
                                buttonWidth = 160,
                                onClick = { click() }
                            )
                        }
                     } else {
                        // The 50dp spacer takes the place of the trial texts, so the button sits
                        // lower in the column. This button is 150 wide, against 160 in the
                        // expired-trial branch.
                        Spacer(modifier =  Modifier.height(50.dp))
                        DefaultFieldButton(
                            title = stringResource(id = R.string.subscription).uppercase(
                                Locale.ROOT
                            ),
                            buttonHeight = 40.dp,
                            buttonWidth = 150,
                            onClick = { click() }
                        )
                    }
                }
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = dimensionResource(id = R.dimen.left_right_padding_mini)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The robot image has a fixed height of 240dp and is cropped to fill it, which
                    // makes this column the tallest child and so sets the overlay's height.
                    Image(
                        painter = painterResource(id = image4),
                        contentDescription = "",
                        modifier = Modifier.height(240.dp),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
        // IntOffset(0, 0) moves nothing, so the bubble stays where the outer BottomCenter
        // alignment puts it.
        Box(
            modifier = Modifier.offset { IntOffset(0, 0) },
            contentAlignment = Alignment.TopCenter
        ){
            // FillBounds stretches the bubble background to the full padded width and 75dp height
            // without keeping its aspect ratio.
            Image(
                painter = painterResource(id = R.drawable.ic_f_main__hello_trial_message_bg),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(id = R.dimen.left_right_padding_mini),
                        end = dimensionResource(id = R.dimen.left_right_padding_mini)
                    )
                    .height(75.dp),
                contentScale = ContentScale.FillBounds
            )

            // Joins the greeting and the follow-up question on one line with a space, both in
            // black, the second part larger and medium weight.
            val text = buildAnnotatedString {
                withStyle(SpanStyle(color = blackColor,
                    fontSize = 19.sp, fontWeight = FontWeight.Normal, textDecoration = TextDecoration.None)
                ) { append(stringResource(id = R.string.hello)) }
                withStyle(SpanStyle(color = blackColor,
                    fontSize = 22.sp, fontWeight = FontWeight.Medium)) { append(" " + stringResource(id = R.string.can_i_help_you)) }
            }

            // The 29dp top padding places the text inside the 75dp bubble, and the Box's TopCenter
            // alignment centres it horizontally.
            Text(
                text = text,
                modifier = Modifier
                    .padding(
                        top = 29.dp
                    ),
                fontSize = 22.sp
            )
        }
    }
}

/**
 * Header variant with no trial state and no callback. The greeting bubble sits in the left half
 * beside the robot instead of overlapping it from below.
 */
@Composable
fun TopMainMenuFull() {

    stringResource(id = R.string.no_found)

    val image4 = R.drawable.robot_2

    val blueColor = colorResource(id = R.color.blue_)

    val redColor = colorResource(id = R.color.error_color)

    Box(
        contentAlignment = Alignment.BottomCenter,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(id = R.dimen.left_right_padding_mini),
                    top = 10.dp,
                    end = dimensionResource(id = R.dimen.left_right_padding_mini)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The 90dp top padding lowers the greeting bubble so it sits beside the middle of
                // the 240dp robot image instead of at its top.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = 90.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Box(
                        modifier = Modifier.offset { IntOffset(0, 0) },
                        contentAlignment = Alignment.TopCenter
                    ){
                        // The background is 110dp tall, compared with 75dp in TopMainMenu, because
                        // the greeting here runs over two lines.
                        Image(
                            painter = painterResource(id = R.drawable.ic_f_main__hello_message_bg),
                            contentDescription = "",
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(110.dp),
                            contentScale = ContentScale.FillBounds
                        )

                        // The spans set no color, so the text uses Text's default color, and "\n"
                        // puts the question on its own line below the greeting.
                        val text = buildAnnotatedString {
                            withStyle(SpanStyle(
                                fontSize = 19.sp, fontWeight = FontWeight.Normal, textDecoration = TextDecoration.None)
                            ) { append(stringResource(id = R.string.hello)) }
                            withStyle(SpanStyle(
                                fontSize = 22.sp, fontWeight = FontWeight.Medium)) { append("\n" + stringResource(id = R.string.can_i_help_you)) }
                        }

                        // The start and top padding inset the two-line text from the bubble's
                        // top-left corner.
                        Text(
                            text = text,
                            modifier = Modifier
                                .padding(
                                    start = 10.dp,
                                    top = 14.dp
                                ),
                            fontSize = 22.sp
                        )
                    }

                }
                // Mirrors the right-hand robot column of TopMainMenu, with the same weight, end
                // padding and 240dp cropped image.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = dimensionResource(id = R.dimen.left_right_padding_mini)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Image(
                        painter = painterResource(id = image4),
                        contentDescription = "",
                        modifier = Modifier.height(240.dp),
                        contentScale = ContentScale.Crop
                    )

                }
            }
        }
    }
}
