/*
 * Callbacks reporting whether a purchase was acknowledged or failed.
 */
package com.ralbevel.it.billing

import com.android.billingclient.api.Purchase

interface BillingListener {
    fun onPurchaseAcknowledged(purchase: Purchase?)
    fun onPurchaseFailed()
}
