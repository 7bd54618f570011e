/*
 * Shows the policy title over the background layer. The title is inset by the shared padding
 * modifiers plus the top and side dimension resources.
 */
package com.ralbevel.it.ui.main.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavHostController
import com.ralbevel.it.R
import com.ralbevel.it.uiComponents.BackgroundLayer
import com.ralbevel.it.uiComponents.PaddingModifiers
import com.ralbevel.it.uiComponents.SubTitleText
import com.ralbevel.it.vm.AppViewModel

// The privacy policy screen Settings opens; the host's top bar brings the user back.
@Composable
fun Politics(controller: NavHostController? = null, model: AppViewModel? = null) {
    // Emitted before the Column and outside it, so none of the Column's padding applies to it.
    BackgroundLayer()
    Column(modifier = Modifier
        .then(PaddingModifiers())
        .padding(top = dimensionResource(id = R.dimen.padding_top))
        .padding(dimensionResource(id = R.dimen.left_right_padding_mini))) {
        SubTitleText(stringResource(R.string.menu_politic), TextAlign.Start)
    }
}
