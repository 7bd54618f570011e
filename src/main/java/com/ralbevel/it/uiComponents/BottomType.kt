/*
 * Lists the screen modes, each with a fixed title and a subtitle that can change.
 */
package com.ralbevel.it.uiComponents

/**
 * subTitle is a var on enum singletons, so changing it changes it for every user.
 */
enum class BottomType(val title: String, var subTitle: String) {
    Main("Main", ""),
    Photo("Photo", ""),
    RecordAudio("RecordAudio", "recording"),
    PlayRecordAudio("PlayRecordAudio", "recording"),
    ;
}
