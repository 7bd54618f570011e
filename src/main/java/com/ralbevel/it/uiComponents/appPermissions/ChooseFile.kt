/*
 * Defines the two image sources, Camera and Gallery, each with a display title.
 */
package com.ralbevel.it.uiComponents.appPermissions

enum class ChooseFile(val title: String) {
    Camera("Camera"), Gallery("Gallery")
}
