/*
 * Extension helpers for MIME lookup by extension (with an mp4 fallback), file sizes scaled by 1024
 * per unit, swapping the order of three-part date strings, and parsing amounts. Each parser
 * swallows exceptions and falls back to the input, an empty string or 0.0.
 */
package com.ralbevel.it.tools

import android.webkit.MimeTypeMap
import java.io.File

fun String.getMimeType(url:String? = null,ext:String):String?{
    val extension = ext.lowercase()
    val mime = MimeTypeMap.getSingleton()
    var mimeType = mime.getMimeTypeFromExtension(extension)
    // Only mp4 gets a fallback when the platform table has no entry; any other unknown extension
    // returns null.
    if ((mimeType == null)&&(extension == "mp4"))
        mimeType = "video/mp4"
    return mimeType
}

fun File.getSize():Double{
    return if (this.exists()) this.length().toDouble()
    else 0.0
}

fun File.getSizeInKb(): Double = getSize().div(1024)
fun File.getSizeInMb(): Double = getSizeInKb().div(1024)
fun File.getSizeInGb(): Double = getSizeInMb().div(1024)
fun File.getSizeInTb(): Double = getSizeInGb().div(1024)

fun String.dateReverce():String{
    var res = this
    try {
        val tmp = this.split(".")
        // "a.b.c" becomes "c-b-a"; with fewer than three parts the index throws and the receiver
        // is returned unchanged.
        res = tmp[2]+"-"+tmp[1]+"-"+tmp[0]
    }catch (e:Exception){}
    return res
}

fun String?.dateReverceBack():String{
    var res = ""
    try {
        val tmp = this?.split("-")
        // A null receiver or fewer than three dash-separated parts throws here, leaving the empty
        // string as the result.
        res = tmp!![2]+"."+tmp[1]+"."+tmp[0]
    }catch (e:Exception){}
    return res
}

fun String?.getAmount():Double {
    if (this==null)
        return 0.0
    var res = 0.0
    try{
        res = this.toDouble()
    }catch (e:Exception){}
    return res
}
