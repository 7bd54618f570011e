/*
 * Pairs two response status names with a matching display title string.
 */
package com.ralbevel.it.api

enum class API_CODE(val fullTitle: String) {
    Ok("Ok"),
    ERROR("ERROR")
}
