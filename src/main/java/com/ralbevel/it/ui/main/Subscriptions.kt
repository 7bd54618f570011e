/*
 * Shows a subscription screen that lists the offers of one billing product and starts a purchase
 * when an offer is tapped. Subscriptions asks Billing.processPurchases for the product once,
 * stores it with AppViewModel.setTariffs, and reads tariffs and paymentsSubscribeRes back as
 * Compose state. SubscriptionsView only draws the product it is given and reports taps through
 * click. A tap hands the offer token and id, the current product details and the view model to
 * Billing.purchase. The payment result then decides the rest: success resets it and pops the back
 * stack, loading shows an overlay, and an error shows a message that resets on tap.
 */
package com.ralbevel.it.ui.main

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.android.billingclient.api.ProductDetails
import com.ralbevel.it.R
import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.billing.Billing
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.ui.main.Tasks.loading.BgLoading
import com.ralbevel.it.uiComponents.BackgroundLayer
import com.ralbevel.it.uiComponents.DefText
import com.ralbevel.it.uiComponents.Loader
import com.ralbevel.it.uiComponents.PaddingModifiers
import com.ralbevel.it.uiComponents.ShowLoadOrError
import com.ralbevel.it.uiComponents.emptyLists.RobotInfo
import com.ralbevel.it.uiComponents.listProses.ListProses_View
import com.ralbevel.it.uiComponents.sideMenu.TypeSubscription
import com.ralbevel.it.vm.AppViewModel
import kotlinx.coroutines.launch

@Composable
fun Subscriptions(
    nav: NavHostController? = null,
    appViewModel: AppViewModel = hiltViewModel(),
    billing: Billing = Billing(),
) {
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // The cast needs the hosting context to be an Activity; any other context throws
    // ClassCastException here.
    val activity = context as Activity

    val tariffs = appViewModel.tariffs.collectAsState()

    val paymentsSubscribeRes = appViewModel.paymentsSubscribeRes.collectAsState()

    // A constant key means the effect starts once when the screen enters composition and is not
    // restarted by recompositions, so the product is fetched once per visit.
    LaunchedEffect(true) {
        coroutineScope.launch {
            appViewModel.setTariffs(billing.processPurchases())
        }
    }

    LOG.showLog("tariffs = " + tariffs.value)

    SubscriptionsView(nav,
        tariffs.value,
        click = { offerToken, offerId ->
            tariffs.value?.let {
                // Runs only once tariffs has loaded; a tap while it is still null does nothing.
                billing.purchase(activity, offerToken, offerId, it, appViewModel)
            }
        }
    )

    // This check runs during composition, so the result is reset before popping; any later
    // composition that still saw Success would pop the back stack again.
    if (paymentsSubscribeRes.value is ApiResult.Success) {
        appViewModel.PaymentsSubscribeReset()
        nav?.popBackStack()
    }

    if (paymentsSubscribeRes.value is ApiResult.Loading)
        ShowLoadOrError(
            loading = true,
            onClick = { }
        )
    // A null error text falls back to an empty message, and tapping the overlay resets the result,
    // which hides it.
    if (paymentsSubscribeRes.value is ApiResult.Error)
        ShowLoadOrError(
            true,
            errorMessage = paymentsSubscribeRes.value.error ?: "",
            onClick = { appViewModel.PaymentsSubscribeReset() }
        )
}

@Composable
fun SubscriptionsView(
    nav: NavHostController? = null,
    tariffs: ProductDetails? = null,
    click: (offerToken: String, offerId: String) -> Unit = { _, _ -> },
) {
    // Stays null until the product has loaded, which shows the Loader below and skips the offer
    // list.
    val tariffsOffers = tariffs?.subscriptionOfferDetails

    BackgroundLayer(colorResource(R.color.blue_))

    Column(
        PaddingModifiers()
            .verticalScroll(rememberScrollState())
    ) {

        Box(Modifier.padding(top = 20.dp), Alignment.TopCenter) {
            BgLoading()
            RobotInfo(
                stringResource(R.string.subscribe_title),
                width = 250, height = 74,
                img = R.drawable.robot_3,
            )
        }
        ListProses_View()

        if (tariffsOffers == null) Loader()

        // Only the first pricing phase of each offer sets the label and price. The first offer gets
        // a top padding of 40 and the arrow, later offers 20, and odd-indexed offers carry the red
        // sale line.
        tariffsOffers?.forEachIndexed { index, it ->
            val productDetails = it.pricingPhases.pricingPhaseList.first()

            // billingPeriod is an ISO 8601 duration: "P1M" (one month) gets the monthly label, and
            // any other value, such as "P1Y", gets the yearly one.
            val nameText = if (productDetails.billingPeriod == "P1M")
                stringResource(R.string.month_subscription)
            else stringResource(R.string.years_subscription)

            val period = if (productDetails.billingPeriod == "P1M")
                " ${stringResource(R.string.in_month)}"
            else " ${stringResource(R.string.in_year)}"

            // Base plans have no offerId, so an empty string is passed in its place.
            TypeSubscription(
                title = nameText,
                subTitle = period,
                price = productDetails.formattedPrice,
                setBg = false,
                fontSizeInverse = true,
                topPadding = if (index == 0) 40 else 20,
                redLine = index % 2 == 1,
                tempArrowIcon = index == 0,
            ) { click(it.offerToken, it.offerId ?: "") }
        }

        // Условия подписки:
        DefText(
            stringResource(R.string.subscriptions_conditions_title),
            textAlign = TextAlign.Start,
            fontWeight = FontWeight.W800,
            fontSize = 12,
            paddingStart = 16,
            paddingRight = 16,
        )
        // Body text for the conditions, under the heading above, with 8 of bottom padding to end
        // the scrolling column.
        DefText(
            stringResource(R.string.subscriptions_conditions_description),
            textAlign = TextAlign.Start,
            fontWeight = FontWeight.Normal,
            fontSize = 12,
            paddingBottom = 8,
            paddingStart = 16,
            paddingRight = 16,
        )
    }
}
