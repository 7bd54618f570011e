/*
 * Extension helpers that convert dates between dotted day.month.year and dashed year-month-day
 * forms, copy text to the clipboard, start email, share and browser actions, and turn exam and
 * subtype codes into names, ids and string resources. The V2 lookups read the shared
 * ExamsViewModel.list, so they give real values only after that list is filled. Until then they
 * fall back to "undefined" or true. The fixed tables map the same ten exam names in the same
 * order.
 */
package com.ralbevel.it.tools

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.core.content.ContextCompat

import com.ralbevel.it.R
import com.ralbevel.it.ui.main.Tasks.getComposableActivity
import com.ralbevel.it.ui.main.exams.ExamsViewModel

/**
 * For "08.10.2022T07:00:00+06:00" the text before T is "08.10.2022", which splits into 08, 10 and
 * 2022, so the result is "2022-10-08"; time and offset are dropped, and input with too few parts
 * throws an index error that is caught and gives null.
 */
fun String.getDateForServer() : String?
{
    //  08.10.2022T07:00:00+06:00
    try
    {
        val v = split("T")
        val date = v[0].split(".")
        return "${date[2]}-${date[1]}-${date[0]}"
    }
    catch(e:Exception)
    {
        return null
    }
}

/**
 * For "2022-12-12T07:00:00+06:00" the result is "12.12.2022"; bad input gives an empty string, not
 * null as in getDateForServer.
 */
fun String.getDateForApp() : String
{
    //  2022-12-12T07:00:00+06:00
    try
    {
        val v = split("T")
        val date = v[0].split("-")
        return "${date[2]}.${date[1]}.${date[0]}"
    }
    catch(e:Exception)
    {
        return ""
    }
}

/**
 * Copies through the system ClipboardManager with an empty label, then shows a toast.
 */
fun String.saveToBuffer(act: Activity)
{
    val clipboard = act.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip: ClipData = ClipData.newPlainText("", this)
    clipboard.setPrimaryClip(clip);
    LOG.showToast(act, "Скопировали")
}

/**
 * Reads LocalClipboardManager.current, so it can only be called during composition.
 */
@Composable
fun String.saveToBuffer() = LocalClipboardManager.current.setText(AnnotatedString(this)).also {
    LOG.showToast(getComposableActivity(), "Скопировали")
}

/**
 * The receiver is the address; it goes both into the mailto data and into EXTRA_EMAIL.
 */
fun String.sendEmail(act: Activity)
{
    LOG.showLog("EMAIL=$this")
    val mEmail: String = this
    val i = Intent(Intent.ACTION_SEND)
    i.data = Uri.parse("mailto:$mEmail")
    i.putExtra(Intent.EXTRA_EMAIL, arrayOf(mEmail))
    i.putExtra(Intent.EXTRA_TEXT, "")
    // Any exception from starting the chooser is swallowed, so a failure shows nothing to the
    // user.
    try {
        i.type = "message/rfc822"
        act.startActivity(Intent.createChooser(i, "Send mail..."))
    } catch (ex: java.lang.Exception) {
    }
}

@Composable
fun String.openSite(uri: String)
{
    // Composable because it reads LocalUriHandler.current; the uri argument is the address that
    // gets opened.
    val uriHandler = LocalUriHandler.current
    uriHandler.openUri(uri)

}

@Composable
fun String.sharing(
    link: String = "https://www.google.com/codes/ID",
    shareWith: String = "ShareWith"
)
{
    val ctx = LocalContext.current
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.type = "text/plain"
    // The receiver becomes the subject and link the body; shareWith is the chooser title.
    shareIntent.putExtra(Intent.EXTRA_SUBJECT, this)
    shareIntent.putExtra(Intent.EXTRA_TEXT, link)
    ContextCompat.startActivity(ctx, Intent.createChooser(shareIntent, shareWith), null)
}

/**
 *  Освнованные типы экзаменов
 */
fun String.getExamName() : String = when(this)
{
    "11" -> "ACT"
    "12" -> "SAT"
    "21" -> "TOEFL"
    "22" -> "IELTS"
    "31" -> "Pearson"
    "32" -> "duolingo"
    "41" -> "GRE"
    "42" -> "GMAT"
    "51" -> "MCAT"
    "52" -> "LSAT"
    else -> "ACT"
}

/**
 * Uses the same codes in the same order as getExamName, giving 1 to 10; an unknown code gives 0,
 * while getExamName falls back to "ACT".
 */
fun String.getExamId() : Int = when(this)
{
    "11" -> 1
    "12" -> 2
    "21" -> 3
    "22" -> 4
    "31" -> 5
    "32" -> 6
    "41" -> 7
    "42" -> 8
    "51" -> 9
    "52" -> 10
    else -> 0
}

/** Новые стринговые расширения */
fun String?.getExamNameByIdV2() : String
{
    ExamsViewModel.list?.forEach()
    {
        // A null receiver compares as 0, and a non-numeric one throws NumberFormatException from
        // toInt.
        if(it.id == (this?.toInt() ?: 0))
            return it.name ?: "undefined"
    }
    return "undefined"
}

fun Int?.getExamSubTupeNameByIdV2(examId: String?) : String
{
    ExamsViewModel.list?.forEach()
    {
        // Only the first exam with this id is searched; if none of its subtypes match, the result
        // is "undefined" without looking further.
        if(it.id == (examId?.toInt() ?: 0))
        {
            it.subType?.forEach()
            {
                if(it.id == (this ?: 0))
                {
                    return it.name ?: "undefined"
                }
            }
            return "undefined"
        }
    }
    return "undefined"
}

fun Int?.getExamSubTypePromptByIdV2(examId: String?) : String
{
    ExamsViewModel.list?.forEach()
    {
        if(it.id == (examId?.toInt() ?: 0))
        {
            it.subType?.forEach()
            {
                if(it.id == (this ?: 0))
                {
                    return it.message ?: "undefined"
                }
            }
            return "undefined"
        }
    }
    return "undefined"}

fun Int?.getExamSubTypeTEXTByIdV2(examId: String?) : Boolean
{
    ExamsViewModel.list?.forEach()
    {
        if(it.id == (examId?.toInt() ?: 0))
        {
            it.subType?.forEach()
            {
                if(it.id == (this ?: 0))
                {
                    return it.isTextRequired
                }
            }
            // A missing exam or subtype counts as requiring text.
            return true
        }
    }
    return true
}

/**
 *  Получаем тип экзамена (Text)по стрингу
 */
fun String.getExamSubtypeId() : Int = when(this)
{
    "Math"                  -> 1
    "Reading"               -> 2
    "Science"               -> 3
    "Writing"               -> 4
    "Reading Writing"       -> 5
    "Independent writing"   -> 6
    "Analytical writing"    -> 7
    "Verbal reasoning"      -> 8
    "Quantative reasoning"  -> 9
    else -> 0
}

/** Из ИД экзаменов получаем Название */
@Composable
fun String.getNameOfSubject() : String
{
    // An empty string is treated as code "11"; any other non-numeric text throws from toInt.
    var v = if(this.isEmpty()) "11" else this

    return when(v.toInt())
    {
        11  -> stringResource(R.string.brand_1)
        12  -> stringResource(R.string.brand_2)
        21  -> stringResource(R.string.brand_3)
        22  -> stringResource(R.string.brand_4)
        31  -> stringResource(R.string.brand_5)
        32  -> stringResource(R.string.brand_6)
        41  -> stringResource(R.string.brand_7)
        42  -> stringResource(R.string.brand_8)
        51  -> stringResource(R.string.brand_9)
        52  -> stringResource(R.string.brand_10)
        else -> ""
    }
}


// ---
//    11 //"ACT"
//    12 //"SAT"
//    21 //"TOEFL"
//    22 //"IELTS"
//    31 //"Pearson"
//    32 //"duolingo"
//    41 //"GRE"
//    42 //"GMAT"
//    51 //"MCAT"
//    52 //"LSAT"
// ---
fun Int.getExamNameById() : String = when(this)
{
    // These ids match the output of getExamId, so "21" becomes 3 there and "TOEFL" here.
    1  ->  "ACT"
    2  ->  "SAT"
    3  ->  "TOEFL"
    4  ->  "IELTS"
    5  ->  "Pearson"
    6  ->  "duolingo"
    7  ->  "GRE"
    8  ->  "GMAT"
    9  ->  "MCAT"
    10 ->  "LSAT"
    else -> ""
}

/**
 *  Получаем название подтипа экзамена по ИДШнику
 */
fun Int.getExamSubtypeNameById() : String = when(this)
{
    // Inverse of getExamSubtypeId: "Reading Writing" gives 5 there and 5 gives it back here; any
    // other id gives an empty string.
    1  ->  "Math"
    2  ->  "Reading"
    3  ->  "Science"
    4  ->  "Writing"
    5  ->  "Reading Writing"
    6  ->  "Independent writing"
    7  ->  "Analytical writing"
    8  -> "Verbal reasoning"
    9  -> "Quantative reasoning"
    else -> ""
}
