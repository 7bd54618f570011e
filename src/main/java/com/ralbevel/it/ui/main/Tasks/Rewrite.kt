package com.ralbevel.it.ui.main.Tasks

import android.app.Activity
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.EmptyModel
import com.ralbevel.it.api.models.EssayM
import com.ralbevel.it.api.models.EssayNewM
import com.ralbevel.it.api.models.ExamNewRM
import com.ralbevel.it.api.models.GenreM
import com.ralbevel.it.api.models.HomeworkM
import com.ralbevel.it.api.models.HomeworkNewTaskRM
import com.ralbevel.it.api.models.RewriteNewRM
import com.ralbevel.it.app.MLInit
import com.ralbevel.it.app.Me
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.ui.LanguagesTitles
import com.ralbevel.it.ui.TypeTaskView
import com.ralbevel.it.uiComponents.ShowLoadOrError
import com.ralbevel.it.vm.AppViewModel
import com.ralbevel.it.vm.AudioDetectText

// The activity hosting the current composition.
@Composable
fun getComposableActivity(): Activity = LocalContext.current as Activity

@Composable
fun Rewrite(
    nav: NavHostController? = null,
    appViewModel: AppViewModel = hiltViewModel(),
    viewModel: AppViewModel = hiltViewModel(),
    typeTaskView: String = TypeTaskView.Rewrite.title
){
    LOG.showLog("LANNNNNN = ${Me.appLanguage}")
    var txt by rememberSaveable { mutableStateOf("") }
    val listPhotos1 by viewModel.listPhotosForExam1.collectAsState()
    val listPhotos2 by viewModel.listPhotosForExam2.collectAsState()
    val gptPhoto by viewModel.gptPhoto.collectAsState()

    val photoDetected by appViewModel.photoDetected.collectAsState()
    val photoTextDetected by appViewModel.photoTextDetected.collectAsState()
    val audioDetected by appViewModel.audioDetected.collectAsState()

    var lang by rememberSaveable { mutableStateOf("") }
    var subject by rememberSaveable { mutableStateOf("") }
    var exam_type by rememberSaveable { mutableStateOf("") }
    var length by rememberSaveable { mutableStateOf(0) }
    val detected_text by appViewModel.detectedText.collectAsState()

    var task_type_id by rememberSaveable { mutableStateOf(0) }

    val rewriteTaskRes by viewModel.rewriteNewTaskRes.collectAsState()
    val essayTaskRes by viewModel.essayNewTaskRes.collectAsState()
    val homeworkTaskRes by viewModel.homeworkNewTaskRes.collectAsState()

    val essayList by viewModel.essayListResult.collectAsState()
    val rewriteList by viewModel.rewriteListResult.collectAsState()
    val homeworkList by appViewModel.homeworkListResult.collectAsState()

    val rewriteProcessRes by appViewModel.rewriteProcessTaskRes.collectAsState()
    val essayProcessRes by appViewModel.essayProcessTaskRes.collectAsState()
    val homeworkProcessRes by appViewModel.homeworkProcessTaskRes.collectAsState()
    var isStyleUI by rememberSaveable { mutableStateOf(true) }
    var isLengthUI by rememberSaveable { mutableStateOf(true) }
    val imageUploadRes by viewModel.imageUploadRes.collectAsState()

    var isInitialized by rememberSaveable { mutableStateOf(false) }
    // One-time setup for this screen, kept in rememberSaveable so it is not repeated after
    // rotation or process restore. It clears language, subject and detected input left over from a
    // previous screen, then loads the list for the current task type.
    if (!isInitialized) {
        Me.workLanguage = null
        Me.workSubject = null
        appViewModel.setAudioDetected()
        appViewModel.setPhotoDetected()
        appViewModel.setPhotoTextDetected()
        appViewModel.setDetectedText()

        if (typeTaskView == TypeTaskView.Rewrite.title) viewModel.rewriteList()
        else if (typeTaskView == TypeTaskView.Essay.title) viewModel.essayList()
        else if (typeTaskView == TypeTaskView.Homework.title) appViewModel.homeworkList()

        isInitialized = true
    }

    if (typeTaskView == TypeTaskView.Exams.title) LOG.showLog("photoDetected!! = $photoDetected")

    // Me.examType works as a one-shot hand-off. It is copied into exam_type and then nulled, so it
    // is handled only once. The photos are cleared only when the exam type really changes.
    if (Me.examType != null) {
        if (Me.examType != exam_type) {
            viewModel.ClearPhotosForExam12()
        }
        exam_type = Me.examType!!
        Me.examType = null
    }

    // Me.workLanguage is not cleared at this point. It is cleared only after a submission starts
    // or when setLang2 runs.
    if (Me.workLanguage != null) {
        lang = Me.workLanguage!!
    }
    if (Me.workSubject != null) {
        // Me.workSubject is expected to hold a numeric string. toInt() throws if it does not.
        task_type_id = Me.workSubject!!.toInt()
    }

    // Runs only when a language has been picked. Both branches clear Me.workLanguage and lang, so
    // the next recomposition does not submit the same task again.
    if (lang.length > 0) {
        if (gptPhoto == null) {
            LOG.showLog("txt_lang 000")
            val langLocal = lang
            // The task is sent from the callback, once the language of txt is known. Other values
            // inside the callback (txt, isStyleUI, length, audioDetected) are read when the
            // callback runs, not when this call is made.
            MLInit.getLanguageId(txt) { txt_lang ->
                LOG.showLog(
                    "txt_lang = ${txt_lang};" +
                            " txt = ${txt};" +
                            " lang = ${langLocal};"
                )
                if (typeTaskView == TypeTaskView.Rewrite.title) {
                    // A value for style or length is sent only when its UI toggle is on. Otherwise
                    // null is sent. Homework always sends both values.
                    viewModel.rewriteNewTask(
                        RewriteNewRM(
                            task_type_id = if (isStyleUI) task_type_id else null,
                            txt = txt,
                            length = if (isLengthUI) length else null,
                            lang = langLocal,
                            txt_lang = txt_lang,
                            audio_id = audioDetected?.audioId,
                            amplitudes = audioDetected?.amplitudes
                        )
                    )
                } else if (typeTaskView == TypeTaskView.Essay.title) {
                    viewModel.essayNewTask(
                        EssayNewM(
                            task_type_id = if (isStyleUI) task_type_id else null,
                            txt = txt,
                            length = if (isLengthUI) length else null,
                            lang = langLocal,
                            txt_lang = txt_lang,
                            audio_id = audioDetected?.audioId,
                            amplitudes = audioDetected?.amplitudes
                        )
                    )
                } else if (typeTaskView == TypeTaskView.Homework.title) {
                    viewModel.homeworkNewTask(
                        HomeworkNewTaskRM(
                            task_type_id = task_type_id,
                            txt = txt,
                            lang = langLocal,
                            txt_lang = txt_lang,
                            length = length,
                            audio_id = audioDetected?.audioId,
                            amplitudes = audioDetected?.amplitudes
                        )
                    )
                }
            }

            // This runs right after getLanguageId is called and does not wait for its callback.
            // The callback therefore uses langLocal, which still holds the language even after
            // lang is cleared here.
            Me.workLanguage = null
            lang = ""
        } else {
            // The language is stored in the view model because lang is cleared straight after the
            // upload starts. The image-upload success handler below reads it back as tempLang.
            viewModel.setTempLang(lang)
            viewModel.imageUpload(
                gptPhoto!!,
                lang,
                getComposableActivity()
            )
            Me.workLanguage = null
            lang = ""
        }
    }
    LOG.showLog("homeworkList=${homeworkList}")
    Rewrite_View(
        isStyleUI = isStyleUI,
        isLengthUI = isLengthUI,
        controller = nav,
        ClearPhotosForExam12 = { viewModel.ClearPhotosForExam12() },
        listPhotos1 = listPhotos1,
        listPhotos2 = listPhotos2,
        AddPhotoForExam1 = {
            appViewModel.setCropPhoto(it)
            viewModel.AddPhotoForExam1(it)
        },
        AddPhotoForExam2 = { viewModel.AddPhotoForExam2(it) },
        gptPhoto = gptPhoto,
        setGptPhoto = { viewModel.setGptPhoto(it) },
        DeletePhotoForExam1 = { viewModel.DeletePhotoForExam1(it) },
        DeletePhotoForExam2 = { viewModel.DeletePhotoForExam2(it) },
        typeTaskView = typeTaskView,
        detected_text = detected_text,
        ClearList2 = {
            viewModel.ClearPhotosForExam2()
            appViewModel.setDetectedText()
        },
        essayList = essayList,
        rewriteList = rewriteList,
        homeworkList = homeworkList,
        lang = lang,
        setLang = {
            Me.workLanguage = it.ifEmpty { null }
            lang = LanguagesTitles.English.title
        },
        exam_type = exam_type,
        audioDetected = audioDetected,
        setAudioDetected = { appViewModel.setAudioDetected() },
        clearAudioTxtDetected = { appViewModel.clearAudioTextDetected() },
        setAudioAmplitudes = { amplitudes ->
            appViewModel.setAudioDetected(
                audioDetected?.copy(amplitudes = amplitudes)
            )
        },
        photoDetected = photoDetected,
        photoTextDetected = photoTextDetected,
        setPhotoDetected = { appViewModel.setPhotoDetected() },
        setLang2 = {
            Me.workLanguage = null
            lang = ""
            appViewModel.setAudioDetected()
            appViewModel.setPhotoDetected()
            appViewModel.setPhotoTextDetected()
            appViewModel.setDetectedText()
            viewModel.setGptPhoto()
        },
        setPhotoTxtDetected = { appViewModel.setPhotoTextDetected() },
        setTxt = { txt = it },
        setSubject = { subject = it },
        setLength = { length = it },
        setStyleUI = { isStyleUI = it },
        setLengthUI = { isLengthUI = it },
        taskTypeId = task_type_id,
        setTaskTypeId = { task_type_id = it },
        examNewTask = {
            viewModel.examNewTask(it)
        },
        setDetectedText = {
            appViewModel.setDetectedText(it)
        }
    )

    // A successful create shows the returned message as the detected text. The result is then
    // reset, so it is consumed only once and not reapplied on later recompositions.
    if (rewriteTaskRes is ApiResult.Success) {
        rewriteTaskRes?.data?.let { data ->
            data.message?.let {
                appViewModel.setDetectedText(it)
            }
        }
        viewModel.RewriteNewTaskReset()
    }
    // Loading shows the overlay and does nothing when tapped. An Error shows the message, and
    // tapping it resets the result, which dismisses the overlay.
    if (rewriteTaskRes is ApiResult.Loading) {
        ShowLoadOrError(isLoad = true, action = {})
    }
    if (rewriteTaskRes is ApiResult.Error) {
        val error = rewriteTaskRes.error
        // A null error shows as an empty message.
        ShowLoadOrError(isLoading = true, err = error ?: "", action = {
            viewModel.RewriteNewTaskReset()
        })
    }

    if (essayTaskRes is ApiResult.Success) {
        essayTaskRes?.data?.let { data ->
            data.message?.let {
                appViewModel.setDetectedText(it)
            }
        }
        viewModel.EessayNewTaskReset()
    }
    if (essayTaskRes is ApiResult.Loading) {
        ShowLoadOrError(isLoad = true, action = {})
    }
    if (essayTaskRes is ApiResult.Error) {
        val error = essayTaskRes.error
        ShowLoadOrError(isLoading = true, err = error ?: "", action = {
            viewModel.EessayNewTaskReset()
        })
    }

    if (homeworkTaskRes is ApiResult.Success) {
        homeworkTaskRes?.data?.let { data ->
            data.message?.let {
                appViewModel.setDetectedText(it)
            }
        }
        viewModel.HomeworkNewTaskReset()
    }
    if (homeworkTaskRes is ApiResult.Loading) {
        ShowLoadOrError(isLoad = true, action = {})
    }
    if (homeworkTaskRes is ApiResult.Error) {
        val error = homeworkTaskRes.error
        ShowLoadOrError(isLoading = true, err = error ?: "", action = {
            viewModel.HomeworkNewTaskReset()
        })
    }

    // The process results only need resetting on success. Each one has the same loading and error
    // overlay as the create results.
    if (rewriteProcessRes is ApiResult.Success) {
        viewModel.RewriteProcessTaskReset()
    }
    if (rewriteProcessRes is ApiResult.Loading) {
        ShowLoadOrError(isLoad = true, action = {})
    }
    if (rewriteProcessRes is ApiResult.Error) {
        val error = rewriteProcessRes.error
        ShowLoadOrError(isLoading = true, err = error ?: "", action = {
            viewModel.RewriteProcessTaskReset()
        })
    }

    if (essayProcessRes is ApiResult.Success) {
        viewModel.EssayProcessTaskReset()
    }
    if (essayProcessRes is ApiResult.Loading) {
        ShowLoadOrError(isLoad = true, action = {})
    }
    if (essayProcessRes is ApiResult.Error) {
        val error = essayProcessRes.error
        ShowLoadOrError(isLoading = true, err = error ?: "", action = {
            viewModel.EssayProcessTaskReset()
        })
    }

    if (homeworkProcessRes is ApiResult.Success) {
        viewModel.HomeworkProcessTaskReset()
    }
    if (homeworkProcessRes is ApiResult.Loading) {
        ShowLoadOrError(isLoad = true, action = {})
    }
    if (homeworkProcessRes is ApiResult.Error) {
        val error = homeworkProcessRes.error
        ShowLoadOrError(isLoading = true, err = error ?: "", action = {
            viewModel.HomeworkProcessTaskReset()
        })
    }

    // Second half of the photo path: the uploaded image's URL becomes the task input in place of
    // txt. If img_url is null, nothing is sent, but the result is still reset.
    if (imageUploadRes is ApiResult.Success) {
        imageUploadRes?.data?.let { data ->
            data.img_url?.let {
                LOG.showLog("RES IMAGE = ${it}")
                if (typeTaskView == TypeTaskView.Rewrite.title) {
                    viewModel.rewriteNewTask(
                        RewriteNewRM(
                            task_type_id = if (isStyleUI) task_type_id else null,
                            length = if (isLengthUI) length else null,
                            lang = viewModel.tempLang,
                            img_url = it
                        )
                    )
                } else if (typeTaskView == TypeTaskView.Essay.title) {
                    viewModel.essayNewTask(
                        EssayNewM(
                            task_type_id = if (isStyleUI) task_type_id else null,
                            length = if (isLengthUI) length else null,
                            lang = viewModel.tempLang,
                            img_url = it
                        )
                    )
                } else if (typeTaskView == TypeTaskView.Homework.title) {
                    viewModel.homeworkNewTask(
                        HomeworkNewTaskRM(
                            task_type_id = task_type_id,
                            lang = viewModel.tempLang,
                            length = length,
                            img_url = it
                        )
                    )
                }
            }
        }
        // Resetting on every Success makes the upload handler run only once. Without it, each
        // recomposition would create a new task.
        viewModel.ImageUploadReset()
    }
    if (imageUploadRes is ApiResult.Loading) {
        ShowLoadOrError(isLoad = true, action = {})
    }
    if (imageUploadRes is ApiResult.Error) {
        val error = imageUploadRes.error
        ShowLoadOrError(isLoading = true, err = error ?: "", action = {
            viewModel.ImageUploadReset()
        })
    }
}
