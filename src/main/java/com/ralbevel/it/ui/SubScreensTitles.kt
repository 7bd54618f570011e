/*
 * Holds one screen title string, Search, on its single constant.
 */
package com.ralbevel.it.ui

enum class SubScreensTitles(val title: String) {
    Search("Search")
}
