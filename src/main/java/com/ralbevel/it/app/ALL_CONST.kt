/*
 * Holds app-wide numeric constants as read-only properties of a singleton: mostly input length
 * limits, plus sizes, radii, field height and a page size.
 */
package com.ralbevel.it.app

object ALL_CONST {
    val SMS_LENGTH = 4
    val PHONE_LENGTH = 8
    val EMAIL_LENGTH = 50
    val TEXT_LENGTH = 50
    val SEARCH_LENGTH = 50
    val TOPIC_LENGTH = 50
    val TASK_LENGTH = 5000

    val MIN_PASSWORD_LENGTH = 6
    val PASSWORD_LENGTH = 30
    val FIO_LENGTH = 12

    val IMAGE_SIZE = 2000f

    val PAGE_HISTORY = 20

    val ROUND_BUTTON = 30
    val ROUND_FIELD = 8

    val HEIGHT_FIELD = 55

    val COMPLAIN_MIN_LENGTH = 1


}
