/*
 * Collects request route strings as compile-time constants; most are slash-wrapped relative paths,
 * while a few are complete URLs with scheme and host.
 */
package com.ralbevel.it.api

object ApiRoutes {
    const val reg = "/app/registration/"
    const val auth = "/app/auth/"
    const val report = "/account/report/"
    const val restorePass = "/restore/password/"
    const val setPassword = "/change/password/"
    const val setEmail = "/change/mail/"
    const val checkEmail = "/check/mail/"
    const val removeAccount = "/account/delete/"
    const val paymentsSubscribe = "/payments/subscribe/"
    const val getVip = "/get/vip/"

    /**
     * This is a complete URL rather than a path. It already carries a key query parameter and ends
     * with video_id=, so a video id is appended straight onto the string.
     */
    const val getSubtitles = "https://quizapp.example/you.py?key=API_KEY_PLACEHOLDER&video_id="

    const val decodeAudio1 = "/decode/audioGPT/"
    const val decodeAudio2 = "/decode/get/"
    const val decodeImage = "/decode/image/"
    const val historyGet = "/history/get/"
    const val historySearch = "/history/search/"
    /**
     * Points at Google's OAuth 2.0 token endpoint, outside the app's own host.
     */
    const val googleToken = "https://oauth2.googleapis.com/token"

    const val rewriteList = "/rewrite/list/"
    const val rewriteNewTask = "/rewrite/newTask/"
    const val rewriteProcessTask = "/rewrite/procceedTask/"
    const val notesNewTask = "/notes/newTask/"
    const val notesProcessTask = "/notes/procceedTask/"
    const val homeworkNewTask = "/homework/newTask/"
    const val homeworkList = "/homework/list/"
    const val homeworkProcessTask = "/homework/procceedTask/"
    const val essayNewTask = "/essay/newTask/"
    const val essayList = "/essay/list/"
    const val essayProcessTask = "/essay/procceedTask/"
    const val getExams = "/exam/list/"
    const val examNewTask = "/exam/newTask/"

    /**
     * Unlike the other paths, this one has no trailing slash.
     */
    const val contacts = "/api/mobile/v1/find-contacts-by-name"

    const val imageUpload = "/upload/image/"
}
