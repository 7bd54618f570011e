/*
 * Draws the top-bar title area for the task-list routes, choosing what to show by exact string
 * match on current. On the plain list route it shows a text label indented by the icon size. On
 * the search sub-route it shows a back button beside a search field whose text and change callback
 * come from the caller, so the caller owns the search state. Any other route draws nothing here.
 */
package com.ralbevel.it.ui.main

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.ralbevel.it.R
import com.ralbevel.it.ui.ScreensTitles
import com.ralbevel.it.ui.SubScreensTitles
import com.ralbevel.it.uiComponents.DefText
import com.ralbevel.it.uiComponents.inputs_fields.SearchField
import com.ralbevel.it.uiComponents.toolBars.BackButton

internal class MainTitleContent(
    private val current: String,
    private val navController: NavHostController,
    private val historySearchField: String,
    private val setHistorySearchState: (String) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Stays null on the search route and on any unmatched route, so the DefText below is drawn
        // only for the list route.
        var TopBarText: String? = null
        var iconSize = 0

        when {
            current == ScreensTitles.ListTasks.title -> {
                TopBarText = stringResource(R.string.history_title)
                // The dimension resource's value is truncated to an Int, so 24.5 becomes 24, and
                // is used as the label's start padding.
                iconSize = dimensionResource(R.dimen.icon_size).value.toInt()
            }

            current == ScreensTitles.ListTasks.title + "/" + SubScreensTitles.Search.title -> {
                Row(
                    modifier = Modifier.padding(top = 5.dp)
                        .offset(x = (-6).dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This back button pops the back stack directly through MainPopBackAction
                    // instead of through a caller-supplied callback.
                    BackButton("", false, MainPopBackAction(navController))
                    SearchField(historySearchField,
                        true,
                        change = setHistorySearchState
                    )
                }
                iconSize = dimensionResource(R.dimen.icon_size).value.toInt()
            }
        }

        TopBarText?.let { text ->
            DefText(
                text = text,
                color = colorResource(R.color.close_button),
                paddingStart = iconSize
            )
        }
    }
}
