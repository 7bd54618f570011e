/*
 * Mutable title, message and email, each empty by default; both serializable and parcelable.
 */
package com.ralbevel.it.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ReportAccountM(
    var title: String = "",
    var message: String = "",
    var email: String = ""
):Parcelable
