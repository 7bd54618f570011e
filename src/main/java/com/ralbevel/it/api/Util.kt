/*
 * Holds the server address both as a full https URL and as a bare host.
 */
package com.ralbevel.it.api

object Util {

    const val BASE_URL = "https://quizapp.example"
    const val BASE_HOST = "quizapp.example"
}
