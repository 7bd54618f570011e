package com.ralbevel.it.ui.main.Tasks.tools

// Where a photo taken through TakePhoto goes: an enum, so rememberSaveable keeps it.
enum class TaskPhotoType {
    /**
     * Saved state keeps enum constants by name, so renaming one loses a saved value.
     */
    Exam1Photo,
    Exam2Photo,
    OtherPhoto
}
