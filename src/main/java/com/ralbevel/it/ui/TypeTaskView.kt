/*
 * Lists five task kinds, each carrying a display title equal to its name.
 */
package com.ralbevel.it.ui

enum class TypeTaskView (val title: String) {
    Notes("Notes"),
    Rewrite("Rewrite"),
    Essay("Essay"),
    Homework("Homework"),
    Exams("Exams")
}
