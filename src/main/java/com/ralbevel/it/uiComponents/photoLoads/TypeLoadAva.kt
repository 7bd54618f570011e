/*
 * Defines Gallery, Camera and Cancel options, each titled with its own name.
 */
package com.ralbevel.it.uiComponents.photoLoads

enum class TypeLoadAva(val title : String){
    Gallery("Gallery"),
    Camera("Camera"),
    Cancel("Cancel")
}
