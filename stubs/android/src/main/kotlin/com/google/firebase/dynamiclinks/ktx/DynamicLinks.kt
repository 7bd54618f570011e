// Stands in for firebase-dynamic-links-ktx (the real firebase-dynamic-links 18.0.0 classes are used):
// no Dynamic Links service here, so the link is read from the intent's data and short links are
// built locally as long links with the parameters as query parameters.
package com.google.firebase.dynamiclinks.ktx

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.ktx.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks get() = LocalDynamicLinks

private object LocalDynamicLinks : FirebaseDynamicLinks() {
    /** No data in the intent: no dynamic link (a successful null). */
    override fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData> =
        intent.data?.let { getDynamicLink(it) } ?: Tasks.forResult(null)

    /** A long dynamic link carries its deep link in `link`; any other uri is the deep link itself. */
    override fun getDynamicLink(dynamicLinkUri: Uri): Task<PendingDynamicLinkData> {
        val deepLink = dynamicLinkUri.getQueryParameter("link") ?: dynamicLinkUri.toString()
        return Tasks.forResult(object : PendingDynamicLinkData(deepLink, 0, System.currentTimeMillis(), null) {})
    }

    /**
     * Throws here, unlike Firebase, whose createDynamicLink returns a builder.
     */
    override fun createDynamicLink(): DynamicLink.Builder =
        throw UnsupportedOperationException("No Dynamic Links service here: use shortLinkAsync")
}

class DynamicLinkBuilder {
    var link: Uri? = null
    var domainUriPrefix: String? = null
    internal val parameters = linkedMapOf<String, String>()
}

class AndroidParametersBuilder {
    var minimumVersion: Int = 0
}

class IosParametersBuilder {
    var appStoreId: String? = null
    var minimumVersion: String? = null
}

fun DynamicLinkBuilder.androidParameters(packageName: String, init: AndroidParametersBuilder.() -> Unit) {
    val android = AndroidParametersBuilder().apply(init)
    parameters["apn"] = packageName
    parameters["amv"] = android.minimumVersion.toString()
}

fun DynamicLinkBuilder.iosParameters(bundleId: String, init: IosParametersBuilder.() -> Unit) {
    val ios = IosParametersBuilder().apply(init)
    parameters["ibi"] = bundleId
    ios.appStoreId?.let { parameters["isi"] = it }
    ios.minimumVersion?.let { parameters["imv"] = it }
}

fun FirebaseDynamicLinks.shortLinkAsync(init: DynamicLinkBuilder.() -> Unit): Task<ShortDynamicLink> {
    val builder = DynamicLinkBuilder().apply(init)
    val link = builder.link ?: return Tasks.forException(IllegalArgumentException("Link must be set"))
    val prefix = builder.domainUriPrefix ?: return Tasks.forException(IllegalArgumentException("Domain uri prefix must be set"))
    val longLink = Uri.parse(prefix).buildUpon().path("/").appendQueryParameter("link", link.toString())
        .apply { builder.parameters.forEach { (k, v) -> appendQueryParameter(k, v) } }.build()
    return Tasks.forResult(object : ShortDynamicLink {
        override fun getShortLink(): Uri = longLink
        override fun getPreviewLink(): Uri = longLink.buildUpon().appendQueryParameter("d", "1").build()
        override fun getWarnings(): List<ShortDynamicLink.Warning> = emptyList()
    })
}
