/*
 * Turns date and time strings into short display text relative to today. getTimeFromUTC splits a
 * "dateTtime" string, reformats it and passes it to getReadDate. getReadDate measures the gap to
 * the current date with countDaysBetween2Dates and chooses between time only, yesterday, day and
 * month, or day, month and year, with getMonth supplying the month names.
 */
package com.ralbevel.it.tools

import com.ralbevel.it.R
import com.ralbevel.it.app.App

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import java.util.Date

class GetReadableDate {
    companion object {

        /**
         * Period returns separate year, month and day components, not a total day count, so dates
         * one month and one day apart give months 1 and days 1. A date2 earlier than date1 gives
         * negative components.
         */
        fun countDaysBetween2Dates(date1: String, date2: String): between2dates {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
            val d1 = LocalDate.parse(date1, formatter)
            val d2 = LocalDate.parse(date2, formatter)
            val dateDiff = Period.between(d1, d2)
            return between2dates(dateDiff.years, dateDiff.months, dateDiff.days)
        }

        fun getMonth(mon: Int): String {
            // Index 0 is an empty placeholder so that mon 1 to 12 maps directly to a name; any
            // other value throws.
            val months = ArrayList<String>(
                listOf(
                    "",
                    App.appContext.getString(R.string.jan),
                    App.appContext.getString(R.string.feb),
                    App.appContext.getString(R.string.mar),
                    App.appContext.getString(R.string.apr),
                    App.appContext.getString(R.string.may),
                    App.appContext.getString(R.string.jun),
                    App.appContext.getString(R.string.jul),
                    App.appContext.getString(R.string.aug),
                    App.appContext.getString(R.string.sep),
                    App.appContext.getString(R.string.oct),
                    App.appContext.getString(R.string.nov),
                    App.appContext.getString(R.string.dec)
                )
            )
            return months[mon]
        }

        fun getReadDate(date: String, time: String): String {
            val ds = date.split("-")
            val day = ds[2].toInt()
            val mont = ds[1].toInt()
            val year = ds[0].toInt()

            val ts = time.split(":")

            val pattern = "yyyy-MM-dd"
            val simpleDateFormat = SimpleDateFormat(pattern)
            // Formatted in the default time zone, so the comparison uses the device's local date
            // and the same yyyy-MM-dd form that countDaysBetween2Dates expects.
            val currentDate = simpleDateFormat.format(Date())
            val daysBetween = countDaysBetween2Dates(date, currentDate)

            var hours = ""
            ts[0].let {
                hours = it
                try {
                    // drop the leading zero of the hour
                    if (it.substring(0, 1) == "0") {
                        hours = it.substring(1)
                    }
                } catch (e: Exception) {

                }
            }

            // All three components zero means today, and exactly one day with zero months and
            // years means yesterday. Otherwise years 0 means less than a full year apart, not the
            // same calendar year, and the year is omitted. Seconds are never shown because only
            // ts[0] and ts[1] are used.
            return if (daysBetween.days == 0 && daysBetween.months == 0 && daysBetween.years == 0) {
                "$hours:${ts[1]}"
            } else if (daysBetween.days == 1 && daysBetween.months == 0 && daysBetween.years == 0) {
                App.appContext.getString(R.string.yesterday) + " в " + "$hours:${ts[1]}"
            } else {
                if (daysBetween.years == 0)
                    "$day ${getMonth(mont)} в $hours:${ts[1]}"
                else
                    "$day ${getMonth(mont)} $year в $hours:${ts[1]}"
            }
        }

        /**
         * Mutable holder for the Period components returned by countDaysBetween2Dates.
         */
        class between2dates(
            var years: Int = 0,
            var months: Int = 0,
            var days: Int = 0
        )

        fun getTimeFromUTC(date: String?): String {
            var timeAndDate = ""
            try {
                val validTime = date!!.split("T")
                val d = validTime[0]

                val t = validTime[1]
                // Drops the last character of the time part, such as a trailing zone letter.
                val time = t.substring(0, t.length - 1)

                timeAndDate = "$d $time".toDate().formatTo("yyyy-MM-dd HH:mm:ss")

                val ds = timeAndDate.split(" ")
                val atd = ds[1]

                timeAndDate = getReadDate(ds[0], atd)
            } catch (e: Exception) {

            }
            /**
             * Any exception, including a null date, leaves the empty string. A failure inside
             * getReadDate instead returns the "yyyy-MM-dd HH:mm:ss" text assigned just before it.
             */
            return timeAndDate
        }
    }

}
