/*
 * A shared string callback that ignores its input and does nothing.
 */
package com.ralbevel.it.ui.main.settings.setEmail

 val EmailEnterCodeViewInput: (String) -> Unit = {}
