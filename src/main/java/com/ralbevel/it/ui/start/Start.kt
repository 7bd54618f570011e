/*
 * Shows a five-page onboarding pager and sends the user on to the Auth screen, either from the
 * skip button at the top or from the bottom button on the last page. Start stacks three layers in
 * one Box: a background, a column holding the skip button and the HorizontalPager, and a bottom
 * column holding the page dots and the next button. All of them share one pager state. Navigation
 * goes through the optional view model, so with no model both exits do nothing.
 */
package com.ralbevel.it.ui.start

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp

import com.ralbevel.it.R
import com.ralbevel.it.ui.ScreensTitles
import com.ralbevel.it.uiComponents.BackgroundLayer
import com.ralbevel.it.uiComponents.DefaultFieldButton
import com.ralbevel.it.uiComponents.DefaultTextButton
import com.ralbevel.it.uiComponents.PaddingModifiers
import com.ralbevel.it.uiComponents.PagerDots
import com.ralbevel.it.uiComponents.StartSlide
import com.ralbevel.it.vm.AppViewModel

import kotlinx.coroutines.launch
import kotlin.math.absoluteValue
import kotlin.ranges.coerceIn

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Start(model: AppViewModel? = null) {
    // The scope is tied to this composition, so a running page animation is cancelled when Start
    // leaves the screen.
    val scope = rememberCoroutineScope()
    // This count has to match the branches of the when below, which has no else: a larger count
    // would show empty pages and a smaller one would hide slides.
    val pages = 5
    val pagerState = rememberPagerState(
        initialPage = 0,
        initialPageOffsetFraction = 0f,
        pageCount = { pages }
    )

    // This is shared by the skip button and by the next button on the last page, so both exits
    // lead to the same screen.
    fun goToAuth() {
        model?.setCurrentView(ScreensTitles.Auth.title)
    }

    Box(contentAlignment = Alignment.TopCenter) {
        BackgroundLayer(colorResource(R.color.blue_))

        // This column only pads its content, so the pager fills the area below the skip button
        // while the bottom column is drawn over it.
        Column(
            modifier = Modifier.then(PaddingModifiers()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                DefaultTextButton(
                    title = stringResource(R.string.bt_skip),
                    titleColor = colorResource(R.color.filled_button_text_color),
                    underLine = false,
                    buttonWidthAuto = true,
                    fontWeight = false,
                ) { goToAuth() }
            }

            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 0.dp, end = 0.dp)
            ) { page ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            // This is the distance of this page from the current scroll position,
                            // in pages. With currentPage 1 and offset fraction 0.3, page 1 gets
                            // 0.3 and page 2 gets 0.7.
                            val pageOffset =
                                (pagerState.currentPage - page + pagerState.currentPageOffsetFraction).absoluteValue
                            // Alpha fades from 1 on the centred page to 0.1 at one page away. With
                            // offsets 0.3 and 0.7 it comes to 0.1 + 0.9 × 0.7 = 0.73 and 0.1 + 0.9
                            // × 0.3 = 0.37. The clamp holds pages further away at 0.1.
                            alpha = lerp(
                                start = 0.1f,
                                stop = 1f,
                                fraction = 1f - pageOffset.coerceIn(0f, 1f)
                            )
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    // Each branch differs only in its string and drawable resources. The page
                    // index picks the slide.
                    when (page) {
                        0 -> StartSlide(
                            title = "",
                            subTitle = stringResource(R.string.pager1_title),
                            text = stringResource(R.string.pager1_description),
                            img = R.drawable.p1
                        )

                        1 -> StartSlide(
                            title = "",
                            subTitle = stringResource(R.string.pager2_title),
                            text = stringResource(R.string.pager2_description),
                            img = R.drawable.p2
                        )

                        2 -> StartSlide(
                            title = "",
                            subTitle = stringResource(R.string.pager3_title),
                            text = stringResource(R.string.pager3_description),
                            img = R.drawable.p3
                        )

                        3 -> StartSlide(
                            title = "",
                            subTitle = stringResource(R.string.pager4_title),
                            text = stringResource(R.string.pager4_description),
                            img = R.drawable.p4
                        )

                        4 -> StartSlide(
                            title = "",
                            subTitle = stringResource(R.string.pager5_title),
                            text = stringResource(R.string.pager5_description),
                            img = R.drawable.p5
                        )
                    }
                }
            }
        }
        // Observes page changes; the emitted values are not used
        LaunchedEffect(pagerState) {
            // The effect is keyed on pagerState, so it restarts only if a new state object is
            // remembered.
            snapshotFlow { pagerState.currentPage }.collect { }
        }

        val bottomPadding = dimensionResource(id = R.dimen.padding_bottom)
        val leftRightPadding = dimensionResource(id = R.dimen.left_right_padding)
        // This column fills the whole Box and comes after the pager, so it sits on top of it. The
        // status bar, navigation bar and IME insets keep the dots and the button clear of the
        // system bars and the keyboard.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding()
                .padding(
                    start = leftRightPadding,
                    end = leftRightPadding,
                    bottom = bottomPadding
                ),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            PagerDots(state = pagerState)
            DefaultFieldButton(
                title = stringResource(R.string.bt_next),
                bgColor = colorResource(R.color.filled_button_orange_background_color),
                contentColor = colorResource(R.color.filled_button_orange_text_color)
            ) {
                // On page 3, next is 4, which is less than 5, so the pager scrolls. On page 4,
                // next is 5, which fails the check, so the button leaves for Auth instead.
                val next = pagerState.currentPage + 1
                if (next < pagerState.pageCount) {
                    // animateScrollToPage suspends, which is why it has to run in the remembered
                    // scope from this click handler.
                    scope.launch { pagerState.animateScrollToPage(next) }
                } else {
                    goToAuth()
                }
            }
        }
    }
}
