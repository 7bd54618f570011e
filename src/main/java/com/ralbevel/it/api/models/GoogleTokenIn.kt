/*
 * Carries four required string fields for a token request, both serializable and parcelable;
 * property names are used as the serialized keys.
 */
package com.ralbevel.it.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class GoogleTokenIn(val code: String, val client_id: String, val client_secret: String, val grant_type: String):
	Parcelable
