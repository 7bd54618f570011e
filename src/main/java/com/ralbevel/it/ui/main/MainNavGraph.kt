package com.ralbevel.it.ui.main

import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.ralbevel.it.billing.Billing
import com.ralbevel.it.ui.ScreensTitles
import com.ralbevel.it.ui.SubScreensTitles
import com.ralbevel.it.ui.main.settings.setEmail.EmailCodeSent
import com.ralbevel.it.ui.main.settings.setEmail.EmailEnterCode
import com.ralbevel.it.ui.main.settings.setEmail.EmailSetSuccess
import com.ralbevel.it.vm.AppViewModel

/**
 * Registers every screen of the main navigation host.
 */
internal fun NavGraphBuilder.mainNavGraph(
    navController: NavHostController,
    viewModel: AppViewModel,
    billing: Billing,
    titleView: MutableState<String>
) {
    // Each route string must be unique in the graph, and this one has to match what the host uses
    // as its start destination if it starts here.
    composable(
        ScreensTitles.MainList.title,
    ) {
        // Billing reaches only MainList, Settings and Subscriptions; other screens have no way to
        // use purchases.
        MainListDestination(
            navController = navController,
            viewModel = viewModel,
            billing = billing
        )
    }

    composable(
        ScreensTitles.Menu.title,
    ) {
        MenuDestination(
            navController = navController,
            viewModel = viewModel
        )
    }
    composable(ScreensTitles.Settings.title) {
        SettingsDestination(
            navController = navController,
            viewModel = viewModel,
            billing = billing
        )
    }

    composable(ScreensTitles.Languages.title) {
        LanguagesDestination(
            navController = navController,
            viewModel = viewModel,
        )
    }

    // The "{type}" segment is a path argument, so this route only matches when a type value
    // follows the title, and the route string must stay in step with the one used when navigating
    // here.
    composable(
        "${ScreensTitles.AuthEmail.title}/{type}",
        arguments = listOf(
            navArgument("type") {
                // AuthEmailTypeArgument sets how the "type" segment is parsed from the path; a
                // value it can't parse fails navigation to this route.
                type = AuthEmailTypeArgument
            }
        )
    ) {
        // titleView is passed only to the auth destinations, which can replace the shared title
        // shown by the host while they are on screen.
        AuthEmailDestination(
            navController = navController,
            viewModel = viewModel,
            titleView = titleView
        )
    }

    composable(ScreensTitles.EmailCodeSent.title) {
        EmailCodeSent(navController = navController, viewModel = viewModel)
    }
    composable(ScreensTitles.EmailEnterCode.title) {
        EmailEnterCode(navController = navController, viewModel = viewModel)
    }
    composable(ScreensTitles.EmailSetSuccess.title) {
        EmailSetSuccess(navController = navController, viewModel = viewModel)
    }
    // The trailing comma and blank line before the closing parenthesis are valid Kotlin; the
    // lambda that follows is still the content of this destination.
    composable(
        ScreensTitles.AuthPassword.title + "/{type}",
        arguments = listOf(
            navArgument("type") {
                type = AuthPasswordTypeArgument
            }
        ),

        ) {
        AuthPasswordDestination(
            navController = navController,
            viewModel = viewModel,
            titleView = titleView
        )
    }
    // This shares its first two segments with the AuthPassword "{type}" route and differs only in
    // segment count, so "title/x/y" matches here rather than the shorter pattern.
    composable(
        "${ScreensTitles.AuthPassword.title}/{type}/{email}",
        arguments = listOf(
            navArgument("type") {
                // Only "type" is declared, so "email" is read as a plain string argument with no
                // declared type.
                type = AuthPasswordEmailTypeArgument
            }
        ),

        ) {
        AuthPasswordEmailDestination(
            navController = navController,
            viewModel = viewModel,
            titleView = titleView
        )
    }
    // The three-segment form lets email and password travel in the path; each value has to be
    // URL-encoded before navigating, or a "/" inside it would change the segment count and route
    // elsewhere.
    composable(
        "${ScreensTitles.AuthPassword.title}/{type}/{email}/{password}",
        arguments = listOf(
            navArgument("type") {
                // As with the shorter password routes, "email" and "password" keep the default
                // string handling; only "type" uses a declared argument type.
                type = AuthPasswordFullTypeArgument
            }
        ),

        ) {
        AuthPasswordFullDestination(
            navController = navController,
            viewModel = viewModel,
            titleView = titleView
        )
    }
    composable(ScreensTitles.PasswordSetSuccess.title) {
        PasswordSetSuccessDestination(
            navController = navController,
            viewModel = viewModel
        )
    }


    composable(ScreensTitles.ListTasks.title) {
        ListTasksDestination(
            navController = navController,
            viewModel = viewModel,
        )
    }
    // A nested route built by joining two titles with "/"; it's an exact match, so the string
    // built when navigating must be joined the same way.
    composable(ScreensTitles.ListTasks.title + "/" + SubScreensTitles.Search.title) {
        ListTasksSearchDestination(viewModel, navController)
    }
    composable(ScreensTitles.Politics.title) {
        PoliticsDestination(
            navController = navController,
            viewModel = viewModel
        )
    }
    composable(ScreensTitles.DeleteAccount.title) {
        DeleteAccountDestination(
            navController = navController,
            viewModel = viewModel
        )
    }

    composable(ScreensTitles.Faq.title) {
        FaqDestination(
            navController = navController,
            viewModel = viewModel
        )
    }
    composable(ScreensTitles.Review.title) {
        ReviewDestination(
            navController = navController,
            viewModel = viewModel
        )
    }

    composable(ScreensTitles.Support.title) {
        SupportDestination(
            navController = navController,
            viewModel = viewModel
        )
    }
    composable(ScreensTitles.SupportSuccess.title) {
        SupportSuccessDestination(navController = navController, viewModel = viewModel)
    }

    composable(ScreensTitles.Exams.title) {
        ExamsDestination(
            navController = navController,
            viewModel = viewModel
        )
    }
    composable(ScreensTitles.Homework.title) {
        HomeworkDestination(
            navController = navController,
            viewModel = viewModel
        )
    }
    composable(ScreensTitles.Esse.title) {
        EsseDestination(
            navController = navController,
            viewModel = viewModel
        )
    }
    composable(ScreensTitles.Rewrite.title) {
        RewriteDestination(
            navController = navController,
            viewModel = viewModel
        )
    }
    composable(ScreensTitles.Notes.title) {
        NotesDestination(
            navController = navController,
            viewModel = viewModel
        )
    }
    composable(ScreensTitles.TakePhoto.title) {
        TakePhotoDestination(
            navController = navController,
            viewModel = viewModel
        )
    }
    composable(ScreensTitles.ScanPhoto.title) {
        ScanPhotoDestination(
            navController = navController,
            viewModel = viewModel
        )
    }
    composable(ScreensTitles.ChooseLanguage.title) {
        ChooseLanguageDestination(
            navController = navController,
            viewModel = viewModel
        )
    }
    composable(ScreensTitles.ProcessVideo.title) {
        ProcessVideoDestination(
            navController = navController,
            viewModel = viewModel
        )
    }
    composable(ScreensTitles.ProcessAudio.title) {
        ProcessAudioDestination(
            navController = navController,
            viewModel = viewModel
        )
    }
    composable(ScreensTitles.Subjects.title) {
        SubjectsDestination(
            navController = navController,
            viewModel = viewModel
        )
    }
    composable(ScreensTitles.ExamSubjects.title) {
        // ExamSubjects and ExamSubjectsBack take only the controller, so they can't read or change
        // app state through viewModel.
        ExamSubjectsDestination(
            navController = navController
        )
    }
    composable(ScreensTitles.ExamSubjectsBack.title) {
        ExamSubjectsBackDestination(
            navController = navController
        )
    }
    composable(ScreensTitles.RecordAudio.title) {
        RecordAudioDestination(
            navController = navController,
            viewModel = viewModel
        )
    }
    composable(ScreensTitles.Subscriptions.title) {
        SubscriptionsDestination(
            navController = navController,
            viewModel = viewModel,
            billing = billing
        )
    }
    composable(ScreensTitles.ImageCrop.title) {
        ImageCropDestination(
            navController = navController,
            viewModel = viewModel
        )
    }
    composable(ScreensTitles.HistoryItem.title) {
        HistoryItemDestination(
            navController = navController,
            viewModel = viewModel
        )
    }
}
