/*
 * Pop-up option that also removes the target destination itself.
 */
package com.ralbevel.it.ui.main.settings.setEmail

import androidx.navigation.PopUpToBuilder

val PopUpToInclusive: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
