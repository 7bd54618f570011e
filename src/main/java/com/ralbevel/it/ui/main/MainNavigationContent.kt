/*
 * Chooses the back-button label and left-margin flag for the top bar from the current route
 * string, then draws a BackButton that calls the supplied navigateBack callback. Each branch
 * matches current to a ScreensTitles title by exact string equality, and some titles have literal
 * argument placeholders appended. Most labels come from string resources. The auth routes instead
 * reuse the text held in titleView, so that label depends on whatever last wrote that shared
 * state. A route that matches no branch gets no back button at all.
 */
package com.ralbevel.it.ui.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import com.ralbevel.it.R
import com.ralbevel.it.ui.ScreensTitles
import com.ralbevel.it.uiComponents.toolBars.BackButton

internal class MainNavigationContent(
    private val current: String,
    private val titleView: MutableState<String>,
    private val navigateBack: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        run {
            // titleBack stays null unless a branch matches. Null means no button is drawn, while
            // an empty string still draws a button with a blank label.
            var titleBack: String? = null
            var marginLeft = false

            when {
                current == ScreensTitles.HistoryItem.title -> {
                    titleBack = ""; marginLeft = false
                }

                current == ScreensTitles.Notes.title -> {
                    titleBack = stringResource(R.string.table_menu5); marginLeft = false
                }

                current == ScreensTitles.Subscriptions.title -> {
                    titleBack = ""; marginLeft = true
                }

                current == ScreensTitles.ChooseLanguage.title -> {
                    titleBack = stringResource(R.string.task_language); marginLeft = true
                }

                current == ScreensTitles.Subjects.title -> {
                    titleBack = stringResource(R.string.subject_title); marginLeft = true
                }

                // Both exam routes share one label, and newlines in the resource text are removed
                // so it reads as a single line.
                current == ScreensTitles.ExamSubjects.title || current == ScreensTitles.ExamSubjectsBack.title -> {
                    titleBack = stringResource(R.string.table_menu1).replace("\n", "")
                    marginLeft = false
                }

                current == ScreensTitles.Settings.title -> {
                    titleBack = stringResource(R.string.menu_setting); marginLeft = false
                }

                current == ScreensTitles.Languages.title -> {
                    titleBack = stringResource(R.string.menu_language); marginLeft = false
                }

                // These comparisons include the literal "/{type}" text, so current must hold the
                // unfilled route pattern for them to match.
                current == ScreensTitles.AuthEmail.title + "/{type}" || current == ScreensTitles.EmailCodeSent.title || current == ScreensTitles.EmailEnterCode.title -> {
                    titleBack = titleView.value; marginLeft = false
                }

                // All three password route patterns take their label from titleView.value, so the
                // label follows that shared state at each recomposition.
                current == ScreensTitles.AuthPassword.title + "/{type}" || current == ScreensTitles.AuthPassword.title + "/{type}/{email}" || current == ScreensTitles.AuthPassword.title + "/{type}/{email}/{password}" -> {
                    titleBack = titleView.value; marginLeft = false
                }

                current == ScreensTitles.Politics.title -> {
                    titleBack = stringResource(R.string.menu_politic); marginLeft = false
                }

                current == ScreensTitles.DeleteAccount.title -> {
                    titleBack = stringResource(R.string.delete_account_title); marginLeft = false
                }

                current == ScreensTitles.Faq.title -> {
                    titleBack = stringResource(R.string.menu_faq); marginLeft = false
                }

                current == ScreensTitles.Support.title -> {
                    titleBack = stringResource(R.string.menu_message); marginLeft = false
                }
            }
            titleBack?.let { text ->
                BackButton(text, marginLeft, navigateBack)
            }
        }
    }
}
