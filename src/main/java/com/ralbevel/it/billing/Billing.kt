/*
 * Wraps the Google Play Billing client for the single subscription product in PRODUCT_ID: it
 * connects, reads the product's offers, launches the purchase flow, acknowledges completed
 * purchases and reports them to AppViewModel. connect() must run first, because it builds the
 * lateinit billingClient that every other method uses. purchase() stores appViewModel and offerId,
 * and the acknowledgement callback reads them later, after Play reports the result through
 * purchasesUpdatedListener. getPurchased() lists owned subscriptions, and with isCancel it uses
 * the legacy SkuDetails API to open the billing flow again on currentActivity.
 */
package com.ralbevel.it.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingConfig
import com.android.billingclient.api.BillingConfigResponseListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchaseHistory
import com.ralbevel.it.api.models.PSubscribeM
import com.ralbevel.it.app.Me
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.vm.AppViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Has no constructor arguments, so all state comes from connect and purchase; the same instance
 * has to serve both the purchase call and the later callbacks.
 */
class Billing @Inject constructor() {

    /**
     * Assigned only in initClient, so any call before connect throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Set by connect and read only by getPurchasedProducts; when it is null, the legacy billing
     * flow there is skipped.
     */
    var currentActivity: Activity? = null

    /**
     * Overwritten by every purchase call, including with null, since that parameter defaults to
     * null; when null, acknowledgement still runs but nothing is reported.
     */
    var appViewModel: AppViewModel? = null

    /**
     * Used both for the product-details query and in the PSubscribeM sent after acknowledgement.
     */
    val PRODUCT_ID: String = "main_sub"
    /**
     * Holds whatever the latest purchase call passed; every later acknowledgement reports this
     * value, whichever flow produced the purchase.
     */
    var offerId: String = ""

    /**
     * Attached to the client at build time and called by Play after each billing flow; only an OK
     * result with a non-null list is handled.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            LOG.showLog("BILLING: billingResult=${billingResult.toString()}")

            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (purchase in purchases) {
                    LOG.showLog("BILLING: purchase ${purchase.toString()}")
                    // PENDING purchases are skipped here and are not acknowledged until they
                    // arrive again as PURCHASED.
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        // A coroutine is needed because handlePurchaseAcknowledge suspends and the
                        // listener does not; each purchase gets its own coroutine on the Default
                        // dispatcher.
                        CoroutineScope(Dispatchers.Default).launch {
                            purchase.run { handlePurchaseAcknowledge(this)  }
                        }
                    }
                }
            }
        }

    /**
     * enablePendingPurchases lets the client deliver PENDING purchases, which the listener above
     * passes over.
     */
    private fun initClient(ctx: Context) {
        billingClient = BillingClient.newBuilder(ctx)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
    }

    /**
     * Returns before setup finishes, since startConnection is asynchronous, so a query made right
     * after may reach a client that is not ready; the setup result is only logged.
     */
    fun connect(ctx: Context, activity: Activity) {

        currentActivity = activity

        initClient(ctx)

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                    LOG.showLog("BILLING: connected")
                }
            }

            // No reconnect is attempted; later calls keep failing until connect is called again.
            override fun onBillingServiceDisconnected() {
                LOG.showLog("BILLING: NOT connected")
            }
        })
    }

    /**
     * An ended client cannot be reused; connect builds a fresh one.
     */
    fun disconnect() {
        billingClient.endConnection()
    }

    /**
     * Runs the suspend queryProductDetails extension on the IO dispatcher for PRODUCT_ID as a SUBS
     * product. Returns the first ProductDetails, or null when the list is null or empty. Callers
     * take an offerToken from its subscriptionOfferDetails to pass to purchase.
     */
    suspend fun processPurchases(): ProductDetails? {

        val qProd = QueryProductDetailsParams.Product.newBuilder()
            // specify product properties
            .setProductId(PRODUCT_ID)
            .setProductType(BillingClient.ProductType.SUBS)
            .build();

        val gpList = listOf<QueryProductDetailsParams.Product>(qProd)
        val qProdList = QueryProductDetailsParams.newBuilder()
            .setProductList(gpList)

        val productDetailsResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(qProdList.build())
        }

        LOG.showLog("BILLING:  productDetailsResult: ${productDetailsResult.productDetailsList}")

        val productDetailsList = productDetailsResult.productDetailsList

        if (productDetailsList != null && !productDetailsList.isEmpty()) {
            val product = productDetailsList.first()

            // The !! throws NullPointerException if Play returns no subscription offers for the
            // product.
            for (pr in product.subscriptionOfferDetails!!) {
                LOG.showLog("BILLING ======================================= subs_offer_id: ${pr.offerId}")
                LOG.showLog("BILLING subs_plan_id: ${pr.basePlanId}")
                LOG.showLog("BILLING subs_token: ${pr.offerToken}")
                // first() is the earliest pricing phase; for an offer with a free trial this is
                // the trial phase, not the recurring price.
                LOG.showLog("BILLING subs_price: ${pr.pricingPhases.pricingPhaseList.first().formattedPrice}")
                LOG.showLog("BILLING subs_period: ${pr.pricingPhases.pricingPhaseList.first().billingPeriod}")
                LOG.showLog("BILLING subs_recurrent: ${pr.pricingPhases.pricingPhaseList.first().recurrenceMode}")
            }

            LOG.showLog("BILLING 0: ${product.subscriptionOfferDetails?.first()?.offerToken}")

            LOG.showLog("BILLING 1: ${product.name}")
            LOG.showLog("BILLING 2: ${product.description}")
            LOG.showLog("BILLING 3: ${product.productId}")
            LOG.showLog("BILLING 4: ${product.productType}")
            LOG.showLog("BILLING 5: ${product.oneTimePurchaseOfferDetails?.formattedPrice}")

            return product
        }

        return null
    }

    /**
     * The view model and offer id are stored before the flow opens, because the outcome arrives
     * later in purchasesUpdatedListener. The result of launchBillingFlow is not checked.
     */
    fun purchase(ctx: Activity, offerToken: String, offerId: String, mainGoods: ProductDetails, appViewModel: AppViewModel? = null) {
        this.appViewModel = appViewModel
        this.offerId = offerId
        val productDetailsParamsList =
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(mainGoods)
                    // to get an offer token, call ProductDetails.subscriptionOfferDetails()
                    // for a list of offers that are available to the user
                    .setOfferToken(offerToken)
                    .build()
            )

        val billingParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        val uid = Me.id.toString()

        // Launch the billing flow
        billingClient.launchBillingFlow(ctx, billingParams)
    }

    /**
     * Calls getPurchased with isCancel set and no result callback, so every owned subscription
     * goes through the legacy billing flow again.
     */
    fun cancelPurchase() {
        getPurchased(true)
    }

    /**
     * Consumes the purchase token instead of acknowledging it and only logs the outcome.
     * withContext wraps only the start of consumeAsync, and the listener fires after this function
     * returns.
     */
    suspend fun handlePurchase(purchase: Purchase) {

        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        val listener = ConsumeResponseListener { billingResult, purchaseToken ->

            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                LOG.showLog("BILLING: consumeResult.purchaseToken ${purchaseToken}")
            } else {
                LOG.showLog("BILLING: consumeResult.ERROR")
            }
        }

        withContext(Dispatchers.IO) {
            billingClient.consumeAsync(consumeParams, listener)
        }
    }

    /**
     * Does nothing for purchases that are already acknowledged. On OK it sends PRODUCT_ID, the
     * stored offerId and the purchase token to appViewModel.paymentsSubscribe; on any other
     * response the error is only logged. Play refunds subscriptions left unacknowledged for three
     * days.
     */
    suspend fun handlePurchaseAcknowledge(purchase: Purchase) {

        if (!purchase.isAcknowledged) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            val listener = AcknowledgePurchaseResponseListener { billingResult ->


                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    LOG.showLog("BILLING: acknowledgeResult.purchaseToken ${billingResult.toString()}")
                    if (appViewModel!=null) {
                        appViewModel!!.paymentsSubscribe(PSubscribeM(PRODUCT_ID, offerId, purchase.purchaseToken))
                    }
                } else {
                    LOG.showLog("BILLING: acknowledgeResult.ERROR")
                }
            }

            // acknowledgePurchase returns at once, so this block ends before the listener runs.
            withContext(Dispatchers.IO) {
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener)
            }
        }
    }

    // isCancel == true relaunches the billing flow for each purchased subscription
    fun getPurchased(isCancel: Boolean = false, result:(purchases: Purchase?)->Unit = {}) {

        // Changed inside the async callback. result(null) is called only when no entry is
        // PURCHASED. For example, [PENDING, PURCHASED] gives one result call with the second
        // purchase, an empty list gives result(null), and a non-OK response calls result not at
        // all.
        var isPurchased = false

        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)

        billingClient.queryPurchasesAsync(queryPurchasesParams.build(), object : PurchasesResponseListener {
            override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                    for (purchase in purchases) {

                        LOG.showLog("BILLING X: ${purchase}")

                        // Takes the first product id of the purchase; a purchase with no products
                        // would make first() throw NoSuchElementException.
                        val productId = purchase?.products?.first()
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            getPurchasedProducts(isCancel, productId!!)
                            // Called once for each PURCHASED entry, so two owned subscriptions
                            // mean two calls.
                            result(purchase)
                            isPurchased = true
                        }
                    }

                    if (!isPurchased) {

                        result(null)
                    }

                } else {
                    LOG.showLog("BILLING: purchased.ERROR")
                }
            }
        })
    }

    // isCancel == true launches the billing flow for the found subscription
    private fun getPurchasedProducts(isCancel: Boolean = false, name: String) {

        // Wraps the single product id so the legacy SKU query can look up its subscription
        // details.
        val skuList = ArrayList<String>()
        skuList?.add(name)

        val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.SUBS)

        billingClient.querySkuDetailsAsync(params.build())
        { billingResult, skuDetailsList -> // Process the result.

            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {

                for (skuDetails in skuDetailsList) {

                    LOG.showLog("BILLING: period=${skuDetails.subscriptionPeriod}; skuDetailsList: $skuDetails")

                    // The flow built here comes from SkuDetails alone and carries no offer token,
                    // unlike purchase().
                    if (isCancel) {
                        val flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build()
                        currentActivity?.let { billingClient.launchBillingFlow(it, flowParams) }
                    }
                }
            }
        }
    }

    /**
     * Queries the subscription purchase history on the IO dispatcher and suspends until the query
     * finishes.
     */
    suspend fun getPurchasedHistory() {

        val queryPurchaseHistoryParams = QueryPurchaseHistoryParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()


        val purchaseHistoryResult = withContext(Dispatchers.IO) {
            billingClient.queryPurchaseHistory(queryPurchaseHistoryParams)
        }
    }

    /**
     * Asks Play asynchronously for the billing configuration; only on OK with a non-null config is
     * the country code logged, and all other outcomes are dropped.
     */
    fun getConfiguration() {

        val getBillingConfigParams = GetBillingConfigParams.newBuilder().build()
        billingClient.getBillingConfigAsync(getBillingConfigParams, object : BillingConfigResponseListener {
            override fun onBillingConfigResponse(billingResult: BillingResult, billingConfig: BillingConfig?) {
                if(billingResult.responseCode == BillingClient.BillingResponseCode.OK && billingConfig !=null){
                    // The billing config request is successfully queried.
                    // billing config are accessible from billingConfig.
                    LOG.showLog("BILLING config: ${billingConfig.countryCode}")
                }
            }
        })
    }
}
