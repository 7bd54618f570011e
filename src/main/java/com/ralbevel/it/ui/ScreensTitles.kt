/*
 * Lists every screen as an enum whose title string serves as a navigation route or as a
 * current-view name. AuthViewNavigation builds routes from these titles. Each title equals its
 * constant name, so routes depend on the title string and not on the constant itself.
 */
package com.ralbevel.it.ui

enum class ScreensTitles(val title: String) {
    // main start screen
    Splash("Splash"),
    Start("Start"),

    // auth group
    Auth("Auth"),             // промежуточен при навигации на окно авторизации
    AuthType("AuthType"),       // регистрации и авторизации
    AuthEmail("AuthEmail"),     // авторизация email
    /**
     * AuthPassword is the base route for every AuthView step. The step title, the email and an
     * optional password follow it as path segments.
     */
    AuthPassword("AuthPassword"), // авторизация password
    /**
     * Reached after registration's repeat-password step, which clears the auth screens from
     * AuthType upward.
     */
    AuthResOk("AuthResOk"),      // результат авторизации
    AuthResEmailFail("AuthResEmailFail"),
    AuthResEmailSuccess("AuthResEmailSuccess"),

    // subscriptions
    Subscriptions("Subscriptions"),

    // main group
    Main("Main"),
    MainList("MainList"),

    // menu group
    Menu("Menu"),

    Settings("Settings"),

    Languages("Languages"),

    // new code to email
    EmailCodeSent("EmailCodeSent"),
    EmailEnterCode("EmailEnterCode"),
    EmailSetSuccess("EmailSetSuccess"),
    /**
     * Shown after SetPasswordStep3, once the set-password steps are popped.
     */
    PasswordSetSuccess("PasswordSetSuccess"),

    History("History"),
    ListTasks("ListTasks"),
    Politics("Politics"),
    DeleteAccount("DeleteAccount"),

    Faq("Faq"),
    Review("Review"),
    Support("Support"),
    SupportSuccess("SupportSuccess"),

    Exams("Exams"),
    Homework("Homework"),
    Esse("Esse"),
    Rewrite("Rewrite"),
    Notes("Notes"),

    ScanPhoto("ScanPhoto"),
    TakePhoto("TakePhoto"),
    Subjects("Subjects"),

    ExamSubjects("ExamSubjects"),
    ExamSubjectsBack("ExamSubjectsBack"),

    RecordAudio("RecordAudio"),
    ChooseLanguage("ChooseLanguage"),
    ProcessVideo("ProcessVideo"),
    ProcessAudio("ProcessAudio"),
    ImageCrop("ImageCrop"),

    HistoryItem("HistoryItem"),

    Undefined("Undefined")
}
