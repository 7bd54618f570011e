/*
 * Names each step of the email and password screens. AuthViewNavigation compares these titles as
 * strings and builds route segments from them.
 */
package com.ralbevel.it.ui

enum class AuthView(val title: String) {
    MakeEmail("MakeEmail"),
    MakePassword("MakePassword"),
    RepeatPassword("RepeatPassword"),
    WriteEmail("WriteEmail"),
    WritePassword("WritePassword"),
    EditEmail("EditEmail"),
    RecoveryPassword("RecoveryPassword"),
    SetPasswordStep1("SetPasswordStep1"),
    SetPasswordStep2("SetPasswordStep2"),
    SetPasswordStep3("SetPasswordStep3"),
}
