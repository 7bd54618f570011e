/*
 * Extension functions convert date strings to Date objects and back with SimpleDateFormat,
 * building a new formatter on each call with the device's default locale and the given time zone.
 * Parsing assumes UTC by default, while formatting uses the device time zone by default.
 */
package com.ralbevel.it.tools

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * DateFormat.parse throws ParseException when the text does not fit the pattern; it does not
 * return null.
 */
fun String.toDate(
    dateFormat: String = "yyyy-MM-dd HH:mm:ss",
    timeZone: TimeZone = TimeZone.getTimeZone("UTC")
): Date {
    val parser = SimpleDateFormat(dateFormat, Locale.getDefault())
    parser.timeZone = timeZone
    return parser.parse(this)
}

/**
 * Extension method to convert Date to String
 */
fun Date.formatTo(dateFormat: String, timeZone: TimeZone = TimeZone.getDefault()): String {
    val formatter = SimpleDateFormat(dateFormat, Locale.getDefault())
    formatter.timeZone = timeZone
    return formatter.format(this)
}


/**
 * A null receiver gives an empty string and is never passed to getTimeFromUTC.
 */
fun String?.toReadFormat() : String {
    return if ( this != null ) GetReadableDate.getTimeFromUTC(this) else ""
}

fun Int.getLocalTimeStampUtc0(): Long {
    val calendar = Calendar.getInstance(Locale.getDefault())
    return System.currentTimeMillis()
}
