/*
 * Five post types, each with a title matching its constant's name exactly.
 */
package com.ralbevel.it.uiComponents.posts

enum class TypePost(val title: String) {
    Type0("Type0"),
    Type1("Type1"),
    Type2("Type2"),
    Type3("Type3"),
    Type4("Type4");
}
