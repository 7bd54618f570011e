package com.ralbevel.it.ui.main.Tasks

import android.graphics.Bitmap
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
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
import androidx.navigation.NavHostController
import com.ralbevel.it.R
import com.ralbevel.it.api.models.EssayM
import com.ralbevel.it.api.models.ExamNewRM
import com.ralbevel.it.api.models.GenreM
import com.ralbevel.it.api.models.HomeworkM
import com.ralbevel.it.app.ALL_CONST
import com.ralbevel.it.tools.BackPressHandler
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.tools.getExamId
import com.ralbevel.it.tools.getExamName
import com.ralbevel.it.tools.getExamSubtypeId
import com.ralbevel.it.ui.LanguagesTitles
import com.ralbevel.it.ui.ScreensTitles
import com.ralbevel.it.ui.TypeTaskView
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
import com.ralbevel.it.vm.AudioDetectText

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

    var typeLoadPhoto1 by rememberSaveable { mutableStateOf(TaskPhotoType.OtherPhoto) }

    var isReading by rememberSaveable { mutableStateOf(false) }
    var isScience by rememberSaveable { mutableStateOf(false) }
    var isWriting by rememberSaveable { mutableStateOf(false) }
    var isIndependentWriting by rememberSaveable { mutableStateOf(false) }
    var isAnalyticWriting by rememberSaveable { mutableStateOf(false) }

    rememberCoroutineScope()

    var isRemovePhoto by rememberSaveable { mutableStateOf(false) }
    var isLoadingGemini by rememberSaveable { mutableStateOf(false) }

    // typeExam and typeExamTitle keep the chosen subtype while the result is shown, and
    // typeExamTitle is turned into its id when sending.
    var typeExam by rememberSaveable { mutableStateOf(0) }
    var typeExamTitle by rememberSaveable { mutableStateOf("") }
    var length by rememberSaveable { mutableStateOf(0) }
    var zoom by rememberSaveable { mutableStateOf(false) }
    var showLanguages by rememberSaveable { mutableStateOf(false) }
    var txt by rememberSaveable { mutableStateOf("") }

    // Text recognised from a photo
    if (photoTextDetected != null) {
        if (typeTaskView != TypeTaskView.Exams.title) {
            txt = photoTextDetected
        }
        // The detected text is cleared even on the exam screen, where it is not used, so it is
        // consumed once and does not linger for another screen. The non-null value was already
        // captured in photoTextDetected, so setText below still gets the text after the clear.
        clearTextDetected()
        if (typeTaskView != TypeTaskView.Exams.title) {
            setText(photoTextDetected)
        }
    }

    // Text recognised from a voice recording
    audioDetected?.audioTextDetected?.let {
        txt = it
        clearAudioTextDetected()
        setText(it)
    }

    // Back closes the zoomed result first. With a result shown it resets the task and stays on
    // this screen. Only with no result does it leave the screen.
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

    Column(modifier = Modifier
        .then(PaddingModifiers())
        .fillMaxSize()
        .verticalScroll(rememberScrollState())) {
        TaskToolbar(
            if (taskResult == null) getTitleForTask(typeTaskView) else "",
            controller = nav,
            temp = taskResult != null,
            clickComplete = {
                txt = ""
                zoom = false
                clear()
            },
        )

        // This is called in every state. The rest of the screen is drawn only while zoom is false,
        // so zooming shows the result alone.
        zoomContent(zoom, getTitleForTask(typeTaskView), taskResult, lang, length) {
            zoom = false
        }

        if (!zoom) {
            // Choose exam subject and exam type
            if (taskResult == null && typeTaskView == TypeTaskView.Exams.title) {
                TaskTitleMini(
                    stringResource(id = R.string.subject_title)
                )
                buttonChooseSettings(examType.getExamName(), 10, 20) {
                    nav?.navigate(ScreensTitles.ExamSubjectsBack.title)
                }
                // The callback returns the exam subtype id, its title and the flags for its kind.
                // They are stored together so the photo sections and the result chips stay in line
                // with one chosen subtype.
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
                // If taskTypeId matches no homework subject, the first subject's name is shown
                // instead. If the list is empty the button label is an empty string.
                var name = homeworkList.find { it.id == taskTypeId }?.name ?: ""
                if (name.isEmpty() && homeworkList.isNotEmpty()) {
                    name = homeworkList[0].name ?: ""
                }
                TaskTitleMini(
                    stringResource(id = R.string.subject_title)
                )
                buttonChooseSettings(name, 10, 20) {
                    nav?.navigate(ScreensTitles.Subjects.title)
                }
            }

            if (typeTaskView == TypeTaskView.Exams.title) {
                // Choose Pictures Line
                if (!isWriting && !isIndependentWriting && !isAnalyticWriting) {
                    ExamTitle1(
                        examList1.isNotEmpty() && taskResult != null || taskResult == null,
                        taskResult == null
                    )
                }
            } else {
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

            audioDetected?.audioUrlDetected?.let {
                LOG.showLog("RES URLS=$it")
                ShowWaveProgressAfterRecord(it) { amplitudes ->
                    setAudioAmplitudes(amplitudes)
                }
            }

            // Put a newly taken photo where it was requested from
            if (photoDetected != null) {
                // typeLoadPhoto1 records which slot opened the camera, so one returned photo goes
                // to exactly one target: the first or second exam list, or the single task photo.
                // It is saveable so the choice survives leaving this screen for the camera and
                // coming back.
                when (typeLoadPhoto1) {
                    TaskPhotoType.Exam1Photo -> addPhoto1(photoDetected)
                    TaskPhotoType.Exam2Photo -> addPhoto2(photoDetected)
                    TaskPhotoType.OtherPhoto -> setGptPhoto(photoDetected)
                    else -> {}
                }
                // Consuming the photo right after routing it keeps the next recomposition from
                // adding the same bitmap to a list a second time.
                removePhoto()
            }

            if (typeTaskView != TypeTaskView.Exams.title) {
                // A voice recording takes the place of the text field and the photo, so neither is
                // shown once audio exists. Otherwise the text is editable before a result and
                // read-only after it, and a task photo replaces the text field.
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
                                DefaultInput(
                                    isPassword = false,
                                    value = txt,
                                    placeholder = getInputHintTask(typeTaskView),
                                    maxLength = ALL_CONST.TASK_LENGTH,
                                    singleLine = false,
                                    lines = 20,
                                    keyboardType = KeyboardType.Text,
                                    isError = false,
                                    withBorder = true,
                                    onValueChange = {
                                        txt = it
                                        setText(it)
                                    }
                                )
                            }
                        } else {
                            DefaultText(
                                text = txt,
                                textAlign = TextAlign.Start,
                                size = 10,
                                color = colorResource(id = R.color.text_color_def),
                                paddingStart = dimensionResource(id = R.dimen.left_right_padding_mini).value.toInt(),
                                paddingBottom = dimensionResource(id = R.dimen.padding_bottom).value.toInt(),
                                paddingEnd = dimensionResource(id = R.dimen.left_right_padding_mini).value.toInt(),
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
                    removeContent {
                        txt = ""
                        clear()
                    }
                }
            } else {
                // View all Pictures exam1
                if (taskResult == null) {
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
                            // The trailing "+" tile is always the last item, so the user can add
                            // photos even when the list is empty.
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
                    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        for (bitmap in examList1) {
                            examImg(bitmap)
                        }
                    }
                }

                ExamTitle2(
                    examList2.isNotEmpty() && taskResult != null || taskResult == null,
                    !isWriting && taskResult == null
                )

                // View all Pictures exam2
                if (taskResult == null) {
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
                        DefaultTextButton(
                            text = stringResource(id = R.string.edit_exam),
                            isUnderline = true,
                            isBold = false,
                            isWrap = true,
                            onClick = {
                                clearTaskResult()
                            }
                        )
                    }
                }

                // A non-empty text enables the send button for exams
                if (examList2.isNotEmpty()) {
                    // Exam tasks have no typed text, so this placeholder is what makes txt
                    // non-empty and enables the send button once at least one second-list photo
                    // exists; clearing it when examList2 is empty disables the button again. It is
                    // rewritten on every recomposition of this branch.
                    txt = "Exams"
                } else {
                    txt = ""
                }
            }

            if (taskResult == null) {
                if (typeTaskView != TypeTaskView.Homework.title && typeTaskView != TypeTaskView.Exams.title) {
                    RadioLine(stringResource(id = R.string.style_title), 20, isStyle) {
                        setIsStyle(it)
                    }
                    if (isStyle) {
                        // The style list depends on the task: rewrite genres or essay types. Both
                        // write the same taskTypeId.
                        if (typeTaskView == TypeTaskView.Rewrite.title) {
                            StyleLine(taskTypeId, rewriteList) {
                                setTaskTypeId(it)
                            }
                        } else if (typeTaskView == TypeTaskView.Essay.title) {
                            StyleLineEssay(taskTypeId, essayList) {
                                setTaskTypeId(it)
                            }
                        }
                    }
                    RadioLine(stringResource(id = R.string.lenght_title), 20, isLength) {
                        setIsLength(it)
                    }
                    if (isLength) {
                        // Length is held here and also passed up, so the slider keeps its position
                        // and the result chip can show it.
                        SliderLine(length) {
                            length = it
                            setLength(it)
                        }
                    }
                }
                // The weight pushes the send button to the bottom when there is room, inside a
                // vertically scrolling column.
                Spacer(modifier = Modifier.weight(1f))
                DefaultFieldButton(
                    text = getButtonTitleForTask(typeTaskView),
                    isEnabled = txt.isNotEmpty() || gptPhoto != null || audioDetected != null,
                    paddingHorizontal = dimensionResource(id = R.dimen.left_right_padding_mini).value.toInt(),
                    paddingBottom = dimensionResource(id = R.dimen.padding_bottom).value.toInt(),
                    onClick = {
                        if (typeTaskView == TypeTaskView.Exams.title) {
                            writeExamToBackend(
                                ExamNewRM(
                                    examType.getExamId(),
                                    typeExamTitle.getExamSubtypeId(),
                                    "\u0412\u043e\u043f\u0440\u043e\u0441",
                                    "\u041e\u0442\u0432\u0435\u0442"
                                )
                            )
                        } else {
                            showLanguages = true
                        }
                    }
                )
            } else {
                // Chosen settings of the finished task
                Row {
                    if (typeTaskView == TypeTaskView.Rewrite.title) {
                        val name = rewriteList.find { it.id == taskTypeId }?.name ?: ""
                        // Length and style chips appear only for the options that were switched
                        // on, so a task sent with neither shows no chips.
                        if (isLength) {
                            ItemPostType(
                                TypePost.Type4.title,
                                text = stringResource(id = R.string.words) + " " + length
                            )
                        }
                        if (isStyle) {
                            ItemPostType(TypePost.Type4.title, text = name)
                        }
                    } else if (typeTaskView == TypeTaskView.Essay.title) {
                        val name = essayList.find { it.id == taskTypeId }?.name ?: ""
                        if (isLength) {
                            ItemPostType(
                                TypePost.Type1.title,
                                text = stringResource(id = R.string.words) + " " + length
                            )
                        }
                        if (isStyle) {
                            ItemPostType(TypePost.Type1.title, text = name)
                        }
                    } else if (typeTaskView == TypeTaskView.Homework.title) {
                        // Homework always shows its subject chip, which is empty when the id
                        // matches no subject.
                        val name = homeworkList.find { it.id == taskTypeId }?.name ?: ""
                        ItemPostType(TypePost.Type3.title, text = name)
                    } else if (typeTaskView == TypeTaskView.Exams.title) {
                    } else {
                    }
                }
                // Homework results are titled as an answer. The other tasks reuse the screen
                // title.
                val resultTitle = if (typeTaskView == TypeTaskView.Homework.title) {
                    stringResource(id = R.string.answer)
                } else {
                    getTitleForTask(typeTaskView)
                }
                writeResult(taskResult, resultTitle, zoom, getComposableActivity()) {
                    zoom = true
                }
                // Only exams get a button on the result view. It clears the text and the shared
                // state to start a new exam.
                if (typeTaskView == TypeTaskView.Exams.title) {
                    DefaultFieldButton(
                        text = getButtonTitleForTask(typeTaskView, taskResult),
                        isEnabled = txt.isNotEmpty() || gptPhoto != null || audioDetected != null,
                        paddingHorizontal = dimensionResource(id = R.dimen.left_right_padding_mini).value.toInt(),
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

    // This flag is reset before setLang runs, so the language is set only once per button press
    // even though the code runs during composition. The language is always English here; no
    // chooser is shown.
    if (showLanguages) {
        showLanguages = false
        setLang(LanguagesTitles.English.detect)
    }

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
