/*
 * Draws a Compose side menu: a circular header with an avatar and the user's email, a subscription
 * status card, a white sheet of menu rows, and a bottom menu laid over everything. Menu rows call
 * the nullable NavHostController with ScreensTitles routes. Share and logout rows only set
 * saveable flags, and SideMenu acts on those flags when it next recomposes. TypeSubscription turns
 * integer codes into a gradient, arrow colours and an icon for the card. ItemMainMenu draws one
 * clickable row, and SideMenu_View wires a modal drawer to a button that opens it.
 */
package com.ralbevel.it.uiComponents.sideMenu

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.ralbevel.it.R
import com.ralbevel.it.app.App
import com.ralbevel.it.tools.sharing
import com.ralbevel.it.ui.ScreensTitles
import com.ralbevel.it.uiComponents.AlertDialogExample
import com.ralbevel.it.uiComponents.BottomMenu
import com.ralbevel.it.uiComponents.DefaultText
import com.ralbevel.it.uiComponents.PaddingModifiers
import com.ralbevel.it.uiComponents.SubTitleText
import kotlinx.coroutines.launch

/**
 * Every navigation call goes through controller?.navigate, so a null controller turns all
 * navigating rows and the subscription card into no-ops. The share and logout rows still work
 * without it. When isSubscribed is true, the card ignores isVip, and isReviewed only controls
 * whether the rate row is shown.
 */
@Composable
fun SideMenu(
    controller: NavHostController? = null,
    isReviewed: Boolean = false,
    isVip: Boolean = false,
    vipDays: Long = 0,
    isSubscribed: Boolean = false,
    email: String = "",
    isSocialAuth: Boolean = false,
    logOut: () -> Unit = {}
) {
    // Saved with rememberSaveable so the logout confirmation survives configuration changes. A
    // true value shows the dialog at the end of this function.
    var isLogOut by rememberSaveable { mutableStateOf(false) }
    // Set by the share row and consumed at the start of the next composition pass.
    var isSharing by rememberSaveable { mutableStateOf(false) }

    // The helper runs during composition rather than inside the click handler. Resetting the flag
    // right after triggers another recomposition that skips this block. Without the reset, the
    // helper would run again on every recomposition.
    if (isSharing) {
        stringResource(R.string.sharing).sharing(
            stringResource(R.string.sharing) + " https://play.google.com/store/apps/details?id=${App.appContext.packageName}"
        )
        isSharing = false
    }
    // Two colour stops for the radial gradient that fills the 280dp circle behind the avatar.
    val listBG = listOf(
        Color(0xFF9FCBED),
        Color(0xFF4E91FF),
    )

    // Holds two layers stacked by zIndex: the bottom menu at 2 is drawn above the scrolling
    // content at 1.
    Box(modifier = Modifier) {

        // Fills the whole area and aligns to BottomCenter, so BottomMenu stays pinned to the
        // bottom edge while the column beneath it scrolls.
        Box(
            modifier = Modifier
                .then(PaddingModifiers())
                .fillMaxSize()
                .zIndex(2f),
            contentAlignment = Alignment.BottomCenter
        ) {

            BottomMenu(nav = controller)
        }

        // A single scrolling column holding the header, the status card and the menu sheet. The
        // 130dp spacer at its end lets the last row scroll clear of the overlaid BottomMenu.
        Column(
            modifier = Modifier
                .then(PaddingModifiers())
                .zIndex(1f)
                .verticalScroll(rememberScrollState())
                .background(colorResource(id = R.color.blue_)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // A fixed 280dp circle, so a long email is limited by the circle rather than the
            // screen. DefaultText is also capped at one line.
            Box(
                modifier = Modifier
                    .background(Brush.radialGradient(listBG), CircleShape)
                    .size(280.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.robot2),
                        contentDescription = "",
                        modifier = Modifier.size(160.dp),
                        contentScale = ContentScale.Fit
                    )

                    // The Google badge appears only for social sign-in. The 10dp start padding
                    // separates the email from the badge and drops to 0 when there is no badge.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        if (isSocialAuth){
                            Image(
                                painter = painterResource(id = R.drawable.google),
                                contentDescription = "",
                                modifier = Modifier.size(40.dp),
                                contentScale = ContentScale.Fit
                            )
                        }
                        DefaultText(
                            title = email,
                            textAlign = TextAlign.Start,
                            maxLines = 1,
                            fullWidth = false,
                            paddingStart = if (isSocialAuth) 10 else 0
                        )
                    }
                }
            }

            // The branches are checked in order, so a user who is both subscribed and VIP gets the
            // premium card. Premium uses background code 3, icon code 2 and no arrow. Trial uses
            // codes 1 and 1 with an arrow. The fallback uses codes 2 and 0 with an arrow.
            if (isSubscribed) {
                // The subtitle joins the two string resources around vipDays. With vipDays = 5 it
                // reads days_left, a space, 5, a space, then days_short.
                TypeSubscription(
                    stringResource(R.string.premium),
                    "${stringResource(R.string.days_left)} ${vipDays} ${stringResource(R.string.days_short)}",
                    3,
                    2,
                    tempArrowIcon = false,
                    click = {
                        controller?.navigate(ScreensTitles.Subscriptions.title)
                    }
                )
            } else if (isVip) {
                TypeSubscription(
                    stringResource(R.string.trial_version2),
                    "${stringResource(R.string.days_left)} ${vipDays} ${stringResource(R.string.days_short)}",
                    1,
                    1,
                    tempArrowIcon = true,
                    click = {
                        controller?.navigate(ScreensTitles.Subscriptions.title)
                    }
                )
            } else {
                // Icon code 0 falls into TypeSubscription's else branch, so this card has no icon.
                // Its empty subtitle is skipped by the isNotEmpty checks.
                TypeSubscription(
                    stringResource(R.string.trial_version3),
                    "",
                    2,
                    0,
                    tempArrowIcon = true,
                    click = {
                        controller?.navigate(ScreensTitles.Subscriptions.title)
                    }
                )
            }

            // A white sheet with only the top corners rounded, so it reads as a panel rising under
            // the status card.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 20.dp)
                    .background(
                        Color.White,
                        RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                    ),
                contentAlignment = Alignment.TopStart
            ) {

                // Every row here passes an empty subTitle, so ItemMainMenu renders only the title
                // line for each.
                Column(
                    modifier = Modifier
                        .padding(top = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    ItemMainMenu(
                        title = stringResource(R.string.menu_setting),
                        subTitle = "",
                        icon = R.drawable.menu_settings,
                        click = {
                            controller?.navigate(ScreensTitles.Settings.title)
                        }
                    )

                    ItemMainMenu(
                        title = stringResource(R.string.menu_faq),
                        subTitle = "",
                        icon = R.drawable.menu_faq,
                        click = {
                            controller?.navigate(ScreensTitles.Faq.title)
                        }
                    )

                    // The rate row disappears once isReviewed is true, and the remaining rows
                    // close up the gap.
                    if (!isReviewed) {
                        ItemMainMenu(
                            title = stringResource(R.string.menu_rate),
                            subTitle = "",
                            icon = R.drawable.menu_rate,
                            click = {
                                controller?.navigate(ScreensTitles.Review.title)
                            }
                        )
                    }

                    ItemMainMenu(
                        title = stringResource(R.string.menu_message),
                        subTitle = "",
                        icon = R.drawable.menu_message,
                        click = {
                            controller?.navigate(ScreensTitles.Support.title)
                        }
                    )

                    // Only raises the flag. The actual share happens at the top of SideMenu on the
                    // next composition.
                    ItemMainMenu(
                        title = stringResource(R.string.menu_share),
                        subTitle = "",
                        icon = R.drawable.menu_share,
                        click = {
                            isSharing = true
                        }
                    )

                    // Does not log out directly. It opens the confirmation dialog, and only
                    // confirming there calls logOut.
                    ItemMainMenu(
                        title = stringResource(R.string.menu_logout),
                        subTitle = "",
                        icon = R.drawable.menu_logout,
                        click = {
                            isLogOut = true
                        }
                    )

                    // Reserves room at the end of the scroll so the last rows are not hidden
                    // behind the BottomMenu overlay.
                    Spacer(modifier = Modifier.height(130.dp))
                }


            }

        }

    }

    // The dialog sits outside the layered Box and is emitted only while the flag is set. Both
    // callbacks clear the flag, and confirm clears it before invoking logOut, so the dialog closes
    // whatever logOut does.
    if (isLogOut) {

        AlertDialogExample(
            onDismissRequest = {
                isLogOut = false
            },
            onConfirmation = {
                isLogOut = false
                logOut()
            },
            dialogTitle = stringResource(R.string.menu_logout) + "?",
            buttonTxt = stringResource(R.string.bt_log_out),
            icon = R.drawable.attention
        )
    }
}


/**
 * One menu row. The whole row, at least 55dp tall, is the click target. A leading dimension-based
 * gap comes first, then a 36dp tinted square holding a 30dp icon. The title follows, with a second
 * smaller line only when subTitle is not empty. The Russian defaults are placeholder text used
 * only when a caller omits the arguments.
 */
@Composable
fun ItemMainMenu(
    title: String = "Название меню",
    subTitle: String = "Описание",
    icon: Int = R.drawable.menu_settings,
    click: () -> Unit = {}
) {

    Row(
        modifier = Modifier
            .padding(top = 0.dp)
            .sizeIn(minHeight = 55.dp)
            .clickable { click() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Uses the same dimension resource as the subscription card's horizontal padding, so the
        // icons line up with the card's left edge.
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.left_right_padding_mini)))

        // A 36dp background square holding the icon, with a 30dp image centred inside it, leaving
        // a 3dp margin on each side.
        Box(
            modifier = Modifier
                .size(36.dp)
                .background(
                    colorResource(R.color.item_main_menu_bg),
                    RoundedCornerShape(4.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = "",
                modifier = Modifier.size(30.dp),
                contentScale = ContentScale.Fit
            )
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Drawn at 18 with a 14dp top offset. fullWidth = true lets the text take the rest of
            // the row after the icon box.
            DefaultText(
                title,
                textAlign = TextAlign.Start,
                color = colorResource(R.color.text_color_def),
                fullWidth = true,
                paddingStart = 14,
                paddingTop = 14,
                fontSize = 18
            )

            // An empty subtitle produces no second text, so the row keeps its single-line height.
            if (subTitle.isNotEmpty())
                DefaultText(
                    title = subTitle,
                    textAlign = TextAlign.Start,
                    color = colorResource(R.color.text_color_sub_def),
                    fullWidth = true,
                    fontSize = 16,
                    paddingStart = 16
                )

        }

    }
}



/**
 * Draws a subscription card as a full-width TextButton. tempBgType picks the gradient and arrow
 * colours, and tempIcon picks the leading image. fontSizeInverse switches to a title-and-price
 * layout, and setBg replaces the gradient with a plain white one. redLine adds an image after the
 * button, and click runs on any tap. The default title calls stringResource, which is allowed in a
 * parameter default because the function is composable.
 */
@Composable
fun TypeSubscription(
    title: String = stringResource(R.string.subscription),
    subTitle: String = "",
    tempBgType: Int = 1,
    tempIcon: Int = 2,
    price: String = "$50",
    tempArrowIcon: Boolean = true,
    fontSizeInverse: Boolean = false,
    topPadding: Int = 0,
    setBg: Boolean = false,
    redLine: Boolean = false,
    click: () -> Unit = {}
) {

    // Screen width in dp, used only to cap the width of the card's text block.
    val screenWidth = LocalConfiguration.current.screenWidthDp
    val horizontalPadding = 10

    val listBG1 = listOf(
        Color(0xFFFFFFFF),
        Color(0xFFFFFFFF),
    )

    val listBG2 = listOf(
        Color(0xFFFAEBB7),
        Color(0xFFFFF8DE),
        Color(0xFFFAEBB7),
    )

    val listBG3 = listOf(
        Color(0xFFFAC3B7),
        Color(0xFFFFEBE7),
        Color(0xFFFAC3B7),
    )

    val listBG4 = listOf(
        Color(0xFFACFFEB),
        Color(0xFFDDFFF7),
        Color(0xFFACFFEB),
    )

    val button_radius = 8.dp


    // These starting values are what codes 3 and any unknown code end up with. Those branches do
    // not reassign them, so they share code 1's arrow colours.
    var openColor = colorResource(R.color.tariff_arrow_color1)
    var openColorBg = colorResource(R.color.tariff_arrow_bg_color1)

    // Code 1 maps to listBG2, code 2 to listBG3, code 3 to listBG4, and any other value back to
    // listBG2. Only codes 1 and 2 change the arrow colours.
    val listBG = when (tempBgType) {
        1 -> {
            openColor = colorResource(R.color.tariff_arrow_color1)
            openColorBg = colorResource(R.color.tariff_arrow_bg_color1)
            listBG2
        }

        2 -> {
            openColor = colorResource(R.color.tariff_arrow_color2)
            openColorBg = colorResource(R.color.tariff_arrow_bg_color2)
            listBG3
        }

        3 -> {
            listBG4
        }

        else -> {
            listBG2
        }
    }

    // setBg swaps in listBG1, whose two identical stops give a flat fill. The arrow colours still
    // follow tempBgType.
    val backgroundCol = if (setBg) listBG1 else listBG

    // Code 1 and code 2 each select a drawable. Any other code, such as the 0 passed by SideMenu's
    // fallback card, gives null, and the Image is then skipped.
    val icon = when (tempIcon) {
        1 -> {
            R.drawable.ic_f_main___coin
        }

        2 -> {
            R.drawable.vi_f_config_aciv__buytime_png
        }

        else -> {
            null
        }
    }


    // The click lambda is wrapped rather than passed directly, and the shape matches the inner Box
    // so the ripple follows the rounded corners.
    TextButton(
        onClick = {
            click()
        },
        modifier = Modifier.padding(
            start = dimensionResource(id = R.dimen.left_right_padding_mini),
            top = topPadding.dp,
            end = dimensionResource(id = R.dimen.left_right_padding_mini)
        ),
        shape = RoundedCornerShape(button_radius),
        contentPadding = PaddingValues(), // Сбрасываем внутренние отступы
    ) {

        // Sets a 64dp minimum height and fills the button's width. The 2dp white outline and the
        // gradient share the same 8dp rounded shape.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .sizeIn(minHeight = 64.dp)
                .border(2.dp, Color.White, RoundedCornerShape(button_radius))
                .background(
                    Brush.linearGradient(backgroundCol),
                    RoundedCornerShape(button_radius)
                ),
            contentAlignment = Alignment.Center
        ) {

            // SpaceBetween pushes the text block to the start and the optional arrow to the end,
            // inside 10dp side padding.
            Row(
                modifier = Modifier
                    .padding(
                        start = horizontalPadding.dp,
                        end = horizontalPadding.dp
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The cap subtracts both side paddings and 120dp from the screen width. On a 360dp
                // screen that gives 360 - 20 - 120 = 220dp, leaving room at the end for the 40dp
                // arrow.
                Row(
                    modifier = Modifier
                        .widthIn(max = (screenWidth - horizontalPadding * 2 - 120).dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (icon != null) {
                        Image(
                            painter = painterResource(id = icon),
                            contentDescription = "",
                            modifier = Modifier.size(40.dp),
                            contentScale = ContentScale.Fit
                        )
                    }

                    // Vertically centres one or two text lines next to the 40dp icon.
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {


                        // The inverse layout uses DefaultText for the title and puts a bold price
                        // with the subtitle on a bottom-aligned row beneath it. The normal layout
                        // uses SubTitleText for the title and DefaultText for the subtitle.
                        // SideMenu never sets this flag, so price is unused there.
                        if (fontSizeInverse) {

                            DefaultText(
                                title,
                                textAlign = TextAlign.Start,
                                color = colorResource(R.color.text_color_def),
                                fullWidth = false,
                                paddingStart = 10
                            )

                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Bottom
                            ) {
                                // The 26dp top padding on the price drops it relative to the
                                // subtitle. The Bottom alignment then keeps both on a common lower
                                // edge.
                                SubTitleText(
                                    title = price,
                                    textAlign = TextAlign.Start,
                                    fontWeight = FontWeight.Bold,
                                    color = colorResource(R.color.text_color_def),
                                    fullWidth = false,
                                    paddingStart = 10,
                                    paddingTop = 26
                                )

                                if (subTitle.isNotEmpty())
                                    SubTitleText(
                                        title = subTitle,
                                        textAlign = TextAlign.Start,
                                        color = colorResource(R.color.text_color_def),
                                        fullWidth = false,
                                        paddingStart = 0
                                    )
                            }

                        } else {

                            SubTitleText(
                                title,
                                textAlign = TextAlign.Start,
                                color = colorResource(R.color.text_color_def),
                                fullWidth = false,
                                paddingStart = 10
                            )

                            if (subTitle.isNotEmpty())
                                DefaultText(
                                    title = subTitle,
                                    textAlign = TextAlign.Start,
                                    color = colorResource(R.color.text_color_def),
                                    fullWidth = false,
                                    paddingStart = 10
                                )

                        }

                    }
                }

                // A 40dp chevron whose tint and border share openColor over openColorBg, so its
                // look follows tempBgType. SideMenu hides it only on the premium card.
                if (tempArrowIcon) {
                    Icon(
                        imageVector = Icons.Rounded.ChevronRight,
                        contentDescription = "",
                        modifier = Modifier
                            .size(40.dp)
                            .border(2.dp, openColor, RoundedCornerShape(button_radius))
                            .background(openColorBg, RoundedCornerShape(button_radius)),
                        tint = openColor
                    )
                }
            }

        }

    }

    //------------- RED LINE

    if (redLine) {

        // Emitted after the button as a separate node, so where it appears depends on the caller's
        // layout: stacked below the card in a Column, overlaid in a Box. Its padding mirrors the
        // button's, so in an overlay the 40dp image sits at the card's top-end corner. SideMenu
        // never sets redLine.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(id = R.dimen.left_right_padding_mini),
                    top = topPadding.dp,
                    end = dimensionResource(id = R.dimen.left_right_padding_mini)
                ),
            contentAlignment = Alignment.TopEnd
        ) {
            Image(
                painter = painterResource(id = R.drawable.red_line),
                contentDescription = "",
                modifier = Modifier.size(40.dp),
                contentScale = ContentScale.Fit
            )
        }

    }

}


/**
 * Sets up a modal navigation drawer whose drawer content is empty. Its body is a button with no
 * content, and tapping it opens the drawer.
 */
@Composable
fun SideMenu_View() {

    // The drawer starts closed. The state is remembered, so it keeps its open or closed value
    // across recompositions.
    val drawerState = androidx.compose.material3.rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()

    androidx.compose.material3.ModalNavigationDrawer(

        drawerContent = {

        },
        drawerState = drawerState,
        gesturesEnabled = true
    )
    {
        // DrawerState.open() is a suspend function, so the click launches it in a scope tied to
        // this composable.
        androidx.compose.material3.Button(
            onClick = { scope.launch { drawerState.open() } },
            content = {

            }
        )
    }
}
