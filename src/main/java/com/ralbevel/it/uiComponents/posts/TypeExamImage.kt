/*
 * Two exam image kinds, each carrying a title equal to its name.
 */
package com.ralbevel.it.uiComponents.posts

enum class TypeExamImage(val title: String) {
    images_text("images_text"),
    images_question("images_question");
}
