/*
 * Rewrites an image URL into a sized variant by replacing every occurrence of the base image path
 * string resource with the xs, sm or md path resource. The three methods differ only in the target
 * resource, and a null URL yields null.
 */
package com.ralbevel.it.tools

import com.ralbevel.it.R
import com.ralbevel.it.app.App

class GetDefiniteSizeImage {
    companion object {
        fun getSmallSizeImage(url: String?): String? {
            if (url == null) {
                return null
            }
            val str1 = App.appContext.getString(R.string.image_path)
            val str2 = App.appContext.getString(R.string.image_path_xs)
            // A URL that does not contain the base path comes back unchanged.
            return url.replace(str1, str2)
        }

        fun getMiddleSizeImage(url: String?): String? {
            if (url == null) {
                return null
            }

            val str1 = App.appContext.getString(R.string.image_path)
            val str2 = App.appContext.getString(R.string.image_path_sm)
            return url.replace(str1, str2)
        }

        fun getMDsizeImage(url: String?): String? {
            if (url == null) {
                return null
            }
            val str1 = App.appContext.getString(R.string.image_path)
            val str2 = App.appContext.getString(R.string.image_path_md)
            return url.replace(str1, str2)
        }
    }

}
