/*
 * Thin wrappers that write a message to the error log under a tag, or show it as a long toast.
 */
package com.ralbevel.it.tools

import android.content.Context
import android.util.Log
import android.widget.Toast

object LOG {
    fun showLog(str: String, tag : String = "TAG") {
        Log.e(tag, str)
    }

    fun showToast(context: Context, str: String) {
        Toast.makeText(context, str, Toast.LENGTH_LONG).show()
    }
}
