/*
 * Runs an exam-answer screen: the user picks an exam subtype, attaches photos to two lists, and
 * requests an answer that streams into the model's result. Exams connects ExamsViewModel and
 * AppViewModel state to the stateless ExamsView, which sends ExamsActions back up to be turned
 * into model copies. When the full answer arrives, Exams uploads the queued bitmaps one at a time,
 * collects the returned URLs and then sends them with the prompt and answer as an ExamNewRM.
 * Photos come back from a separate photo screen through photoDetected, so typePhotoAdd must be set
 * before navigating there.
 */
package com.ralbevel.it.ui.main.Tasks

import android.app.Activity
import android.graphics.Bitmap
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.models.ExamNewRM
import com.ralbevel.it.app.GeminiInit
import com.ralbevel.it.app.Me
import com.ralbevel.it.tools.BackPressHandler
import com.ralbevel.it.tools.LOG
import com.ralbevel.it.tools.getExamSubTypeTEXTByIdV2
import com.ralbevel.it.tools.getExamSubTypePromptByIdV2
import com.ralbevel.it.tools.getExamNameByIdV2
import com.ralbevel.it.tools.getExamSubTupeNameByIdV2
import com.ralbevel.it.ui.ScreensTitles
import com.ralbevel.it.ui.main.Tasks.tools.TaskPhotoType
import com.ralbevel.it.ui.main.exams.ExamsStates
import com.ralbevel.it.ui.main.exams.ExamsViewModel
import com.ralbevel.it.uiComponents.DefaultFieldButton
import com.ralbevel.it.uiComponents.PaddingModifiers
import com.ralbevel.it.uiComponents.ShowLoadOrError
import com.ralbevel.it.uiComponents.barElements.ExamTitle1
import com.ralbevel.it.uiComponents.barElements.ExamTitle2
import com.ralbevel.it.uiComponents.barElements.FlowsRowsExams
import com.ralbevel.it.uiComponents.barElements.TaskTitleMini
import com.ralbevel.it.uiComponents.barElements.simpleChip
import com.ralbevel.it.vm.AppViewModel
import com.ralbevel.it.R
import kotlinx.coroutines.launch

/**
 * Stateful entry point that owns the upload chain. nav may be null, and every navigation call is
 * then skipped through the safe call.
 */
@Composable
fun Exams(
    nav: NavHostController? = null,
    appViewModel: AppViewModel = hiltViewModel(),
    viewModel: ExamsViewModel = hiltViewModel(),
) {

    // Reading stateM.value inside the action lambdas gives the model as it is at call time, not as
    // it was at composition.
    val stateM = viewModel.model.collectAsState()
    // A non-null value is a bitmap handed over by the photo screen that still has to be placed
    // into one of the two lists.
    val photoDetected = appViewModel.photoDetected.collectAsState()

    // The composition must be hosted directly by an Activity; with any other Context this cast
    // throws ClassCastException.
    val context = LocalContext.current as Activity

    // Bitmaps waiting for upload. The head is the one currently being uploaded. Kept with
    // remember, so it lives only as long as this composition.
    var imgUploadQueue by remember { mutableStateOf(arrayListOf<Bitmap>()) }
    // URLs are appended in the order uploads succeed. Uploads run one at a time, so this order
    // matches the order of imgUploadQueue.
    var uploadedImgUrls by remember { mutableStateOf(arrayListOf<String>()) }


    // This runs during composition, so it can run on several recompositions while photoDetected is
    // still set. The contains checks keep the same photo from being added twice.
    if (photoDetected.value != null) {
        // If typePhotoAdd is neither exam photo type, the photo is dropped, but setPhotoDetected
        // is still called below.
        when (stateM.value.typePhotoAdd) {
            TaskPhotoType.Exam1Photo -> if (!stateM.value.examList1.contains(photoDetected.value))
                stateM.value.examList1.add(
                    photoDetected.value!!
                )

            TaskPhotoType.Exam2Photo -> if (!stateM.value.examList2.contains(photoDetected.value))
                stateM.value.examList2.add(
                    photoDetected.value!!
                )

            else -> {}
        }
        // Called for every detected photo, including duplicates and photos that had no target
        // list.
        appViewModel.setPhotoDetected()
    }

    // Runs again whenever Me.examType changes, so currentSubTypeId always refers to a subtype of
    // the current exam. For example, switching from exam 3 to exam 5 while subtype 12 (of exam 3)
    // is selected makes subCheck null, and the selection moves to exam 5's first subtype.
    LaunchedEffect(Me.examType) {
        LOG.showLog("ПРОВЕРЯЕМ " + Me.examType + "; " + stateM.value.currentSubTypeId)

        // A null examType is looked up as id 0. A non-numeric examType makes toInt throw
        // NumberFormatException.
        val subCheck = ExamsViewModel.list?.firstOrNull { it.id == (Me.examType?.toInt() ?: 0) }
            ?.subType?.firstOrNull { it.id == stateM.value.currentSubTypeId }

        // If the list is null or the exam is not found, subId is also null, and currentSubTypeId
        // is set to null.
        if (subCheck == null) {
            val subId = ExamsViewModel.list?.firstOrNull { it.id == (Me.examType?.toInt() ?: 0) }
                ?.subType?.firstOrNull()?.id

            LOG.showLog("ПРОВЕРЯЕМ ... " + subId)

            viewModel.modelUpdate(
                stateM.value.copy(
                    currentSubTypeId = subId
                )
            )
        }
    }

    // ExamsView gets a snapshot of the model and exam id. All state changes come back through
    // onAction and are handled here.
    ExamsView(
        model = stateM.value,
        examId = Me.examType,
        nav = nav,
        onAction = {

            when (it) {
                is ExamsActions.OnChooseSubType -> viewModel.modelUpdate(
                    stateM.value.copy(
                        currentSubTypeId = it.id
                    )
                )

                // This only records the target list. Navigation happens in ExamsView's click
                // handler, and the photo arrives later through photoDetected.
                ExamsActions.OnAddPhoto1 -> viewModel.modelUpdate(
                    stateM.value.copy(
                        typePhotoAdd = TaskPhotoType.Exam1Photo,
                    )
                )

                ExamsActions.OnAddPhoto2 -> viewModel.modelUpdate(
                    stateM.value.copy(
                        typePhotoAdd = TaskPhotoType.Exam2Photo,
                    )
                )

                is ExamsActions.OnDeletePhoto1 -> stateM.value.examList1.remove(it.img)
                is ExamsActions.OnDeletePhoto2 -> stateM.value.examList2.remove(it.img)

                is ExamsActions.OnResult -> {
                    // A null string is ignored. Each partial result from the stream overwrites
                    // result, and isFinish is true only for the final callback.
                    if (it.str != null) {
                        viewModel.modelUpdate(stateM.value.copy(result = it.str))
                        LOG.showLog("РЕЗУЛЬТАТ " + it.str)

                        // When the final answer arrives, the upload queue is rebuilt. List 1 goes
                        // first, and only for text subtypes; list 2 follows. The split of URLs
                        // when sending depends on this order.
                        if (it.isFinish) {

                            // Fresh lists replace the old ones, so URLs from an earlier run cannot
                            // shift the indexes used for images_text and images_question.
                            imgUploadQueue = arrayListOf()
                            uploadedImgUrls = arrayListOf()

                            // The same text-subtype check decides the URL split later, so both
                            // places must stay in step.
                            if (stateM.value.currentSubTypeId.getExamSubTypeTEXTByIdV2(Me.examType)) {
                                imgUploadQueue.addAll(stateM.value.examList1)
                            }
                            imgUploadQueue.addAll(stateM.value.examList2)

                            // Only the first image is uploaded here. The rest are chained from the
                            // Success branch below. With an empty queue nothing is uploaded and no
                            // ExamNewRM is sent; because the answer button needs a non-empty
                            // examList2, the queue normally has at least one bitmap.
                            if (imgUploadQueue.isNotEmpty()) {
                                viewModel.imageUpload(
                                    bt = imgUploadQueue.first(),
                                    lang = "en",
                                    ctx = context
                                )
                            }
                        }

                    }

                }

                // An empty result switches ExamsView back to the input layout.
                ExamsActions.OnClearResult -> viewModel.modelUpdate(stateM.value.copy(result = ""))
                else -> {}
            }
        }
    )


    /*Upload images*/
    val imageUploadRes = viewModel.imageUploadRes.collectAsState()

    // Each successful upload moves the chain one step. For example, with queue [A, B, C]: success
    // for A adds urlA, drops A and uploads B. After C the queue is empty and the else branch sends
    // the task.
    when (val uploadImage = imageUploadRes.value) {
        is ApiResult.Success<*> -> {
            // If data or img_url is null, nothing is added and no next upload is started, so the
            // chain stops there.
            val data = uploadImage.data
            data?.img_url?.let { imgUrl ->
                LOG.showLog("RES IMAGE = $imgUrl")

                uploadedImgUrls.add(element = imgUrl)
                // The head is removed only after its URL is stored, so the URL list and the queue
                // stay aligned.
                imgUploadQueue.removeFirstOrNull()

                if (imgUploadQueue.isNotEmpty()) {
                    viewModel.imageUpload(
                        bt = imgUploadQueue.first(),
                        lang = "en",
                        ctx = context
                    )
                } else {
                    //пробуем отправить на сервис
                    viewModel.ImageUploadReset()
                    // The same subtype prompt used for the answer request is sent as the question.
                    val promptResultSubType = stateM.value.currentSubTypeId.getExamSubTypePromptByIdV2(Me.examType)
                    val dataSend = ExamNewRM(
                        exam_id = Me.examType?.toInt(),
                        subtype_id = stateM.value.currentSubTypeId,
                        question = promptResultSubType,
                        answer = stateM.value.result,
                        images_text =  if(stateM.value.currentSubTypeId.getExamSubTypeTEXTByIdV2(Me.examType)) {
                            // A text subtype with an empty list 1 sends null rather than an empty
                            // list.
                            if(stateM.value.examList1.isNotEmpty()) {
                                // The first examList1.size URLs belong to the first list, because
                                // those bitmaps were queued first. For example, with 2 images in
                                // list 1 and 3 in list 2, URLs 0–1 go to images_text.
                                uploadedImgUrls.take(stateM.value.examList1.size)
                            } else null
                        } else null,
                        images_question =  uploadedImgUrls.takeLast(
                            uploadedImgUrls.size - if(stateM.value.currentSubTypeId.getExamSubTypeTEXTByIdV2(Me.examType)) {
                                // The remaining URLs go to images_question. With 5 URLs and 2 from list
                                // 1, takeLast(5 - 2) yields the last 3. When the subtype is not a
                                // text type, list 1 was never queued, so nothing is skipped.
                                stateM.value.examList1.size
                            } else 0
                        )
                    )
                    // The outcome is observed through examNewTaskRes below.
                    viewModel.examNewTask(dataSend)
                }
            }
        }

        is ApiResult.Loading -> {}
        is ApiResult.Error -> {
            // A null error message is shown as an empty string.
            val errorM = uploadImage.error
            // Dismissing the error resets the upload result, but the remaining imgUploadQueue
            // is not retried.
            ShowLoadOrError(
                error = true,
                errorMessage = errorM ?: "",
                onClick = { viewModel.ImageUploadReset() })
        }

        // Empty means no upload is in progress or the result has been reset.
        is ApiResult.Empty -> {}
    }

    // Tracks the final send started by examNewTask once all images are uploaded.
    val examNewTaskRes = viewModel.examNewTaskRes.collectAsState()

    // Loading shows a blocking overlay. Error waits for the user to dismiss it. Success ends the
    // flow.
    when (val state = examNewTaskRes.value) {
        is ApiResult.Success<*> -> {
            val data = state.data
            // This expression's value is not used, so Success proceeds straight to the resets.
            data?.img_url

            // Both results are reset to Empty, so neither branch acts again on later
            // recompositions.
            viewModel.ImageUploadReset()
            viewModel.ExamNewTaskReset()
        }

        is ApiResult.Loading -> ShowLoadOrError(
            loading = true,
            onClick = {})

        is ApiResult.Error -> {
            // A null error message falls back to an empty string in the dialog below.
            val errorM = state.error

            ShowLoadOrError(
                error = true,
                errorMessage = errorM ?: "",
                onClick = { viewModel.ExamNewTaskReset() }
            )
        }

        is ApiResult.Empty -> {}
    }

}

/**
 * Stateless view. An empty model.result shows the input layout (subject, subtype, photo rows,
 * answer button); otherwise it shows the result layout. Zoom state is the only state it keeps
 * itself.
 */
@Composable
fun ExamsView(
    model: ExamsStates = ExamsStates(),
    examId: String? = "",
    nav: NavHostController? = null,
    onAction: (ExamsActions) -> Unit = {}
) {

    // rememberSaveable keeps zoom across configuration changes. While it is true, only zoomContent
    // is shown inside the scrolling column.
    var zoom by rememberSaveable { mutableStateOf(false) }

    val coroutineScope = rememberCoroutineScope()

    var isLoadingGemini by rememberSaveable { mutableStateOf(false) }


    // Back press обработчик
    BackPressHandler {
        // Back press works in layers: first close zoom, then clear a shown result, and only then
        // leave the screen.
        if (zoom) {
            zoom = false
        } else {
            // Clearing the result sends an action rather than changing the model directly, because
            // this view does not own the model.
            if (model.result.length > 0) {
                onAction.invoke(ExamsActions.OnClearResult)
                zoom = false
            } else nav?.popBackStack()
        }
    }

    val scrollState = rememberScrollState(0)
    val scope = rememberCoroutineScope()

    Column(
        modifier = Modifier.then(PaddingModifiers()).fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Newlines are stripped from the title resource. The cross appears only while a result
        // exists, and tapping it closes zoom and clears the result.
        TaskToolbar(
            title = stringResource(id = R.string.table_menu1).replace("\n", ""),
            controller = nav,
            cross = model.result.isNotEmpty(),
            onCLick = {
                zoom = false
                onAction(ExamsActions.OnClearResult)
            }
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // zoomContent gets the zoom flag, exam name and result. Its setZoom callback only
            // turns zoom off.
            zoomContent(
                zoom,
                examId.getExamNameByIdV2(),
                model.result,
                "",
                0,
                setZoom = {
                    zoom = false
                },
            )

            if (!zoom) {
                if (model.result.isEmpty()) {

                    TaskTitleMini(stringResource(R.string.subject_title))

                    // Shows the current exam name and opens the subject screen to change the exam.
                    // Returning with a new Me.examType triggers the subtype check in Exams.
                    buttonChooseSettings(
                        examId.getExamNameByIdV2(),
                        10,
                        10,
                        choose = {
                            nav?.navigate(ScreensTitles.ExamSubjectsBack.title)
                        }
                    )


                    FlowsRowsExams(
                        examId = examId,
                        model = model,
                        onAction = onAction
                    )


                    // The first photo row exists only for text subtypes. Its photos are also the
                    // only ones sent as the text image.
                    if (model.currentSubTypeId.getExamSubTypeTEXTByIdV2(examId)) {
                        ExamTitle1(
                            show = true,
                            showInfo = true,
                        )

                        LazyRow(
                            modifier = Modifier.fillMaxWidth().padding(
                                top = 12.dp, bottom = 12.dp
                            ),
                            contentPadding = PaddingValues(
                                start = dimensionResource(R.dimen.left_right_padding_mini),
                                end = dimensionResource(R.dimen.left_right_padding_mini)
                            ),
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            userScrollEnabled = true
                        ) {
                            // Each photo becomes its own item, and its delete button removes that
                            // bitmap from examList1.
                            model.examList1.forEach {
                                item {
                                    examPhotoItem(it) { onAction(ExamsActions.OnDeletePhoto1(it)) }
                                }
                            }
                            // The trailing item adds a photo to this row.
                            item {
                                // The 88dp tile must send OnAddPhoto1 before navigating, so the
                                // returned photo goes into list 1.
                                Box(
                                    modifier = Modifier
                                        .size(88.dp)
                                        .clip(RoundedCornerShape(8.dp))
                                        .clickable {
                                            onAction(ExamsActions.OnAddPhoto1)
                                            nav?.navigate(ScreensTitles.TakePhoto.title)
                                        },
                                    contentAlignment = Alignment.Center
                                ) {
                                    BasicText("+")
                                }
                            }
                        }
                    }

                    ExamTitle2(
                        show = true,
                        showInfo = true,
                    )

                    LazyRow(
                        modifier = Modifier.fillMaxWidth().padding(
                            top = 12.dp
                        ),
                        contentPadding = PaddingValues(
                            start = dimensionResource(R.dimen.left_right_padding_mini),
                            end = dimensionResource(R.dimen.left_right_padding_mini)
                        ),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        userScrollEnabled = true
                    ) {
                        // Same layout as the first row, but deletions target examList2.
                        model.examList2.forEach {
                            item {
                                examPhotoItem(it) { onAction(ExamsActions.OnDeletePhoto2(it)) }
                            }
                        }
                        item {
                            // Sends OnAddPhoto2 before opening the photo screen, so the photo
                            // lands in list 2.
                            Box(
                                modifier = Modifier
                                    .size(88.dp)
                                    .clip(RoundedCornerShape(8.dp))
                                    .clickable {
                                        onAction(ExamsActions.OnAddPhoto2)
                                        nav?.navigate(ScreensTitles.TakePhoto.title)
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                BasicText("+")
                            }
                        }
                    }

                    Spacer(modifier = Modifier.weight(1f))

                    // Enabled only with a non-empty examList2, because the request below calls
                    // examList2.first(), which throws on an empty list.
                    DefaultFieldButton(
                        title = stringResource(R.string.bt_get_answer),
                        enabled = model.examList2.isNotEmpty(),
                        paddingLeftRight = dimensionResource(R.dimen.left_right_padding_mini).value.toInt(),
                        paddingTop = 20,
                        paddingBottom = dimensionResource(R.dimen.padding_bottom).value.toInt(),
                        onClick = {
                            LOG.showLog("SUBJECT: " + examId.getExamNameByIdV2() + "; typeExam: " + model.currentSubTypeId.getExamSubTupeNameByIdV2(examId) + ";")
                            coroutineScope.launch {
                                // The text photo goes along only for subtypes that need it; the
                                // stream reports the answer so far, then the full answer.
                                val prompt = model.currentSubTypeId.getExamSubTypePromptByIdV2(examId)
                                // Only the first photo of each list goes to GeminiInit.execute.
                                // Any further photos are uploaded afterwards with the result, but
                                // are not part of the request.
                                if (model.currentSubTypeId.getExamSubTypeTEXTByIdV2(examId) && model.examList1.isNotEmpty())
                                    GeminiInit.execute(prompt, model.examList1.first(), model.examList2.first(),
                                        fullRes = { onAction(ExamsActions.OnResult(it, true)) },
                                        res = { onAction(ExamsActions.OnResult(it)) })
                                else
                                    GeminiInit.execute(prompt, model.examList2.first(),
                                        fullRes = { onAction(ExamsActions.OnResult(it, true)) },
                                        res = { onAction(ExamsActions.OnResult(it)) })
                            }

                        })
                } else {
                    // The result layout uses Me.examType, the same value Exams passes in as
                    // examId. It shows list 1 only when that list was sent, that is, for a text
                    // subtype with photos.
                    if (model.currentSubTypeId.getExamSubTypeTEXTByIdV2(Me.examType)) {
                        if (model.examList1.isNotEmpty()) {
                            ExamTitle1(
                                show = true,
                                showInfo = false,
                            )

                            Column(
                                verticalArrangement = Arrangement.spacedBy(6.dp)
                            ) {
                                model.examList1.forEach {
                                    examImg(it)
                                }
                            }

                        }
                    }
                    // List 2 is always shown, since it is always part of the request.
                    ExamTitle2(
                        show = true,
                        showInfo = false,
                    )

                    Column(
                        verticalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        model.examList2.forEach {
                            examImg(it)
                        }
                    }

                    // Chips repeat the exam name and subtype name, so the result shows what it was
                    // made for.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = dimensionResource(R.dimen.left_right_padding_mini),
                                end = dimensionResource(R.dimen.left_right_padding_mini)
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        simpleChip(
                            txt = examId.getExamNameByIdV2(),
                        )
                        simpleChip(
                            txt = model.currentSubTypeId.getExamSubTupeNameByIdV2(examId),
                        )
                    }


                    //Начинается результат
                    if (isLoadingGemini) {
                        // The loading animation takes the place of the result and its button while
                        // isLoadingGemini is true.
                        CaneLoadingAnimation()
                    } else {
                        // Tapping zoom sets zoom to true, which hides this layout and shows
                        // zoomContent with the same result instead.
                        writeResult(
                            taskResult = model.result,
                            title = stringResource(id = R.string.table_menu1).replace(
                                "\n",
                                ""
                            ),
                            zoom = zoom,
                            activity = getComposableActivity(),
                            clickZoom = { zoom = true }
                        )
                        // Clearing the result returns to the input layout. The photo lists are
                        // left untouched, so a new request can reuse them.
                        DefaultFieldButton(
                            title = stringResource(R.string.bt_get_answered),
                            enabled = true,
                            paddingLeftRight = dimensionResource(R.dimen.left_right_padding_mini).value.toInt(),
                            paddingBottom = dimensionResource(R.dimen.padding_bottom).value.toInt(),
                            onClick = {
                                onAction.invoke(ExamsActions.OnClearResult)
                            })
                    }
                }
            }
        }
    }
    if (isLoadingGemini) {
    }
}



/**
 * Loops a Lottie animation from a raw resource at normal speed, for as long as it stays in
 * composition.
 */
@Composable
fun CaneLoadingAnimation() {

    // The composition is null until it has loaded, and LottieAnimation draws nothing until then.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.cane_loading))
    val progress by animateLottieCompositionAsState(
        composition,
        speed = 1f,
        iterations = LottieConstants.IterateForever,
    )

    // The -30dp horizontal offset moves the animation left past the row's start.
    Row(
        Modifier
            .fillMaxWidth()
            .offset(
                x = -30.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    )
    {
        // Progress is passed as a lambda, so each frame is read when drawing instead of
        // recomposing this function. Crop fills the 120x80dp box from its top-start corner.
        LottieAnimation(
            composition,
            { progress },
            alignment = Alignment.TopStart,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .width(120.dp)
                .height(80.dp)
        )
    }

}
