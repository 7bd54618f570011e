/*
 * Builds the main menu screen and decides which task tiles are open. MainList asks AppViewModel
 * once for the VIP record, turns its expiry time into whole days left, and writes the result into
 * the shared Me object and its own saved state. It then passes those flags to MainListView.
 * MainListView separately asks Billing for a purchase and stores the answer in its own saved flag
 * and in Me.isSubscribed. The top banner and every tile read both flags: a purchase or VIP status
 * opens the tile's screen, and anything else navigates to Subscriptions.
 */
package com.ralbevel.it.ui.main

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.ralbevel.it.R
import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.VipM
import com.ralbevel.it.app.Me
import com.ralbevel.it.billing.Billing
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.tools.getLocalTimeStampUtc0
import com.ralbevel.it.ui.ScreensTitles
import com.ralbevel.it.uiComponents.BackgroundLayer
import com.ralbevel.it.uiComponents.BottomMenu
import com.ralbevel.it.uiComponents.BottomSpace
import com.ralbevel.it.uiComponents.PaddingModifiers
import com.ralbevel.it.uiComponents.typeTasks.TypeTask
import com.ralbevel.it.uiComponents.typeTasks.TopMainMenu
import com.ralbevel.it.uiComponents.typeTasks.TopMainMenuFull
import com.ralbevel.it.vm.AppViewModel
import kotlinx.coroutines.launch

/**
 * Collects the VIP result and recomputes status on each composition in which that result is a
 * Success with data. A subscription flag passed in by the caller outranks the server's is_vip.
 */
@Composable
fun MainList(
    nav: NavHostController? = null,
    appViewModel: AppViewModel = hiltViewModel(),
    billing: Billing = Billing(),
    isSubscribed_: Boolean = false,
){
    // Both values start from Me, so the last known status shows before the request answers, and
    // rememberSaveable keeps them across configuration changes.
    var isVip by rememberSaveable { mutableStateOf(Me.isVip) }
    var vipDays by rememberSaveable { mutableStateOf( Me.vipDays) }
    val vip by appViewModel.getVipRes.collectAsState()
    MainListView(
        nav = nav,
        isVip=isVip,
        vipDays=vipDays,
        bitmap = null,
        billing=billing,
        isSubscribed_ = isSubscribed_,
        vip = vip.data,
    )
    if(vip is ApiResult.Success){
        vip.data?.let{ me->
            val date1 = 0.getLocalTimeStampUtc0() / 1000
            LOG.showLog("NOW "+date1+"; left="+me.vip_time )
            // Worked example: vip_time 1000000 and date1 827200 leave 172800 seconds, and the next
            // step turns that into 172800/60/60/24 = 2 days. An expiry that has already passed
            // clamps to 0.
            var vipTime=me.vip_time.toFloat()-date1.toFloat()
            vipTime = if(vipTime<0f)0f else ((vipTime/60/60)/24)
            LOG.showLog("NOW "+vipTime.toLong()+" days")
            // A subscription reported by the caller stores 999 days whatever the server says. With
            // neither a subscription nor is_vip, status and days reset to false and 0.
            if(isSubscribed_) {
                Me.isVip = true
                Me.vipDays = 999
            }else{
                if(me.is_vip){
                    Me.isVip = true
                    // toLong truncates, so 1.9 days left is stored as 1.
                    Me.vipDays = vipTime.toLong()
                }else{
                    Me.isVip = false
                    Me.vipDays = 0
                }
            }
            // Copying back into the saved state recomposes the view with the new values. Later
            // passes write the same values again, and mutableStateOf's equality check does not
            // count that as a change.
            isVip = Me.isVip
            vipDays = Me.vipDays
        }
        LOG.showLog("VIPP "+vip.data)
    }
    val isLoading = vip is ApiResult.Loading
    val isError = vip is ApiResult.Error
    // The constant key fetches the VIP record once when MainList enters composition, not on every
    // recomposition.
    LaunchedEffect(true) {
        appViewModel.getVip()
    }
}

/**
 * Draws the background, a top banner chosen from the subscription and VIP flags, five task tiles
 * in three rows, and a bottom menu layered above them.
 */
@Composable
fun MainListView(
    nav: NavHostController? = null,
    isVip:Boolean=false,
    vipDays:Long=0,
    bitmap: Bitmap?=null,
    billing: Billing= Billing(),
    isSubscribed_:Boolean=false,
    vip: VipM?=null,
    saveVip: ((Boolean, Long) -> Unit)? = { _, _ -> },
){
    val configuration = LocalConfiguration.current
    // Left, top and right padding is 4.66% of the screen width, with no bottom padding. A 360 dp
    // screen gives 360 × 0.0466 ≈ 16.8 dp, and all three tile rows share this modifier.
    val paddingPercent: Double = 0.0466
    val screenWidth: Double = (configuration.screenWidthDp*paddingPercent)
    val columnModifier = Modifier
        .padding(
            screenWidth.dp,
            screenWidth.dp,
            screenWidth.dp,
            0.dp,
        )
        .fillMaxSize()

    // Starts from the caller's flag and is later overwritten by the billing callback. Because it
    // is saveable, it keeps the last known value across configuration changes.
    var saveIsSubscribed by rememberSaveable{ mutableStateOf(isSubscribed_) }
    val coroutineScope = rememberCoroutineScope()

    BackgroundLayer()

    // A constant key queries billing once; the callback sets both the local flag and
    // Me.isSubscribed, a null purchase meaning not subscribed.
    LaunchedEffect(true) {
        coroutineScope.launch {
            billing.getConfiguration()
            // Changing saveIsSubscribed here recomposes the banner choice and every tile gate
            // below.
            billing.getPurchased(){ purchase->
                saveIsSubscribed = purchase !=null
                Me.isSubscribed = purchase !=null
            }
        }
    }
    var initialized by rememberSaveable { mutableStateOf(true) }
    if(!initialized) {
        initialized = true
    }
    LOG.showLog("VVIIPP "+vip)
    val scrollViewState = rememberScrollState()
    Column(
        modifier = Modifier
            .then(PaddingModifiers())
            .fillMaxSize()
            .verticalScroll(scrollViewState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        //Top menu
        LOG.showLog("vpp "+vip)
        // The banners take precedence in this order: a purchase shows the full banner with no day
        // count, VIP status shows the banner with its days, and anything else shows the default
        // banner. Both non-subscribed banners link to Subscriptions.
        if(saveIsSubscribed){
            TopMainMenuFull()
        }else if(isVip) {
            TopMainMenu(
                true, vipDays,
                click = {
                    nav?.navigate(ScreensTitles.Subscriptions.title)
                }
            )
        }else {
            LOG.showLog("NOW days 000")

            TopMainMenu(
                click = {
                    coroutineScope.launch {
                    }
                    nav?.navigate(ScreensTitles.Subscriptions.title)
                }
            )
        }
        // IntOffset is in pixels, so the tile area is drawn 100 px above its laid-out position,
        // which is a different distance in dp on each screen density. The offset does not shrink
        // the space the column takes in layout.
        Column(
            modifier = Modifier
            .offset { IntOffset(0, -100) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // MainList always passes null here, so the header image only appears when some other
            // caller supplies a bitmap.
            bitmap?.let {
                Image(
                    bitmap = it.asImageBitmap(),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp),
                    contentScale = ContentScale.Crop,
                )
            }

            Row(
                modifier = columnModifier,
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                // Every tile uses the same gate: a purchase or VIP status opens its screen, and
                // anything else sends the user to Subscriptions. A null nav makes the click do
                // nothing.
                TypeTask(
                    "",
                    stringResource(R.string.table_menu1),
                    R.drawable.ic_f_main__exam
                ){
                    if(saveIsSubscribed || isVip) {
                        nav?.navigate(ScreensTitles.ExamSubjects.title)
                    }else
                        nav?.navigate(ScreensTitles.Subscriptions.title)
                    LOG.showLog("123")
                }
                TypeTask(
                    "",
                    stringResource(R.string.table_menu2),
                    R.drawable.ic_f_main__homework
                ){
                    if(saveIsSubscribed || isVip) {
                        nav?.navigate(ScreensTitles.Homework.title)
                    }else
                        nav?.navigate(ScreensTitles.Subscriptions.title)
                }
            }
            Row(
                modifier = columnModifier,
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                TypeTask(
                    "",
                    stringResource(R.string.table_menu3),
                    R.drawable.ic_f_main__essay
                ){
                    if(saveIsSubscribed || isVip) {
                        nav?.navigate(ScreensTitles.Esse.title)
                    }else
                        nav?.navigate(ScreensTitles.Subscriptions.title)
                }
                TypeTask(
                    "",
                    stringResource(R.string.table_menu4),
                    R.drawable.ic_f_main__rewrite
                ){
                    if(saveIsSubscribed || isVip) {
                        nav?.navigate(ScreensTitles.Rewrite.title)
                    }else
                        nav?.navigate(ScreensTitles.Subscriptions.title)
                }
            }
            Row(
                modifier = columnModifier,
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                // The last row holds a single tile, so SpaceBetween leaves it at the start of the
                // row.
                TypeTask(
                    "",
                    stringResource(R.string.table_menu5),
                    R.drawable.ic_f_main__abstracts
                ){
                    if(saveIsSubscribed || isVip){
                        nav?.navigate(ScreensTitles.Notes.title)
                    } else
                        nav?.navigate(ScreensTitles.Subscriptions.title)

                }
            }
            BottomSpace()
        }
    }

    // zIndex 2 draws the bottom menu over the scrolling column declared earlier in the same
    // parent. BottomCenter pins it to the bottom edge while the tiles scroll beneath it.
    Box(modifier = Modifier
        .then(PaddingModifiers())
        .fillMaxSize()
        .zIndex(2f),
        contentAlignment = Alignment.BottomCenter
    ) {
        BottomMenu(nav)
    }
}
