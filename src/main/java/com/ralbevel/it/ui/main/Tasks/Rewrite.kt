/*
 * Builds the screen where the user sends text, a photo or a voice recording as a rewrite, essay or
 * homework task, or sends photo sets as an exam task, and then reads the returned answer. Rewrite
 * holds the request state, reads view model flows and the shared Me object, and turns a send into
 * network calls, while Rewrite_View draws the form, the settings and the result and reports
 * changes back through callbacks. A send goes from the view's button to setLang, which fills
 * Me.workLanguage and lang; the next composition of Rewrite sees a non-empty lang and either
 * detects the text language and posts the task, or uploads the photo and posts the task when the
 * upload returns. Every ApiResult is handled once and then reset, and a successful message becomes
 * detectedText, whose non-null value switches the view from form mode to result mode. Small
 * helpers below supply titles, hints, the settings button and photo items used by the view.
 */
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
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ralbevel.it.R
import com.ralbevel.it.app.ALL_CONST
import com.ralbevel.it.tools.BackPressHandler
import com.ralbevel.it.tools.getExamId
import com.ralbevel.it.tools.getExamName
import com.ralbevel.it.tools.getExamSubtypeId
import com.ralbevel.it.ui.ScreensTitles
import com.ralbevel.it.ui.main.Tasks.tools.TaskPhotoType
import com.ralbevel.it.uiComponents.AlertDialogExample
import com.ralbevel.it.uiComponents.DefaultFieldButton
import com.ralbevel.it.uiComponents.DefaultText
import com.ralbevel.it.uiComponents.DefaultTextButton
import com.ralbevel.it.uiComponents.DialogWithImage
import com.ralbevel.it.uiComponents.PaddingModifiers
import com.ralbevel.it.uiComponents.ShowWaveProgressAfterRecord
import com.ralbevel.it.uiComponents.barElements.ExamTitle1
import com.ralbevel.it.uiComponents.barElements.ExamTitle2
import com.ralbevel.it.uiComponents.barElements.RadioLine
import com.ralbevel.it.uiComponents.barElements.SliderLine
import com.ralbevel.it.uiComponents.barElements.StyleLine
import com.ralbevel.it.uiComponents.barElements.StyleLineEssay
import com.ralbevel.it.uiComponents.barElements.TaskLine
import com.ralbevel.it.uiComponents.barElements.TaskTitleMini
import com.ralbevel.it.uiComponents.barElements.flowsRows
import com.ralbevel.it.uiComponents.barElements.simpleChip
import com.ralbevel.it.uiComponents.inputs_fields.DefaultInput
import com.ralbevel.it.uiComponents.posts.ItemPostType
import com.ralbevel.it.uiComponents.posts.TypePost
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Cancel
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton

// The activity hosting the current composition.
@Composable
fun getComposableActivity(): Activity = LocalContext.current as Activity

/**
 * Stateful entry point for one task type given by typeTaskView. It runs on every composition, so
 * the blocks below that read Me fields or ApiResult values act as one-shot handlers: each consumes
 * its input by nulling a Me field, clearing lang or calling a Reset, so the same action is not
 * repeated on the next pass. With the defaults, appViewModel and viewModel both come from
 * hiltViewModel() for the same owner and class, so they are one instance, and a flow read through
 * one parameter and reset through the other refers to the same state.
 */
@Composable
fun Rewrite(
    nav: NavHostController? = null,
    appViewModel: AppViewModel = hiltViewModel(),
    viewModel: AppViewModel = hiltViewModel(),
    typeTaskView: String = TypeTaskView.Rewrite.title
){
    LOG.showLog("LANNNNNN = ${Me.appLanguage}")
    // Text typed in the form or recognised from a photo or audio, reported by Rewrite_View through
    // setText; this copy is what is sent as the message. rememberSaveable keeps it across
    // configuration changes.
    var txt by rememberSaveable { mutableStateOf("") }
    // Bitmaps of the two exam photo groups; Rewrite_View adds and deletes them through the
    // callbacks passed below.
    val listPhotos1 by viewModel.listPhotosForExam1.collectAsState()
    val listPhotos2 by viewModel.listPhotosForExam2.collectAsState()
    // Single photo chosen for a non-exam task; while it is non-null a send uploads it instead of
    // sending txt.
    val gptPhoto by viewModel.gptPhoto.collectAsState()

    // Values produced by other screens (camera, recorder, text recognition); each is cleared after
    // it has been applied so it takes effect only once.
    val photoDetected by appViewModel.photoDetected.collectAsState()
    val photoTextDetected by appViewModel.photoTextDetected.collectAsState()
    val audioDetected by appViewModel.audioDetected.collectAsState()

    // Target language of the next send. A non-empty value is the trigger that makes this
    // composition start a request, after which it is set back to "".
    var lang by rememberSaveable { mutableStateOf("") }
    var subject by rememberSaveable { mutableStateOf("") }
    // Exam type last taken from Me.examType; comparing against it tells whether the stored photos
    // belong to another exam type.
    var exam_type by rememberSaveable { mutableStateOf("") }
    // Requested length in words, 250 by default; rewrite and essay send it only when isLengthUI is
    // true, homework always sends it.
    var length by rememberSaveable { mutableStateOf(250) }
    // Answer text of the finished task; while null the view shows the input form, once set it
    // shows the result.
    val detected_text by appViewModel.detectedText.collectAsState()

    // Id of the chosen style (rewrite, essay) or subject (homework); it is set from the pickers
    // and also from Me.workSubject.
    var task_type_id by rememberSaveable { mutableStateOf(1) }

    // Create-task request states, one per task type; they are handled after the Rewrite_View call
    // below.
    val rewriteTaskRes by viewModel.rewriteNewTaskRes.collectAsState()
    val essayTaskRes by viewModel.essayNewTaskRes.collectAsState()
    val homeworkTaskRes by viewModel.homeworkNewTaskRes.collectAsState()

    // Lists for the style and subject pickers; only the one matching typeTaskView is loaded, in
    // the init block.
    val essayList by viewModel.essayListResult.collectAsState()
    val rewriteList by viewModel.rewriteListResult.collectAsState()
    val homeworkList by appViewModel.homeworkListResult.collectAsState()

    // Process request states; success only resets them, loading and error show the overlay.
    val rewriteProcessRes by appViewModel.rewriteProcessTaskRes.collectAsState()
    val essayProcessRes by appViewModel.essayProcessTaskRes.collectAsState()
    val homeworkProcessRes by appViewModel.homeworkProcessTaskRes.collectAsState()
    // Whether the style and length options are on; when off, the request carries null for
    // rewrite_id or essay_id and for text_length.
    var isStyleUI by rememberSaveable { mutableStateOf(false) }
    var isLengthUI by rememberSaveable { mutableStateOf(false) }
    // Photo upload state, whose success carries the img_url used to create the task.
    val imageUploadRes by viewModel.imageUploadRes.collectAsState()

    // One-time setup. The flag is saved with rememberSaveable, so the block runs when the screen
    // first enters composition and not again while that saved state is restored, for example after
    // a rotation.
    var isInitialized by rememberSaveable { mutableStateOf(false) }
    if (!isInitialized) {
        // Me.workLanguage and Me.workSubject are read on every composition below; nulling them
        // first stops a value left from an earlier task from starting a send or changing the
        // subject.
        Me.workLanguage = null
        Me.workSubject = null
        // Called without arguments, these setters clear the detected audio, photo, recognised text
        // and result.
        appViewModel.setAudioDetected()
        appViewModel.setPhotoDetected()
        appViewModel.setPhotoTextDetected()
        appViewModel.setDetectedText()

        // Exams load no list here.
        if (typeTaskView == TypeTaskView.Rewrite.title) viewModel.rewriteList()
        else if (typeTaskView == TypeTaskView.Essay.title) viewModel.essayList()
        else if (typeTaskView == TypeTaskView.Homework.title) appViewModel.homeworkList()

        // Writing state during composition schedules another composition, in which this block is
        // skipped.
        isInitialized = true
    }

    if (typeTaskView == TypeTaskView.Exams.title) LOG.showLog("photoDetected!! = $photoDetected")

    // Me.examType is filled by the exam subject screen and consumed here once: copied into
    // exam_type, then nulled.
    if (Me.examType != null) {
        // Example: photos were taken for one exam type and the user picks another; the values
        // differ, so both photo groups are emptied. Picking the same type again keeps the photos.
        if (Me.examType != exam_type) {
            viewModel.ClearPhotosForExam12()
        }
        exam_type = Me.examType!!
        Me.examType = null
    }

    // Not nulled here; the value stays until the send block below or the clear callback resets it.
    if (Me.workLanguage != null) {
        lang = Me.workLanguage!!
    }
    // Me.workSubject is not cleared in this block, so while it is set its value is applied again
    // on each composition.
    if (Me.workSubject != null) {
        task_type_id = Me.workSubject!!.toInt()
    }

    // A non-empty lang means a send was requested through setLang. Both branches clear
    // Me.workLanguage and lang immediately, so the next composition does not send again.
    if (lang.length > 0) {
        // Without a photo the text itself is sent; the language of txt is detected first and the
        // request is built in the callback.
        if (gptPhoto == null) {
            LOG.showLog("txt_lang 000")
            // lang is a state-backed property read when it is used; the callback may run after
            // lang has been set to "" below, so the value is copied now.
            val langLocal = lang
            // The detected language of txt arrives as txt_lang and is sent alongside the chosen
            // lang.
            MLInit.getLanguageId(txt) { txt_lang ->
                LOG.showLog(
                    "txt_lang = ${txt_lang};" +
                            " txt = ${txt};" +
                            " lang = ${langLocal};"
                )
                // The request type follows typeTaskView; audio id and amplitudes are attached when
                // a recording exists and are null otherwise.
                if (typeTaskView == TypeTaskView.Rewrite.title) {
                    // Settings whose switch is off are sent as null, so only options the user
                    // turned on reach the request.
                    viewModel.rewriteNewTask(
                        RewriteNewRM(
                            rewrite_id = if (isStyleUI) task_type_id else null,
                            message = txt,
                            text_length = if (isLengthUI) length else null,
                            lang = langLocal,
                            txt_lang = txt_lang,
                            audio_id = audioDetected?.audioId,
                            audio_json = audioDetected?.amplitudes
                        )
                    )
                } else if (typeTaskView == TypeTaskView.Essay.title) {
                    viewModel.essayNewTask(
                        EssayNewM(
                            essay_id = if (isStyleUI) task_type_id else null,
                            message = txt,
                            text_length = if (isLengthUI) length else null,
                            lang = langLocal,
                            txt_lang = txt_lang,
                            audio_id = audioDetected?.audioId,
                            audio_json = audioDetected?.amplitudes
                        )
                    )
                } else if (typeTaskView == TypeTaskView.Homework.title) {
                    // Homework sends the subject id and the length without checking the switches.
                    viewModel.homeworkNewTask(
                        HomeworkNewTaskRM(
                            homework_id = task_type_id,
                            message = txt,
                            lang = langLocal,
                            txt_lang = txt_lang,
                            text_length = length,
                            audio_id = audioDetected?.audioId,
                            audio_json = audioDetected?.amplitudes
                        )
                    )
                }
            }

            // Reset right after starting detection, not inside the callback, so this happens in
            // the current composition however long detection takes.
            Me.workLanguage = null
            lang = ""
        } else {
            // lang is cleared just below, so the language is kept in the view model as tempLang
            // for the request built once the upload succeeds.
            viewModel.setTempLang(lang)
            // gptPhoto is non-null in this branch; the current activity is passed along with the
            // bitmap and the language.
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
    // Draws the screen; the callbacks write the saveable vars above or call the view models.
    // setLang stores its argument in Me.workLanguage, an empty one as null, and sets lang to
    // English.title; on the next composition a non-null Me.workLanguage overwrites lang, so the
    // argument wins. Example: setLang("") leaves Me.workLanguage null and lang English.title, so a
    // send still happens. clear drops language, detected inputs, result and task photo, returning
    // to form mode.
    Rewrite_View(
        isStyle = isStyleUI,
        isLength = isLengthUI,
        nav = nav,
        clearAllPhotos = { viewModel.ClearPhotosForExam12() },
        examList1 = listPhotos1,
        examList2 = listPhotos2,
        addPhoto1 = {
            appViewModel.setCropPhoto(it)
            viewModel.AddPhotoForExam1(it)
        },
        addPhoto2 = { viewModel.AddPhotoForExam2(it) },
        gptPhoto = gptPhoto,
        setGptPhoto = { viewModel.setGptPhoto(it) },
        deletePhoto1 = { viewModel.DeletePhotoForExam1(it) },
        deletePhoto2 = { viewModel.DeletePhotoForExam2(it) },
        typeTaskView = typeTaskView,
        taskResult = detected_text,
        clearTaskResult = {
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
        examType = exam_type,
        audioDetected = audioDetected,
        clearAudioDetected = { appViewModel.setAudioDetected() },
        clearAudioTextDetected = { appViewModel.clearAudioTextDetected() },
        setAudioAmplitudes = { amplitudes ->
            appViewModel.setAudioDetected(
                audioDetected?.copy(amplitudes = amplitudes)
            )
        },
        photoDetected = photoDetected,
        photoTextDetected = photoTextDetected,
        removePhoto = { appViewModel.setPhotoDetected() },
        clear = {
            Me.workLanguage = null
            lang = ""
            appViewModel.setAudioDetected()
            appViewModel.setPhotoDetected()
            appViewModel.setPhotoTextDetected()
            appViewModel.setDetectedText()
            viewModel.setGptPhoto()
        },
        clearTextDetected = { appViewModel.setPhotoTextDetected() },
        setText = { txt = it },
        setSubject = { subject = it },
        setLength = { length = it },
        setIsStyle = { isStyleUI = it },
        setIsLength = { isLengthUI = it },
        taskTypeId = task_type_id,
        setTaskTypeId = { task_type_id = it },
        writeExamToBackend = {
            viewModel.examNewTask(it)
        },
        setResult = {
            appViewModel.setDetectedText(it)
        }
    )

    // A successful rewrite stores the returned message as detectedText, which switches the view to
    // result mode. The state is reset right after, so this success is not handled again on the
    // next composition; a success without a message only resets.
    if (rewriteTaskRes is ApiResult.Success) {
        rewriteTaskRes?.data?.let { data ->
            data.message?.let {
                appViewModel.setDetectedText(it)
            }
        }
        viewModel.RewriteNewTaskReset()
    }
    // Overlay while the request runs; its click does nothing, so it stays until the state changes.
    if (rewriteTaskRes is ApiResult.Loading) {
        ShowLoadOrError(loading = true, onClick = {})
    }
    // A missing error text is shown as ""; tapping the overlay resets the state, which hides it.
    if (rewriteTaskRes is ApiResult.Error) {
        val error = rewriteTaskRes.error
        ShowLoadOrError(error = true, errorMessage = error ?: "", onClick = {
            viewModel.RewriteNewTaskReset()
        })
    }

    // Same handling as for rewrite, for the essay request.
    if (essayTaskRes is ApiResult.Success) {
        essayTaskRes?.data?.let { data ->
            data.message?.let {
                appViewModel.setDetectedText(it)
            }
        }
        viewModel.EessayNewTaskReset()
    }
    if (essayTaskRes is ApiResult.Loading) {
        ShowLoadOrError(loading = true, onClick = {})
    }
    if (essayTaskRes is ApiResult.Error) {
        val error = essayTaskRes.error
        ShowLoadOrError(error = true, errorMessage = error ?: "", onClick = {
            viewModel.EessayNewTaskReset()
        })
    }

    // Same handling as for rewrite, for the homework request.
    if (homeworkTaskRes is ApiResult.Success) {
        homeworkTaskRes?.data?.let { data ->
            data.message?.let {
                appViewModel.setDetectedText(it)
            }
        }
        viewModel.HomeworkNewTaskReset()
    }
    if (homeworkTaskRes is ApiResult.Loading) {
        ShowLoadOrError(loading = true, onClick = {})
    }
    if (homeworkTaskRes is ApiResult.Error) {
        val error = homeworkTaskRes.error
        ShowLoadOrError(error = true, errorMessage = error ?: "", onClick = {
            viewModel.HomeworkNewTaskReset()
        })
    }

    // Processing results carry nothing used here, so success only resets the state.
    if (rewriteProcessRes is ApiResult.Success) {
        viewModel.RewriteProcessTaskReset()
    }
    if (rewriteProcessRes is ApiResult.Loading) {
        ShowLoadOrError(loading = true, onClick = {})
    }
    if (rewriteProcessRes is ApiResult.Error) {
        val error = rewriteProcessRes.error
        ShowLoadOrError(error = true, errorMessage = error ?: "", onClick = {
            viewModel.RewriteProcessTaskReset()
        })
    }

    // Same as rewrite processing, for essays.
    if (essayProcessRes is ApiResult.Success) {
        viewModel.EssayProcessTaskReset()
    }
    if (essayProcessRes is ApiResult.Loading) {
        ShowLoadOrError(loading = true, onClick = {})
    }
    if (essayProcessRes is ApiResult.Error) {
        val error = essayProcessRes.error
        ShowLoadOrError(error = true, errorMessage = error ?: "", onClick = {
            viewModel.EssayProcessTaskReset()
        })
    }

    // Same as rewrite processing, for homework.
    if (homeworkProcessRes is ApiResult.Success) {
        viewModel.HomeworkProcessTaskReset()
    }
    if (homeworkProcessRes is ApiResult.Loading) {
        ShowLoadOrError(loading = true, onClick = {})
    }
    if (homeworkProcessRes is ApiResult.Error) {
        val error = homeworkProcessRes.error
        ShowLoadOrError(error = true, errorMessage = error ?: "", onClick = {
            viewModel.HomeworkProcessTaskReset()
        })
    }

    // Second step of a photo send: once the upload returns an img_url, the task is created with
    // that URL instead of a message, using the tempLang stored before the upload. This path sends
    // no txt_lang and no audio.
    if (imageUploadRes is ApiResult.Success) {
        imageUploadRes?.data?.let { data ->
            data.img_url?.let {
                LOG.showLog("RES IMAGE = ${it}")
                // Style and length follow the same rules as the text path: null when switched off,
                // while homework always sends its id and length.
                if (typeTaskView == TypeTaskView.Rewrite.title) {
                    viewModel.rewriteNewTask(
                        RewriteNewRM(
                            rewrite_id = if (isStyleUI) task_type_id else null,
                            text_length = if (isLengthUI) length else null,
                            lang = viewModel.tempLang,
                            img_url = it
                        )
                    )
                } else if (typeTaskView == TypeTaskView.Essay.title) {
                    viewModel.essayNewTask(
                        EssayNewM(
                            essay_id = if (isStyleUI) task_type_id else null,
                            text_length = if (isLengthUI) length else null,
                            lang = viewModel.tempLang,
                            img_url = it
                        )
                    )
                } else if (typeTaskView == TypeTaskView.Homework.title) {
                    viewModel.homeworkNewTask(
                        HomeworkNewTaskRM(
                            homework_id = task_type_id,
                            lang = viewModel.tempLang,
                            text_length = length,
                            img_url = it
                        )
                    )
                }
            }
        }
        // Reset even when the response has no img_url, in which case no task is created.
        viewModel.ImageUploadReset()
    }
    // Overlay while the photo uploads.
    if (imageUploadRes is ApiResult.Loading) {
        ShowLoadOrError(loading = true, onClick = {})
    }
    // Upload error; tapping resets the state and hides the overlay.
    if (imageUploadRes is ApiResult.Error) {
        val error = imageUploadRes.error
        ShowLoadOrError(error = true, errorMessage = error ?: "", onClick = {
            viewModel.ImageUploadReset()
        })
    }
}

/**
 * Stateless with respect to requests: it gets values from Rewrite and reports changes through
 * callbacks. It keeps its own UI state too: which slot asked for a photo, exam subtype flags, zoom
 * and a local copy of the text. taskResult picks the mode: null shows the form and send button,
 * non-null shows the chosen settings and the answer.
 */
@Composable
fun Rewrite_View(
    isStyle: Boolean = false,
    isLength: Boolean = false,
    nav: NavHostController? = null,
    clearAllPhotos: () -> Unit = {},
    examList1: SnapshotStateList<Bitmap> = mutableStateListOf(),
    examList2: SnapshotStateList<Bitmap> = mutableStateListOf(),
    addPhoto1: (Bitmap) -> Unit = {},
    addPhoto2: (Bitmap) -> Unit = {},
    gptPhoto: Bitmap? = null,
    setGptPhoto: (Bitmap) -> Unit = {},
    deletePhoto1: (Bitmap) -> Unit = {},
    deletePhoto2: (Bitmap) -> Unit = {},
    typeTaskView: String = TypeTaskView.Exams.title,
    taskResult: String? = null,
    clearTaskResult: () -> Unit = {},
    essayList: ArrayList<EssayM> = ArrayList(),
    rewriteList: ArrayList<GenreM> = ArrayList(),
    homeworkList: ArrayList<HomeworkM> = ArrayList(),
    lang: String = "",
    subject: String = "",
    setLang: (String) -> Unit = {},
    setSubject: (String) -> Unit = {},
    examType: String = "",
    audioDetected: AudioDetectText? = null,
    clearAudioDetected: () -> Unit = {},
    clearAudioTextDetected: () -> Unit = {},
    setAudioAmplitudes: (List<Int>) -> Unit = {},
    photoDetected: Bitmap? = null,
    photoTextDetected: String? = null,
    removePhoto: () -> Unit = {},
    clear: () -> Unit = {},
    clearTextDetected: () -> Unit = {},
    setText: (String) -> Unit = {},
    taskTypeId: Int = 1,
    setTaskTypeId: (Int) -> Unit = {},
    setLength: (Int) -> Unit = {},
    setIsStyle: (Boolean) -> Unit = {},
    setIsLength: (Boolean) -> Unit = {},
    writeExamToBackend: (ExamNewRM) -> Unit = {},
    setResult: (String) -> Unit = {}
) {

    // The camera is another screen, so the requesting slot is remembered here and the photo is
    // routed when it comes back as photoDetected; OtherPhoto is the task photo of non-exam types.
    var typeLoadPhoto1 by rememberSaveable { mutableStateOf(TaskPhotoType.OtherPhoto) }

    // Flags of the chosen exam subtype; the writing flags hide the first photo group and its
    // title.
    var isReading by rememberSaveable { mutableStateOf(false) }
    var isScience by rememberSaveable { mutableStateOf(false) }
    var isWriting by rememberSaveable { mutableStateOf(false) }
    var isIndependentWriting by rememberSaveable { mutableStateOf(false) }
    var isAnalyticWriting by rememberSaveable { mutableStateOf(false) }

    rememberCoroutineScope()

    var isRemovePhoto by rememberSaveable { mutableStateOf(false) }
    var isLoadingGemini by rememberSaveable { mutableStateOf(false) }

    // Id and title of the exam subtype picked in flowsRows; the title is turned into the subtype
    // id when the exam is sent and is shown as a chip with the result.
    var typeExam by rememberSaveable { mutableStateOf(0) }
    var typeExamTitle by rememberSaveable { mutableStateOf("") }
    // Local copy of the length for the slider and the result chips; the parent gets it through
    // setLength. Both start at 250.
    var length by rememberSaveable { mutableStateOf(250) }
    // While true only the zoomed result is drawn, and back closes the zoom first.
    var zoom by rememberSaveable { mutableStateOf(false) }
    // Set by the send button and consumed at the end of this function, where it calls setLang.
    var showLanguages by rememberSaveable { mutableStateOf(false) }
    // Text shown in the input, kept in step with the parent through setText. For exams it is
    // overwritten below with a fixed value or "" depending on the second photo group.
    var txt by rememberSaveable { mutableStateOf("") }

    // Text recognised from a photo
    if (photoTextDetected != null) {
        // For exams recognised text is dropped: it is cleared but not copied into the input.
        if (typeTaskView != TypeTaskView.Exams.title) {
            txt = photoTextDetected
        }
        // Cleared during composition so the same recognised text is not applied again.
        clearTextDetected()
        if (typeTaskView != TypeTaskView.Exams.title) {
            setText(photoTextDetected)
        }
    }

    // Text recognised from a voice recording
    audioDetected?.audioTextDetected?.let {
        // Recognised speech replaces the typed text; only the text part of audioDetected is
        // cleared, so the recording itself stays and is still sent.
        txt = it
        clearAudioTextDetected()
        setText(it)
    }

    // Back first closes the zoomed result, then leaves result mode by clearing everything, and
    // only when neither applies pops the screen.
    BackPressHandler {
        if (zoom) {
            zoom = false
        } else if (taskResult != null) {
            txt = ""
            zoom = false
            clear()
        } else {
            nav?.popBackStack()
        }
    }

    // The whole screen scrolls vertically, so long inputs and answers fit.
    Column(modifier = Modifier
        .then(PaddingModifiers())
        .fillMaxSize()
        .verticalScroll(rememberScrollState())) {
        // In result mode the title is hidden and a cross is shown; tapping it clears text and
        // result and returns to the form.
        TaskToolbar(
            if (taskResult == null) getTitleForTask(typeTaskView) else "",
            controller = nav,
            cross = taskResult != null,
            onCLick = {
                txt = ""
                zoom = false
                clear()
            },
        )

        // Shows the result full screen when zoom is true; the callback closes it.
        zoomContent(zoom, getTitleForTask(typeTaskView), taskResult, lang, length) {
            zoom = false
        }

        // Everything else is drawn only while not zoomed.
        if (!zoom) {
            // Choose exam subject and exam type
            if (taskResult == null && typeTaskView == TypeTaskView.Exams.title) {
                TaskTitleMini(
                    stringResource(id = R.string.subject_title)
                )
                // Shows the name of the current exam type; the chosen type comes back through
                // Me.examType, which Rewrite reads.
                buttonChooseSettings(examType.getExamName(), 10, 20) {
                    nav?.navigate(ScreensTitles.ExamSubjectsBack.title)
                }
                // The picked subtype id, title and flags are stored together, so the photo groups
                // shown and the subtype id sent stay consistent.
                flowsRows(examType, typeExam) { id, reading, science, writing, independentWriting, analyticWriting, title ->
                    typeExam = id
                    typeExamTitle = title
                    isReading = reading
                    isScience = science
                    isWriting = writing
                    isIndependentWriting = independentWriting
                    isAnalyticWriting = analyticWriting
                }
            }

            // Search in homework subject
            if (typeTaskView == TypeTaskView.Homework.title && taskResult == null) {
                // Shows the name for taskTypeId, or the first subject's name when no id matches.
                // Example: ids 5 and 6 with taskTypeId 1 show the name of id 5. An empty list
                // gives "".
                var name = homeworkList.find { it.id == taskTypeId }?.name ?: ""
                if (name.isEmpty() && homeworkList.isNotEmpty()) {
                    name = homeworkList[0].name ?: ""
                }
                TaskTitleMini(
                    stringResource(id = R.string.subject_title)
                )
                // The subject screen reports the choice through Me.workSubject, which Rewrite
                // applies to task_type_id.
                buttonChooseSettings(name, 10, 20) {
                    nav?.navigate(ScreensTitles.Subjects.title)
                }
            }

            if (typeTaskView == TypeTaskView.Exams.title) {
                // Choose Pictures Line
                if (!isWriting && !isIndependentWriting && !isAnalyticWriting) {
                    // && binds tighter than ||, so the title shows in form mode, and in result
                    // mode only when the first group has photos. The second argument is true only
                    // in form mode.
                    ExamTitle1(
                        examList1.isNotEmpty() && taskResult != null || taskResult == null,
                        taskResult == null
                    )
                }
            } else {
                // Photo and audio entries are active only while no task photo is chosen and no
                // result is shown; the camera entry marks the returned photo as the task photo.
                TaskLine(
                    getInputTitleTask(typeTaskView),
                    gptPhoto == null && taskResult == null,
                    {
                        typeLoadPhoto1 = TaskPhotoType.OtherPhoto
                        nav?.navigate(ScreensTitles.TakePhoto.title)
                    },
                    {
                        nav?.navigate(ScreensTitles.RecordAudio.title)
                    }
                )
            }

            // A recording URL shows a waveform; the amplitudes it reports are stored in
            // audioDetected and sent with the task.
            audioDetected?.audioUrlDetected?.let {
                LOG.showLog("RES URLS=$it")
                ShowWaveProgressAfterRecord(it) { amplitudes ->
                    setAudioAmplitudes(amplitudes)
                }
            }

            // Put a newly taken photo where it was requested from
            if (photoDetected != null) {
                // Example: the "+" of the second group set typeLoadPhoto1 to Exam2Photo, so the
                // returned photo goes into examList2.
                when (typeLoadPhoto1) {
                    TaskPhotoType.Exam1Photo -> addPhoto1(photoDetected)
                    TaskPhotoType.Exam2Photo -> addPhoto2(photoDetected)
                    TaskPhotoType.OtherPhoto -> setGptPhoto(photoDetected)
                    else -> {}
                }
                // Clearing the photo right away keeps it from being added again on the next
                // composition.
                removePhoto()
            }

            if (typeTaskView != TypeTaskView.Exams.title) {
                // Order matters: a recording hides both input and photo; otherwise the text is
                // shown when no photo was chosen, and the photo preview when one was.
                when {
                    audioDetected != null -> {}
                    gptPhoto == null -> {
                        if (taskResult == null) {
                            Box(
                                modifier = Modifier.padding(
                                    start = dimensionResource(id = R.dimen.left_right_padding_mini),
                                    end = dimensionResource(id = R.dimen.left_right_padding_mini)
                                )
                            ) {
                                // Edits go to the local txt and to the parent, whose copy is the
                                // one sent; length is limited by ALL_CONST.TASK_LENGTH.
                                DefaultInput(
                                    password = false,
                                    def = txt,
                                    placeholder = getInputHintTask(typeTaskView),
                                    limitNum = ALL_CONST.TASK_LENGTH,
                                    singleLine = false,
                                    maxLines = 20,
                                    keyboardType = KeyboardType.Text,
                                    error = false,
                                    onChanged = {
                                        txt = it
                                        setText(it)
                                    }
                                )
                            }
                        } else {
                            // In result mode the sent text is shown read-only above the answer.
                            DefaultText(
                                txt,
                                textAlign = TextAlign.Start,
                                paddingTop = 10,
                                color = colorResource(id = R.color.text_color_def),
                                paddingStart = dimensionResource(id = R.dimen.left_right_padding_mini).value.toInt(),
                                paddingBottom = dimensionResource(id = R.dimen.padding_bottom).value.toInt(),
                                paddingRight = dimensionResource(id = R.dimen.left_right_padding_mini).value.toInt(),
                                maxLines = 99
                            )
                        }
                    }
                    else -> {
                        Image(
                            bitmap = gptPhoto.asImageBitmap(),
                            contentDescription = "",
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(200.dp)
                                .padding(dimensionResource(id = R.dimen.left_right_padding_mini))
                                .clip(RoundedCornerShape(8.dp)),
                            contentScale = ContentScale.Crop
                        )
                    }
                }

                // NOTES Editing
                if (taskResult == null && (txt.isNotEmpty() || gptPhoto != null)) {
                    // Offered only before a result and when there is something to remove; clear
                    // also drops the task photo, the recording and the language.
                    removeContent {
                        txt = ""
                        clear()
                    }
                }
            } else {
                // View all Pictures exam1
                if (taskResult == null) {
                    // Writing subtypes take no first-group photos, so the row is hidden for them.
                    if (!isWriting && !isIndependentWriting && !isAnalyticWriting) {
                        LazyRow(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 12.dp, bottom = 12.dp),
                            contentPadding = PaddingValues(
                                start = dimensionResource(id = R.dimen.left_right_padding_mini),
                                end = dimensionResource(id = R.dimen.left_right_padding_mini)
                            ),
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            userScrollEnabled = true
                        ) {
                            // Tapping a photo deletes it at once, without confirmation.
                            for (bitmap in examList1) {
                                item {
                                    Image(
                                        bitmap = bitmap.asImageBitmap(),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .size(100.dp)
                                            .clip(RoundedCornerShape(8.dp))
                                            .clickable { deletePhoto1(bitmap) },
                                        contentScale = ContentScale.Crop
                                    )
                                }
                            }
                            // The last item adds a photo: it marks the first group as target
                            // before opening the camera.
                            item {
                                Box(
                                    modifier = Modifier
                                        .size(100.dp)
                                        .clip(RoundedCornerShape(8.dp))
                                        .clickable {
                                            typeLoadPhoto1 = TaskPhotoType.Exam1Photo
                                            nav?.navigate(ScreensTitles.TakePhoto.title)
                                        },
                                    contentAlignment = Alignment.Center
                                ) {
                                    BasicText("+")
                                }
                            }
                        }
                    }
                } else {
                    // In result mode photos are shown full width and cannot be deleted.
                    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        for (bitmap in examList1) {
                            examImg(bitmap)
                        }
                    }
                }

                // Same precedence as the first title; the second argument is also false for the
                // writing subtype.
                ExamTitle2(
                    examList2.isNotEmpty() && taskResult != null || taskResult == null,
                    !isWriting && taskResult == null
                )

                // View all Pictures exam2
                if (taskResult == null) {
                    // Second group row, built like the first but shown in form mode for every
                    // subtype.
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp),
                        contentPadding = PaddingValues(
                            start = dimensionResource(id = R.dimen.left_right_padding_mini),
                            end = dimensionResource(id = R.dimen.left_right_padding_mini)
                        ),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        userScrollEnabled = true
                    ) {
                        for (bitmap in examList2) {
                            item {
                                Image(
                                    bitmap = bitmap.asImageBitmap(),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(100.dp)
                                        .clip(RoundedCornerShape(8.dp))
                                        .clickable { deletePhoto2(bitmap) },
                                    contentScale = ContentScale.Crop
                                )
                            }
                        }
                        item {
                            Box(
                                modifier = Modifier
                                    .size(100.dp)
                                    .clip(RoundedCornerShape(8.dp))
                                    .clickable {
                                        // Marks the second group as target, so the returned photo
                                        // is routed to addPhoto2.
                                        typeLoadPhoto1 = TaskPhotoType.Exam2Photo
                                        nav?.navigate(ScreensTitles.TakePhoto.title)
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                BasicText("+")
                            }
                        }
                    }
                } else {
                    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        for (bitmap in examList2) {
                            examImg(bitmap)
                        }
                    }
                }

                // Exam result mode shows exam type and subtype as chips, plus a link to edit.
                if (taskResult != null) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = dimensionResource(id = R.dimen.left_right_padding_mini),
                                end = dimensionResource(id = R.dimen.left_right_padding_mini)
                            )
                    ) {
                        simpleChip(examType.getExamName())
                        simpleChip(typeExamTitle)
                    }
                    Box(modifier = Modifier.padding(start = 10.dp)) {
                        // clearTaskResult empties the second photo group and the result, returning
                        // to the form with the first group kept.
                        DefaultTextButton(
                            title = stringResource(id = R.string.edit_exam),
                            underLine = true,
                            fontWeight = false,
                            buttonWidthAuto = true,
                            onClick = {
                                clearTaskResult()
                            }
                        )
                    }
                }

                // A non-empty text enables the send button for exams
                if (examList2.isNotEmpty()) {
                    // This runs on every composition, so for exams any typed or recognised text is
                    // replaced by this value.
                    txt = "Exams"
                } else {
                    txt = ""
                }
            }

            // Form mode; style and length options exist only for rewrite and essay.
            if (taskResult == null) {
                if (typeTaskView != TypeTaskView.Homework.title && typeTaskView != TypeTaskView.Exams.title) {
                    // Turning style on makes the request carry taskTypeId as rewrite_id or
                    // essay_id.
                    RadioLine(stringResource(id = R.string.style_title), 20, isStyle) {
                        setIsStyle(it)
                    }
                    if (isStyle) {
                        if (typeTaskView == TypeTaskView.Rewrite.title) {
                            // Rewrite and essay use different lists but write the same taskTypeId.
                            StyleLine(taskTypeId, rewriteList) {
                                setTaskTypeId(it)
                            }
                        } else if (typeTaskView == TypeTaskView.Essay.title) {
                            StyleLineEssay(taskTypeId, essayList) {
                                setTaskTypeId(it)
                            }
                        }
                    }
                    // Length switch; the slider is shown only while it is on.
                    RadioLine(stringResource(id = R.string.lenght_title), 20, isLength) {
                        setIsLength(it)
                    }
                    if (isLength) {
                        SliderLine(length) {
                            length = it
                            setLength(it)
                        }
                    }
                }
                Spacer(modifier = Modifier.weight(1f))
                // Enabled with text, a task photo or a recording. Exams are sent at once; other
                // types only set showLanguages, and the request itself starts in Rewrite after
                // setLang.
                DefaultFieldButton(
                    title = getButtonTitleForTask(typeTaskView),
                    enabled = txt.isNotEmpty() || gptPhoto != null || audioDetected != null,
                    paddingLeftRight = dimensionResource(id = R.dimen.left_right_padding_mini).value.toInt(),
                    paddingBottom = dimensionResource(id = R.dimen.padding_bottom).value.toInt(),
                    onClick = {
                        if (typeTaskView == TypeTaskView.Exams.title) {
                            // The exam id comes from the type name and the subtype id from the
                            // picked subtype title; the last two arguments are fixed strings.
                            writeExamToBackend(
                                ExamNewRM(
                                    examType.getExamId(),
                                    typeExamTitle.getExamSubtypeId(),
                                    "\u0412\u043e\u043f\u0440\u043e\u0441",
                                    "\u041e\u0442\u0432\u0435\u0442"
                                )
                            )
                        } else {
                            // Handled at the end of this function during the same composition.
                            showLanguages = true
                        }
                    }
                )
            } else {
                // Chosen settings of the finished task
                Row {
                    // Result mode shows chips only for the settings that were on; the style chip
                    // shows the name found for taskTypeId, or "" if none matches.
                    if (typeTaskView == TypeTaskView.Rewrite.title) {
                        val name = rewriteList.find { it.id == taskTypeId }?.name ?: ""
                        if (isLength) {
                            ItemPostType(
                                TypePost.Type4.title,
                                txt = stringResource(id = R.string.words) + " " + length
                            )
                        }
                        if (isStyle) {
                            ItemPostType(TypePost.Type4.title, txt = name)
                        }
                    } else if (typeTaskView == TypeTaskView.Essay.title) {
                        val name = essayList.find { it.id == taskTypeId }?.name ?: ""
                        if (isLength) {
                            ItemPostType(
                                TypePost.Type1.title,
                                txt = stringResource(id = R.string.words) + " " + length
                            )
                        }
                        if (isStyle) {
                            ItemPostType(TypePost.Type1.title, txt = name)
                        }
                    } else if (typeTaskView == TypeTaskView.Homework.title) {
                        // Homework always shows its subject chip, matching the subject id it
                        // always sends.
                        val name = homeworkList.find { it.id == taskTypeId }?.name ?: ""
                        ItemPostType(TypePost.Type3.title, txt = name)
                    } else if (typeTaskView == TypeTaskView.Exams.title) {
                    } else {
                    }
                }
                // Homework labels the result as an answer, the others reuse the screen title.
                val resultTitle = if (typeTaskView == TypeTaskView.Homework.title) {
                    stringResource(id = R.string.answer)
                } else {
                    getTitleForTask(typeTaskView)
                }
                // Tapping the result opens the zoomed view.
                writeResult(taskResult, resultTitle, zoom, getComposableActivity()) {
                    zoom = true
                }
                if (typeTaskView == TypeTaskView.Exams.title) {
                    // For exams the button shows the answered label and starts over by clearing
                    // text and result.
                    DefaultFieldButton(
                        title = getButtonTitleForTask(typeTaskView, taskResult),
                        enabled = txt.isNotEmpty() || gptPhoto != null || audioDetected != null,
                        paddingLeftRight = dimensionResource(id = R.dimen.left_right_padding_mini).value.toInt(),
                        paddingBottom = dimensionResource(id = R.dimen.padding_bottom).value.toInt(),
                        onClick = {
                            txt = ""
                            clear()
                        }
                    )
                }
            }
        }
    }

    // Consumed at once: reset first, then setLang with the detection value, which in Rewrite
    // leaves lang non-empty and so starts the send.
    if (showLanguages) {
        showLanguages = false
        setLang(LanguagesTitles.English.detect)
    }

    // Confirmation dialog; the first action only dismisses, the second also removes the photo.
    if (isRemovePhoto) {
        AlertDialogExample(
            {
                isRemovePhoto = false
            },
            {
                isRemovePhoto = false
                removePhoto()
            },
            stringResource(id = R.string.remove_photo)
        )
    }

    if (isLoadingGemini) {
        DialogWithImage()
    }
}

/**
 * Returns the value held by the state; a composable reading it this way recomposes when the value
 * changes.
 */
private fun readTaskPhotoType(state: MutableState<TaskPhotoType>): TaskPhotoType = state.value

private fun readIsReading(state: MutableState<Boolean>): Boolean = state.value

/**
 * Writing value through the snapshot system makes every composable that read this state recompose.
 */
private fun writeIsReading(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readIsScience(state: MutableState<Boolean>): Boolean = state.value

private fun writeIsScience(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readIsWriting(state: MutableState<Boolean>): Boolean = state.value

private fun writeIsWriting(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readIsIndependentWriting(state: MutableState<Boolean>): Boolean = state.value

private fun writeIsIndependentWriting(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readIsAnalyticWriting(state: MutableState<Boolean>): Boolean = state.value

private fun writeIsAnalyticWriting(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readIsRemovePhoto(state: MutableState<Boolean>): Boolean = state.value

private fun writeIsRemovePhoto(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readIsLoadingGemini(state: MutableState<Boolean>): Boolean = state.value

private fun writeIsLoadingGemini(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

/**
 * Same read and write pattern for the exam subtype id.
 */
private fun readTypeExam(state: MutableState<Int>): Int = state.value

private fun writeTypeExam(state: MutableState<Int>, i: Int) {
    state.value = i
}

private fun readTypeExamTitle(state: MutableState<String>): String = state.value

/**
 * Same pattern for the length value.
 */
private fun readLength(state: MutableState<Int>): Int = state.value

private fun writeLength(state: MutableState<Int>, i: Int) {
    state.value = i
}

private fun readZoom(state: MutableState<Boolean>): Boolean = state.value

private fun writeZoom(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun readShowLanguages(state: MutableState<Boolean>): Boolean = state.value

private fun writeShowLanguages(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

/**
 * Returns the current text held by the state.
 */
private fun readTxt(state: MutableState<String>): String = state.value

/**
 * Field-like button showing the current choice with a down arrow; tapping anywhere on it runs
 * choose.
 */
@Composable
fun buttonChooseSettings(
    title: String = "",
    paddingTop: Int = 0,
    paddingBottom: Int = 0,
    choose: () -> Unit = {},
) {
    // An own interaction source with indication null, so taps show no ripple.
    val source = remember { MutableInteractionSource() }
    // The height includes both paddings. Example: top 10 and bottom 20 give 85dp, of which 55dp is
    // the drawn field. clickable comes before padding, so the padded area also takes taps, while
    // background and border are drawn inside the padding.
    Row(
        modifier = Modifier
            .height((55 + paddingTop + paddingBottom).dp)
            .clickable(
                interactionSource = source,
                indication = null,
                onClick = { choose() },
            )
            .padding(
                start = dimensionResource(R.dimen.left_right_padding_mini),
                top = paddingTop.dp,
                end = dimensionResource(R.dimen.left_right_padding_mini),
                bottom = paddingBottom.dp,
            )
            .background(
                color = colorResource(R.color.field_background),
                shape = RoundedCornerShape(8.dp),
            )
            .border(
                width = (1).dp,
                color = colorResource(R.color.dot_color_inactive),
                shape = RoundedCornerShape(8.dp),
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the title take the width left over by the 30dp arrow.
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .padding(start = dimensionResource(R.dimen.left_right_padding_micro)),
            fontSize = 16.sp,
        )
        val painter: Painter = painterResource(R.drawable.arrow_down)
        Image(
            painter = painter,
            contentDescription = "",
            modifier = Modifier
                .size(30.dp)
                .padding(end = dimensionResource(R.dimen.left_right_padding_micro)),
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * Выбирает заголовок экрана в зависимости от типа задачи.
 *
 * @param task Название текущей задачи (по умолчанию Rewrite).
 * @return Локализованный заголовок для экрана.
 */
@Composable
fun getTitleForTask(task: String = TypeTaskView.Rewrite.title): String {
    // Line breaks are removed from the homework and exam strings so the title stays on one line;
    // Notes is matched by its screen title, and any other value gives "".
    return when (task) {
        TypeTaskView.Rewrite.title -> stringResource(R.string.rewrite_title)
        TypeTaskView.Essay.title -> stringResource(R.string.table_menu3)
        TypeTaskView.Homework.title -> stringResource(R.string.table_menu2).replace("\n", "")
        TypeTaskView.Exams.title -> stringResource(R.string.table_menu1).replace("\n", "")
        ScreensTitles.Notes.title -> stringResource(R.string.table_menu5)
        else -> {""}
    }
}

@Composable
fun getButtonTitleForTask(task: String = TypeTaskView.Rewrite.title, examStatus: String? = null): String {
    // For Exams a non-null status, here the result text, switches to the answered label.
    return when (task) {
        TypeTaskView.Rewrite.title -> stringResource(R.string.bt_rewrite)
        TypeTaskView.Essay.title -> stringResource(R.string.bt_write)
        TypeTaskView.Homework.title -> stringResource(R.string.bt_get_answer)
        TypeTaskView.Exams.title -> if (examStatus != null) stringResource(R.string.bt_get_answered) else stringResource(R.string.bt_get_answer)
        else -> {""}
    }
}

@Composable
fun examImg(bitmap: Bitmap) {
    // Fit shows the whole photo, with LightGray filling any space left by a different aspect
    // ratio; clip comes after the padding, so only the photo area gets rounded corners.
    Image(
        bitmap = bitmap.asImageBitmap(),
        contentDescription = "",
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp)
            .padding(horizontal = dimensionResource(R.dimen.left_right_padding_mini))
            .padding(vertical = 10.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.LightGray),
        contentScale = ContentScale.Fit
    )
}

/**
 * Преобразует [Bitmap] конфигурации HARDWARE в программный формат [Bitmap.Config.ARGB_8888].
 *
 * @receiver Исходное изображение.
 * @return Новый [Bitmap] с программной конфигурацией или исходное, если оно уже такое.
 */
fun Bitmap.toSoftwareBitmap(): Bitmap {
    // HARDWARE bitmaps keep their pixels in graphics memory and cannot be read pixel by pixel; the
    // copy is immutable (false), and the non-null assertion throws if copying fails.
    return if (config == Bitmap.Config.HARDWARE) {
        copy(Bitmap.Config.ARGB_8888, false)!!
    } else {
        this
    }
}

/**
 * Возвращает текст подсказки для поля ввода в зависимости от типа задания.
 *
 * @param task Название текущей задачи (по умолчанию Rewrite).
 * @return Локализованный hint либо пустая строка, если тип не зарегистрирован.
 */
@Composable
fun getInputHintTask(task: String = TypeTaskView.Rewrite.title): String {
    // Exams reuse the homework hint.
    return when(task) {
        TypeTaskView.Rewrite.title -> stringResource(R.string.input_hint_rewrite)
        TypeTaskView.Essay.title -> stringResource(R.string.input_hint_essay)
        TypeTaskView.Homework.title -> stringResource(R.string.input_hint_homework)
        TypeTaskView.Exams.title -> stringResource(R.string.input_hint_homework)
        else -> ""
    }
}

/**
 * Подбирает заголовок поля ввода исходя из выбранного типа.
 *
 * @param task Название текущей задачи (по умолчанию Rewrite).
 * @return Локализованный title либо пустая строка для неизвестного типа.
 */
@Composable
fun getInputTitleTask(task: String = TypeTaskView.Rewrite.title): String {
    // Exams reuse the homework title.
    return when(task) {
        TypeTaskView.Rewrite.title -> stringResource(R.string.input_title_rewrite)
        TypeTaskView.Essay.title -> stringResource(R.string.input_title_essay)
        TypeTaskView.Homework.title -> stringResource(R.string.input_title_homework)
        TypeTaskView.Exams.title -> stringResource(R.string.input_title_homework)
        else -> ""
    }
}

// Shows a photo with a small delete control at its top end.
@Composable
fun examPhotoItem(img: Bitmap? = null, onDelete: () -> Unit = { }) {
    Box(
        contentAlignment = Alignment.TopEnd // this is to show the small cancel button at the top end
    ) {
        // The button itself has no action; it only frames the photo in an 88dp square, and
        // deletion goes through the icon.
        TextButton(
            onClick = {},
            modifier = Modifier.size(88.dp),
            shape = RoundedCornerShape(0.dp),
            contentPadding = PaddingValues() // this is to prevent the padding
        ) {
            // img must be non-null here; the non-null assertion throws otherwise.
            Image(
                bitmap = img!!.asImageBitmap(),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
        }

        // Drawn after the button in the Box, so it sits on top at the top end; its click calls
        // onDelete.
        Icon(
            imageVector = Icons.Rounded.Cancel,
            contentDescription = "",
            modifier = Modifier
                .size(20.dp)
                .padding(1.dp)
                .clickable { onDelete() },
            tint = Color.White,
        )
    }
}
