/*
 * A function object that forwards each edited search string to the view model.
 */
package com.ralbevel.it.ui.main

import com.ralbevel.it.vm.AppViewModel

internal class SetHistorySearchFieldAction(private val appViewModel: AppViewModel) :
    (String) -> Unit {
    override fun invoke(str: String) {
        appViewModel.setHistorySearchField(str)
    }
}
