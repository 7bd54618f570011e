/*
 * Registers the main host's destinations on a NavGraphBuilder by mapping each route string built
 * from ScreensTitles to a private wrapper composable. Each wrapper forwards the shared
 * NavHostController and AppViewModel, and a few also forward Billing, to the screen composable.
 * Several wrappers are AnimatedContentScope extensions that build a route object and invoke it
 * with the scope and the current back-stack entry. The auth wrappers read path arguments from that
 * entry and write the titleView state during composition. The crop wrapper reads a photo from the
 * view model and writes the result back before leaving.
 */
package com.ralbevel.it.ui.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.ralbevel.it.billing.Billing
import com.ralbevel.it.ui.AuthViewNavigation
import com.ralbevel.it.ui.ScreensTitles
import com.ralbevel.it.ui.SubScreensTitles
import com.ralbevel.it.ui.auth.AuthEmail
import com.ralbevel.it.ui.auth.AuthPassword
import com.ralbevel.it.ui.history.HistoryItem
import com.ralbevel.it.ui.history.ListTasks
import com.ralbevel.it.ui.main.Tasks.audio.RecordAudio
import com.ralbevel.it.ui.main.Tasks.crop.CropView
import com.ralbevel.it.ui.main.Tasks.exams.ExamSubjects
import com.ralbevel.it.ui.main.Tasks.homework.Subjects
import com.ralbevel.it.ui.main.Tasks.language.ChooseLanguage
import com.ralbevel.it.ui.main.Tasks.loading.ProcessAudio
import com.ralbevel.it.ui.main.Tasks.loading.ProcessVideo
import com.ralbevel.it.ui.main.settings.DeleteAccount
import com.ralbevel.it.ui.main.settings.Languages
import com.ralbevel.it.ui.main.settings.Politics
import com.ralbevel.it.ui.main.settings.setEmail.EmailCodeSent
import com.ralbevel.it.ui.main.settings.setEmail.EmailEnterCode
import com.ralbevel.it.ui.main.settings.setEmail.EmailSetSuccess
import com.ralbevel.it.ui.main.settings.setPassword.PasswordSetSuccess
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
    // Each route string is a ScreensTitles title used verbatim, so any navigate call elsewhere
    // must build exactly the same text to reach the screen.
    composable(
        ScreensTitles.MainList.title,
    ) {
        // MainList, Settings and Subscriptions are the only destinations here that receive the
        // Billing instance.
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
    // The composable content lambda has AnimatedContentScope as its receiver, so the extension
    // wrapper can be called here without naming the scope.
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

    // The route is a template: navigating to "<AuthEmail title>/<value>" fills the {type} segment.
    // A bare title without the segment does not match this route.
    composable(
        "${ScreensTitles.AuthEmail.title}/{type}",
        arguments = listOf(
            navArgument("type") {
                // The argument is declared as a string, so AuthEmailDestination reads it back with
                // getString.
                type = AuthEmailTypeArgument
            }
        )
    ) {
        AuthEmailDestination(
            navController = navController,
            viewModel = viewModel,
            titleView = titleView
        )
    }

    composable(ScreensTitles.EmailCodeSent.title) {
        EmailCodeSent(controller = navController, model = viewModel)
    }
    composable(ScreensTitles.EmailEnterCode.title) {
        // The same AppViewModel instance is passed for both the appViewModel and viewModel
        // parameters, so one object serves both roles.
        EmailEnterCode(nav = navController, appViewModel = viewModel, viewModel = viewModel)
    }
    composable(ScreensTitles.EmailSetSuccess.title) {
        EmailSetSuccess(controller = navController, model = viewModel)
    }
    // AuthPassword is registered three times and the variants differ only in segment count. One
    // segment carries type, two carry type and email, and three carry type, email and password.
    // The segment count therefore chooses the wrapper.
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
    // Only {type} is declared in arguments, so {email} is a bare path placeholder. The wrapper
    // reads it with getString and falls back to an empty string.
    composable(
        "${ScreensTitles.AuthPassword.title}/{type}/{email}",
        arguments = listOf(
            navArgument("type") {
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
    // The password travels as a path segment of the route, next to type and email.
    composable(
        "${ScreensTitles.AuthPassword.title}/{type}/{email}/{password}",
        arguments = listOf(
            navArgument("type") {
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
    // PasswordSetSuccess takes no route arguments, so whatever it shows has to come from the view
    // model.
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
    // This route is the ListTasks title joined by "/" to the Search sub-title. It shows the same
    // list screen in search mode.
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
    // Support and SupportSuccess are separate routes, so leaving the form for the success screen
    // is a normal navigate between two destinations.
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
    // ExamSubjects and ExamSubjectsBack open the same picker and differ only in the isBack flag.
    // Neither receives the view model.
    composable(ScreensTitles.ExamSubjects.title) {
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
    // No photo is passed in the route; the crop screen reads it from the view model's cropPhoto
    // state.
    composable(ScreensTitles.ImageCrop.title) {
        ImageCropDestination(
            navController = navController,
            viewModel = viewModel
        )
    }
    // The route has no arguments, so the item HistoryItem shows can only come through the
    // controller or the view model it receives.
    composable(ScreensTitles.HistoryItem.title) {
        HistoryItemDestination(
            navController = navController,
            viewModel = viewModel
        )
    }
}

/**
 * All four values are the same NavType.StringType. Each auth route declares its "type" argument
 * with its own value.
 */
private val AuthEmailTypeArgument = NavType.StringType
private val AuthPasswordTypeArgument = NavType.StringType
private val AuthPasswordEmailTypeArgument = NavType.StringType
private val AuthPasswordFullTypeArgument = NavType.StringType

// The entry being composed: NavHost provides it as the ViewModelStoreOwner of its content.
private val currentEntry: NavBackStackEntry
    /**
     * The getter runs on every read, so each use looks up the composition local again. It must
     * only be read inside a NavHost destination, where the owner is a NavBackStackEntry.
     */
    @Composable get() = LocalViewModelStoreOwner.current as NavBackStackEntry

@Composable
private fun MainListDestination(navController: NavHostController, viewModel: AppViewModel, billing: Billing) =
    MainList(navController, viewModel, billing)

@Composable
private fun MenuDestination(navController: NavHostController, viewModel: AppViewModel) =
    Menu(navController, viewModel)

/**
 * MainSettingsRoute returns something invoked with the scope and entry, matching the
 * AnimatedContentScope.(NavBackStackEntry) shape of a composable destination.
 */
@Composable
private fun AnimatedContentScope.SettingsDestination(navController: NavHostController, viewModel: AppViewModel, billing: Billing) =
    MainSettingsRoute(navController, viewModel, billing)(this, currentEntry)

@Composable
private fun LanguagesDestination(navController: NavHostController, viewModel: AppViewModel) =
    Languages(navController, viewModel)

// The auth screens' step decides the back button's label shown by the host.
@Composable
private fun AuthEmailDestination(navController: NavHostController, viewModel: AppViewModel, titleView: MutableState<String>) {
    // A missing bundle or missing "type" yields an empty string, and that empty string is what
    // goes to both getTitleView and AuthEmail.
    val type = currentEntry.arguments?.getString("type") ?: ""
    // The title is written during composition, so every recomposition of this destination writes
    // it again.
    titleView.value = AuthViewNavigation.getTitleView(type)
    AuthEmail(navController, viewModel, viewModel, type)
}

@Composable
private fun AuthPasswordDestination(navController: NavHostController, viewModel: AppViewModel, titleView: MutableState<String>) {
    // This destination matches only the one-segment AuthPassword route, so no email or password is
    // read here.
    val type = currentEntry.arguments?.getString("type") ?: ""
    titleView.value = AuthViewNavigation.getTitleView(type)
    AuthPassword(navController, viewModel, viewModel, type)
}

@Composable
private fun AuthPasswordEmailDestination(navController: NavHostController, viewModel: AppViewModel, titleView: MutableState<String>) {
    // The title depends only on the type; the email does not affect it.
    val type = currentEntry.arguments?.getString("type") ?: ""
    titleView.value = AuthViewNavigation.getTitleView(type)
    AuthPassword(navController, viewModel, viewModel, type, currentEntry.arguments?.getString("email") ?: "")
}

@Composable
private fun AuthPasswordFullDestination(navController: NavHostController, viewModel: AppViewModel, titleView: MutableState<String>) {
    // The arguments bundle is read once into a local and then queried for all three keys.
    val arguments = currentEntry.arguments
    val type = arguments?.getString("type") ?: ""
    titleView.value = AuthViewNavigation.getTitleView(type)
    // Email and password each fall back to an empty string on their own, so either one can be
    // empty while the other is set.
    AuthPassword(navController, viewModel, viewModel, type, arguments?.getString("email") ?: "", arguments?.getString("password") ?: "")
}

@Composable
private fun PasswordSetSuccessDestination(navController: NavHostController, viewModel: AppViewModel) =
    PasswordSetSuccess(navController, viewModel)

@Composable
private fun ListTasksDestination(navController: NavHostController, viewModel: AppViewModel) =
    ListTasks(navController, viewModel)

/**
 * The parameters are listed viewModel first, matching the positional call in the search route
 * above.
 */
@Composable
private fun ListTasksSearchDestination(viewModel: AppViewModel, navController: NavHostController) =
    ListTasks(navController, viewModel, searchMode = true)

@Composable
private fun PoliticsDestination(navController: NavHostController, viewModel: AppViewModel) =
    Politics(navController, viewModel)

/**
 * The view model is passed twice here, as it is for ProcessVideo, ProcessAudio and RecordAudio, so
 * one instance fills both parameters.
 */
@Composable
private fun DeleteAccountDestination(navController: NavHostController, viewModel: AppViewModel) =
    DeleteAccount(navController, viewModel, viewModel)

/**
 * Faq, Review, Support, SupportSuccess, Exams, Homework, Esse, Rewrite, Notes, TakePhoto and
 * ScanPhoto all use the route-object pattern. Each builds its route from the controller and view
 * model, then invokes it with the animation scope and current entry.
 */
@Composable
private fun AnimatedContentScope.FaqDestination(navController: NavHostController, viewModel: AppViewModel) =
    MainFaqRoute(navController, viewModel)(this, currentEntry)

@Composable
private fun AnimatedContentScope.ReviewDestination(navController: NavHostController, viewModel: AppViewModel) =
    MainReviewRoute(navController, viewModel)(this, currentEntry)

@Composable
private fun AnimatedContentScope.SupportDestination(navController: NavHostController, viewModel: AppViewModel) =
    MainSupportRoute(navController, viewModel)(this, currentEntry)

@Composable
private fun AnimatedContentScope.SupportSuccessDestination(navController: NavHostController, viewModel: AppViewModel) =
    MainSupportSuccessRoute(navController, viewModel)(this, currentEntry)

@Composable
private fun AnimatedContentScope.ExamsDestination(navController: NavHostController, viewModel: AppViewModel) =
    MainExamsRoute(navController, viewModel)(this, currentEntry)

@Composable
private fun AnimatedContentScope.HomeworkDestination(navController: NavHostController, viewModel: AppViewModel) =
    MainHomeworkRoute(navController, viewModel)(this, currentEntry)

@Composable
private fun AnimatedContentScope.EsseDestination(navController: NavHostController, viewModel: AppViewModel) =
    MainEsseRoute(navController, viewModel)(this, currentEntry)

@Composable
private fun AnimatedContentScope.RewriteDestination(navController: NavHostController, viewModel: AppViewModel) =
    MainRewriteRoute(navController, viewModel)(this, currentEntry)

@Composable
private fun AnimatedContentScope.NotesDestination(navController: NavHostController, viewModel: AppViewModel) =
    MainNotesRoute(navController, viewModel)(this, currentEntry)

/**
 * The TakePhoto title opens the route object named MainCameraRoute, so the route string and the
 * route builder have different names.
 */
@Composable
private fun AnimatedContentScope.TakePhotoDestination(navController: NavHostController, viewModel: AppViewModel) =
    MainCameraRoute(navController, viewModel)(this, currentEntry)

@Composable
private fun AnimatedContentScope.ScanPhotoDestination(navController: NavHostController, viewModel: AppViewModel) =
    MainScanPhotoRoute(navController, viewModel)(this, currentEntry)

@Composable
private fun ChooseLanguageDestination(navController: NavHostController, viewModel: AppViewModel) =
    ChooseLanguage(navController, viewModel)

@Composable
private fun ProcessVideoDestination(navController: NavHostController, viewModel: AppViewModel) =
    ProcessVideo(navController, viewModel, viewModel)

@Composable
private fun ProcessAudioDestination(navController: NavHostController, viewModel: AppViewModel) =
    ProcessAudio(navController, viewModel, viewModel)

@Composable
private fun SubjectsDestination(navController: NavHostController, viewModel: AppViewModel) =
    Subjects(navController, viewModel)

// From the task list the picker goes on to the exams screen; from the exams screen it returns.
@Composable
private fun ExamSubjectsDestination(navController: NavHostController) =
    ExamSubjects(navController, isBack = false)

@Composable
private fun ExamSubjectsBackDestination(navController: NavHostController) =
    ExamSubjects(navController, isBack = true)

@Composable
private fun RecordAudioDestination(navController: NavHostController, viewModel: AppViewModel) =
    RecordAudio(navController, viewModel, viewModel)

@Composable
private fun SubscriptionsDestination(navController: NavHostController, viewModel: AppViewModel, billing: Billing) =
    Subscriptions(navController, viewModel, billing)

// The cropped photo (null on cancel) replaces the one handed in, then the screen closes.
@Composable
private fun ImageCropDestination(navController: NavHostController, viewModel: AppViewModel) {
    // With collectAsState, this destination recomposes each time cropPhoto emits, so CropView
    // always gets the latest photo.
    val cropPhoto by viewModel.cropPhoto.collectAsState()
    CropView(cropPhoto) {
        // The result is stored before the pop, so the screen underneath finds the new value in the
        // view model once it is back on top.
        viewModel.setCropPhoto(it)
        // Popping closes the crop screen for both the cropped and the null result, so either
        // outcome returns to the previous screen.
        navController.popBackStack()
    }
}

@Composable
private fun HistoryItemDestination(navController: NavHostController, viewModel: AppViewModel) =
    HistoryItem(navController, viewModel)
