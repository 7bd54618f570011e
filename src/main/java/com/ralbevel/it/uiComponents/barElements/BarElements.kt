/*
 * Compose building blocks for headers, action bars and choice lists on the task, exam and result
 * screens. TaskLineResult is the one place where two pieces are joined: its report button sets a
 * saved flag that shows the Complain bottom sheet. That sheet sends the picked row to
 * AppViewModel.sendComplain and reports the result back, and a non-null result becomes a toast.
 * The radio-style lists build their rows with StyleLineItem inside two-column staggered grids
 * whose height comes from the item count. flowsRows chooses its chips by subject name and pushes
 * the current selection to its caller on each composition, while FlowsRowsExams reads sub-types
 * from ExamsViewModel.list and reports clicks as ExamsActions.
 */
package com.ralbevel.it.uiComponents.barElements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ralbevel.it.R
import com.ralbevel.it.uiComponents.SubTitleText
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DocumentScanner
import androidx.compose.material.icons.rounded.Mic
import androidx.compose.material3.TextButton
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralbevel.it.uiComponents.DefaultFieldButton
import com.ralbevel.it.uiComponents.TitleText
import com.ralbevel.it.vm.AppViewModel
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.CropFree
import androidx.compose.material.icons.rounded.Share
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import com.ralbevel.it.app.App
import com.ralbevel.it.tools.LOG
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.remember
import com.ralbevel.it.uiComponents.DefaultText
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import com.ralbevel.it.api.models.EssayM
import com.ralbevel.it.api.models.GenreM
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.MaterialTheme
import com.ralbevel.it.tools.getNameOfSubject
import com.ralbevel.it.ui.main.Tasks.ExamsActions
import com.ralbevel.it.ui.main.exams.ExamsStates
import com.ralbevel.it.ui.main.exams.ExamsViewModel

/**
 * When show is false, nothing is emitted. Otherwise the heading item is always added, and the
 * optional-field hint and first description follow only when showInfo is true. The LazyColumn is
 * capped at 80dp, so content taller than that scrolls inside it rather than growing the layout.
 */
@Composable
fun ExamTitle1(
  show: Boolean = true,
  showInfo: Boolean = true
) {
  if (show)
    LazyColumn(
      modifier = Modifier
        .sizeIn(maxHeight = 80.dp),
      verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
      item(content = examTitle1Heading)
      if (showInfo) {
        item(content = examOptionalFieldHint)
        item(content = examDescription1Text)
      }
    }
}

/**
 * Same layout as ExamTitle1, with the second heading and description. Its hint item is the
 * not-optional one, so the two composables differ only in which three content values they place.
 */
@Composable
fun ExamTitle2(
  show: Boolean = true,
  showInfo: Boolean = true
) {
  if (show)
    LazyColumn(
      modifier = Modifier.sizeIn(maxHeight = 80.dp),
      verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
      item(content = examTitle2Heading)
      if (showInfo) {
        item(content = examNotOptionalFieldHint)
        item(content = examDescription2Text)
      }
    }
}

/**
 * Draws only the title, start-aligned at 18sp weight 600. The dimension's dp number is truncated
 * with toInt before it is passed as paddingStart, so 12.5dp would become 12. The two click
 * parameters are not referenced in the body.
 */
@Composable
fun TaskTitle(
  title: String = "Источник",
  clickPhoto: () -> Unit = {},
  clickAudio: () -> Unit = {}
) {
  SubTitleText(
    title,
    TextAlign.Start,
    fontWeight = FontWeight.W600,
    color = colorResource(R.color.text_color2_def),
    paddingStart = dimensionResource(R.dimen.left_right_padding_mini).value.toInt(),
    fontSize = 18
  )
}

/**
 * Identical to TaskTitle except for the 16sp font size. Use it where a smaller heading is needed
 * and the padding and colour must match.
 */
@Composable
fun TaskTitleMini(
  title: String = "Источник",
  clickPhoto: () -> Unit = {},
  clickAudio: () -> Unit = {}
) {
  SubTitleText(
    title,
    TextAlign.Start,
    fontWeight = FontWeight.W600,
    color = colorResource(R.color.text_color2_def),
    paddingStart = dimensionResource(R.dimen.left_right_padding_mini).value.toInt(),
    fontSize = 16
  )
}

/**
 * Uses the same text setup as TaskTitle but aligns the text to the end. It draws text only, and
 * none of its lambdas are attached to a clickable element.
 */
@Composable
fun ContentRemoveButton(
  title: String = "Источник",
  clickPhoto: () -> Unit = {},
  clickAudio: () -> Unit = {}
) {
  SubTitleText(
    title,
    TextAlign.End,
    fontWeight = FontWeight.W600,
    color = colorResource(R.color.text_color2_def),
    paddingStart = dimensionResource(R.dimen.left_right_padding_mini).value.toInt(),
    fontSize = 18
  )
}

// Task line: a title with optional photo and audio buttons.
@Composable
fun TaskLine(
    title: String = stringResource(R.string.task_title),
    isShowButtons: Boolean = true,
    clickPhoto: () -> Unit = {},
    clickAudio: () -> Unit = {}
) {
    // Read once per composition and shared by both buttons below, so the scan and mic buttons stay
    // the same size.
    val iconSize = dimensionResource(id = R.dimen.icon_size)
    val buttonIconSize = dimensionResource(id = R.dimen.button_icon_size)

    Row(
        modifier = Modifier
            .padding(
                start = dimensionResource(id = R.dimen.left_right_padding_mini),
                end = dimensionResource(id = R.dimen.left_right_padding_mini)
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title every bit of width the fixed-size buttons leave over, which
        // pushes the buttons to the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SubTitleText(
                title = title,
                color = colorResource(id = R.color.text_color2_def)
            )
        }

        // Условно показываем кнопки в зависимости от флага
        if (isShowButtons) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The button is square at button_icon_size with zero content padding, and the icon
                // inside is icon_size, so the difference between the two dimensions is the only
                // touch margin around the icon.
                TextButton(
                    onClick = clickPhoto,
                    modifier = Modifier.size(buttonIconSize),
                    shape = RoundedCornerShape(0.dp),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    Icon(
                        Icons.Rounded.DocumentScanner,
                        contentDescription = "",
                        modifier = Modifier.size(iconSize),
                        tint = colorResource(id = R.color.blue_)
                    )
                }
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TextButton(
                    onClick = clickAudio,
                    modifier = Modifier.size(buttonIconSize),
                    shape = RoundedCornerShape(0.dp),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    Icon(
                        Icons.Rounded.Mic,
                        contentDescription = "",
                        modifier = Modifier.size(iconSize),
                        tint = colorResource(id = R.color.blue_)
                    )
                }
            }
        }
    }
}

/**
 * Shows the report sheet and owns the selected reason. onClick(null) is called when the sheet is
 * dismissed. After Send, onClick gets whatever value sendComplain passes to its callback. The
 * sheet never hides itself, so the caller has to stop composing it from inside onClick, as
 * TaskLineResult does.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Complain(
    appViewModel: AppViewModel = hiltViewModel(),
    onClick: (Int?) -> Unit = {},
) {
    // skipPartiallyExpanded makes the sheet open straight to full height instead of stopping
    // halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()
    // -1 means no reason picked yet, so none of the seven rows below start checked.
    // rememberSaveable keeps the choice across configuration changes while the sheet stays shown.
    var currentState by rememberSaveable { mutableStateOf(-1) }

    val shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    // The empty dragHandle lambda removes the default handle. The shape rounds only the top
    // corners so the sheet meets the screen bottom flush.
    ModalBottomSheet(
        onDismissRequest = { onClick(null) },
        sheetState = sheetState,
        shape = shape,
        containerColor = colorResource(R.color.alert_dialog_bg),
        dragHandle = {},
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = dimensionResource(R.dimen.left_right_padding_mini),
                    top = 20.dp,
                    end = dimensionResource(R.dimen.left_right_padding_mini),
                    bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleText(
                title = stringResource(R.string.complain_title),
                textAlign = TextAlign.Center,
                color = Color.Black
            )

            // StyleLineItem always calls choose with 1, so each row ignores that argument and
            // writes its own index 0 to 6 into currentState. Exactly one row is checked once a row
            // has been tapped.
            StyleLineItem(
                stringResource(R.string.complain1),
                currentState == 0
            ) { currentState = 0 }
            Spacer(modifier = Modifier.height(10.dp))

            StyleLineItem(
                stringResource(R.string.complain2),
                currentState == 1
            ) { currentState = 1 }
            Spacer(modifier = Modifier.height(10.dp))

            StyleLineItem(
                stringResource(R.string.complain3),
                currentState == 2
            ) { currentState = 2 }
            Spacer(modifier = Modifier.height(10.dp))

            StyleLineItem(
                stringResource(R.string.complain4),
                currentState == 3
            ) { currentState = 3 }
            Spacer(modifier = Modifier.height(10.dp))

            StyleLineItem(
                stringResource(R.string.complain5),
                currentState == 4
            ) { currentState = 4 }
            Spacer(modifier = Modifier.height(10.dp))

            StyleLineItem(
                stringResource(R.string.complain6),
                currentState == 5
            ) { currentState = 5 }
            Spacer(modifier = Modifier.height(10.dp))

            StyleLineItem(
                stringResource(R.string.complain7),
                currentState == 6
            ) { currentState = 6 }
            Spacer(modifier = Modifier.height(10.dp))
            // The button stays enabled while currentState is -1, so sendComplain can receive -1 if
            // Send is pressed before any row is tapped.
            DefaultFieldButton(
                stringResource(R.string.bt_send),
                onClick = {
                    appViewModel.sendComplain(currentState) {
                        // The value from sendComplain's callback is forwarded unchanged.
                        // TaskLineResult treats a null here the same as a dismissal.
                        onClick(it)
                    }
                }
            )
        }
    }
}

/**
 * Result-screen header with report, copy, optional zoom and optional share buttons. Copy and zoom
 * go straight to the caller's lambdas. Share builds its own intent from txt, and report toggles a
 * local flag that composes Complain below the row.
 */
@Composable
fun TaskLineResult(
    title: String = stringResource(R.string.task_title),
    txt: String = "",
    withFull:Boolean = true,
    withSharing:Boolean = true,
    clickCopy:() -> Unit = {},
    clickZoom:() -> Unit = {})
{
    val iconSize = dimensionResource(id = R.dimen.icon_size)
    val buttonIconSize = dimensionResource(id = R.dimen.button_icon_size)
    val context = LocalContext.current
    // Saved across configuration changes, so an open report sheet reappears after rotation.
    var isComplainShown by rememberSaveable { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.left_right_padding_mini),
                end = dimensionResource(R.dimen.left_right_padding_micro)
            )
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    )
    {
        // The weighted column takes the free width, so however many of the optional buttons are
        // present, they stay packed at the row's end.
        Column(modifier = Modifier.weight(1f))
        {
            SubTitleText(
                title,
                color = colorResource(R.color.text_color2_def),
                fontWeight = FontWeight.Normal,
                fontSize = 16
            )
        }
        Column {
            TextButton(
                onClick = {
                    isComplainShown = true
                },
                modifier = Modifier
                    .size(buttonIconSize),
                shape = RoundedCornerShape(0.dp),
                contentPadding = PaddingValues(),
            )
            {
                Image(
                    painter = painterResource(id = R.drawable.alarm),
                    contentDescription = "",
                    modifier = Modifier
                        .size(iconSize),
                    contentScale = ContentScale.Fit,
                )
            }
        }
        Column {
            TextButton(
                onClick = {
                    clickCopy()
                },
                modifier = Modifier
                    .size(buttonIconSize),
                shape = RoundedCornerShape(0.dp),
                contentPadding = PaddingValues(),
            )
            {
                Icon(
                    imageVector = Icons.Rounded.ContentCopy,
                    contentDescription = "",
                    modifier = Modifier
                        .size(iconSize),
                    tint = colorResource(R.color.text_color2_def)
                )
            }
        }
        // When withFull is false the zoom button is not composed at all, so the share button moves
        // into its place.
        if(withFull)
            Column {
                TextButton(
                    onClick = {
                        clickZoom()
                    },
                    modifier = Modifier
                        .size(buttonIconSize),
                    shape = RoundedCornerShape(0.dp),
                    contentPadding = PaddingValues(),
                ) {
                    Icon(
                        imageVector = Icons.Rounded.CropFree,
                        contentDescription = "",
                        modifier = Modifier
                            .size(iconSize),
                        tint = colorResource(R.color.text_color2_def)
                    )
                }
            }
        // The share intent carries txt as EXTRA_TEXT with type text/plain, and createChooser
        // always shows the system picker. An empty txt still opens the chooser with empty text.
        if(withSharing)
            Column {
                TextButton(
                    onClick = {
                        val intent = Intent()
                        intent.action = Intent.ACTION_SEND
                        intent.putExtra(Intent.EXTRA_TEXT, txt)
                        intent.type = "text/plain"
                        context.startActivity(Intent.createChooser(intent,"Поделиться"))
                    },
                    modifier = Modifier
                        .size(buttonIconSize),
                    shape = RoundedCornerShape(0.dp),
                    contentPadding = PaddingValues(),
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Share,
                        contentDescription = "",
                        modifier = Modifier
                            .size(iconSize),
                        tint = colorResource(R.color.text_color2_def)
                    )
                }
            }
    }
    // stringResource can only be called during composition, so the message is resolved here. The
    // callback at the toast runs later, outside composition, and uses this captured value.
    val complainSent = stringResource(id = R.string.complain_sent)

    // The flag is cleared on every Complain result, which removes the sheet from composition. The
    // toast appears only for a non-null value, so a dismissal closes the sheet silently.
    if(isComplainShown)
    {

        Complain {
            isComplainShown = false
            if(it != null){
                LOG.showToast(App.appContext, complainSent)
            }
        }
    }
}

/**
 * Horizontal row with Copy and Share icon buttons.
 *
 * @param title       Currently unused.
 * @param clickCopy   Called when the copy button is pressed.
 * @param clickShare  Called when the share button is pressed.
 */
@Composable
fun CopyShare(
    title: String = stringResource(id = R.string.task_title),
    clickCopy: () -> Unit = {},
    clickShare: () -> Unit = {}

){
    // The two local sizes give both buttons the same square touch target and icon size.
    val iconSizeC = dimensionResource(id = R.dimen.icon_size)
    val buttonSizeC= dimensionResource(id = R.dimen.button_icon_size)

    Row(
        modifier = Modifier
            .padding(top = 0.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ){
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,

            ){
            TextButton(
                onClick = { clickCopy() },
                modifier = Modifier.size(buttonSizeC),
                shape = RoundedCornerShape(0.dp),
                contentPadding = PaddingValues()
            ) {
                Icon(
                    imageVector = Icons.Rounded.ContentCopy,
                    contentDescription = "",
                    modifier = Modifier.size(iconSizeC),
                    tint = colorResource(id = R.color.text_color2_def)
                )
            }
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ){
            TextButton(
                onClick = { clickShare() },
                modifier = Modifier.size(buttonSizeC),
                shape = RoundedCornerShape(0.dp),
                contentPadding = PaddingValues()
            ) {
                Icon(
                    imageVector = Icons.Outlined.Share,
                    contentDescription = "",
                    modifier = Modifier.size(iconSizeC),
                    tint = colorResource(id = R.color.text_color2_def)
                )
            }
        }

    }
}

/**
 * A controlled switch: it shows isOn and reports taps through isOnEvent. The caller has to feed
 * the new value back as isOn, or the switch snaps back on the next composition. top is a dp count
 * for the top padding only.
 */
@Composable
fun RadioLine(
    title: String = stringResource(R.string.style_title),
    top: Int = 0,
    isOn: Boolean = false,
    isOnEvent: (Boolean) -> Unit = {},
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.left_right_padding_mini),
                top = top.dp,
                end = dimensionResource(R.dimen.left_right_padding_mini),
                bottom = 0.dp
            )
            .fillMaxWidth(),
    ) {
        // The weighted title column takes the remaining width, so the switch always sits at the
        // end of the row.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f)
        ) {
            SubTitleText(
                title,
                color = colorResource(R.color.text_color2_def),
                fontWeight = FontWeight.Normal,
                fontSize = 18
            )
        }
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Switch(
                checked = isOn,
                onCheckedChange = isOnEvent,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = colorResource(R.color.check1_thumb),
                    checkedTrackColor = colorResource(R.color.check1_bg),
                    uncheckedThumbColor = colorResource(R.color.check0_thumb),
                    uncheckedTrackColor = colorResource(R.color.check0_bg)
                )
            )
        }
    }
}

/**
 * A word-count slider over 0 to 1000. The label shows the Int value passed in, not the slider's
 * raw float.
 */
@Composable
fun SliderLine(value: Int = 500, setValue: (Int) -> Unit = {}) {
    Row(
        modifier = Modifier
            .padding(start = 14.dp, end = 14.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            Modifier,
            Arrangement.Top,
            Alignment.Start
        ) {
            DefaultText(
                title = stringResource(R.string.words) + ": " + value.toInt(),
                color = colorResource(R.color.text_color2_def),
                maxLines = 1,
                fontSize = 16
            )
            // steps = 10 adds ten stops between the ends, giving 11 gaps of about 90.9. Reported
            // values are truncated by toInt: 0, 90, 181, 272 and so on up to 1000. The default 500
            // is not one of the stops, so a snapped value replaces it once the user drags.
            // remember keyed on setValue keeps the same lambda until the callback changes.
            Slider(
                value = value.toFloat(),
                onValueChange = remember(setValue) {
                    { setValue(it.toInt()) }
                },
                valueRange = 0f..1000f,
                steps = 10,
                colors = SliderDefaults.colors(
                    thumbColor = colorResource(R.color.blue_),
                    activeTrackColor = colorResource(R.color.blue_),
                    inactiveTrackColor = colorResource(R.color.placeholder_color)
                )
            )
        }
    }
}

/**
 * One radio-style row. The whole row is clickable with no ripple, because indication is null.
 * choose is always called with the constant 1, so callers that need an index wrap choose and
 * supply their own. checked only swaps the radio drawable, and the title is cut to one line.
 */
@Composable
fun StyleLineItem(
    title: String = "Argumentative",
    checked: Boolean = true,
    choose: (Int) -> Unit = {}
) {
    Row(
        modifier = Modifier
            .sizeIn(minHeight = 50.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = remember(choose) { { choose(1) } }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(
                if (checked) R.drawable.ic_f_essay__radiobutton_checked
                else R.drawable.ic_f_essay__radiobutton_unchecked
            ),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            contentScale = ContentScale.Fit
        )
        DefaultText(
            title,
            textAlign = TextAlign.Start,
            color = colorResource(R.color.text_color2_def),
            maxLines = 1,
            paddingStart = 10,
            fontSize = 13
        )
    }
}

/**
 * Builds a row for rewriteList[i], so i must be a valid index. The row is checked when that item's
 * id equals current, which means current is an id and not a position. A null name shows as empty
 * text. StyleLineChooseItem turns the caller's choose into the row's click lambda.
 */
@Composable
fun StyleLineItem(rewriteList: ArrayList<GenreM>, current: Int, choose: (Int) -> Unit, i: Int) {
        StyleLineItem(
            title = rewriteList[i].name ?: "",
            checked = rewriteList[i].id == current,
            choose = StyleLineChooseItem(choose, rewriteList, i)
        )
}

/**
 * Essay-list counterpart of the GenreM overload: same id-based check against current, the same
 * empty-text fallback for a null name, and the click built by StyleLineEssayChooseItem.
 */
@Composable
fun StyleLineEssayItem(essayList: ArrayList<EssayM>, current: Int, choose: (Int) -> Unit, i: Int) {
        StyleLineItem(
            title = essayList[i].name ?: "",
            checked = essayList[i].id == current,
            choose = StyleLineEssayChooseItem(choose, essayList, i)
        )
}

/**
 * Lays the essay options out in two fixed columns and hands each cell its index, so each row
 * compares its own item's id against current.
 */
@Composable
fun StyleLineEssay(
    current: Int = 0,
    essayList: ArrayList<EssayM> = ArrayList(),
    choose: (Int) -> Unit = {}
) {
    // Height is essayList.size / 2 * 55 using integer division. Six items give 3 * 55 = 165dp, and
    // five items give 2 * 55 = 110dp. Anything that does not fit in that height scrolls inside the
    // grid.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height((essayList.size / 2 * 55).dp)
            .padding(start = 20.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(2),
            contentPadding = PaddingValues(0.dp, 0.dp),
            verticalItemSpacing = 4.dp,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            items(essayList.size) {
                StyleLineEssayItem(essayList, current, choose, it)
            }
        }
    }
}

/**
 * Same two-column layout as StyleLineEssay, for GenreM items. The height follows the same
 * integer-division rule: four items give 110dp.
 */
@Composable
fun StyleLine(
    current: Int = 0,
    rewriteList: ArrayList<GenreM> = ArrayList(),
    choose: (Int) -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height((rewriteList.size/2 * 55).dp)
            .padding(start = 20.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(2),
            contentPadding = PaddingValues(0.dp, 0.dp),
            verticalItemSpacing = 4.dp,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            items(rewriteList.size) {
                StyleLineItem(rewriteList, current, choose, it)
            }
        }
    }
}

/**
 * Filter bar composables: a row of filter chips, a single styled filter chip and a staggered grid of chips.
 */
@Composable
fun ChooseTypeLine(choose: (Int) -> Unit = {}) {
    val itemsList = listOf(
        stringResource(id = R.string.filter_1), stringResource(id = R.string.filter_2),
        stringResource(id = R.string.filter_3), stringResource(id = R.string.filter_4)
    )
    // The selection is plain remember, so it returns to the first chip after a configuration
    // change. It is only read for highlighting and is not passed to choose.
    var selectedItem by remember { mutableIntStateOf(0) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LazyRow(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 0.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The spacer is the list's first item, so the start inset scrolls away with the chips.
            // The chip indices still count from 0 into itemsList because they come from a separate
            // items block.
            item{Spacer(modifier = Modifier.width(dimensionResource(R.dimen.left_right_padding_micro)))}
            items(itemsList.size) { index ->
                FilterChip(
                    selected = selectedItem == index,
                    onClick = { selectedItem = index },
                    label = { Text(text = itemsList[index]) },
                )
            }
        }
    }
}


/**
 * Preview-only chip that is always selected and ignores clicks. Because selected is also true for
 * the border, selectedBorderWidth 0.dp applies and no outline is drawn.
 */
@Composable
@Preview
fun simpleChip(txt:String = "Simple") {
    FilterChip(
        selected = true,
        onClick = { },
        label = { Text(text = txt) },
        modifier = Modifier.padding(horizontal = 6.dp,vertical = 0.dp),
        colors = FilterChipDefaults.filterChipColors(
            containerColor=(colorResource(R.color.no_color)),
            labelColor =(colorResource(R.color.filter_color )),
            selectedContainerColor = (colorResource(R.color.filter_bg_color)),
            selectedLabelColor = (colorResource(R.color.filter_color)),
        ),
        border=FilterChipDefaults.filterChipBorder(borderWidth = 1.dp,selectedBorderWidth=0.dp, selected=true,enabled=true,borderColor = (colorResource(R.color.filter_bg_color)),selectedBorderColor = (colorResource(R.color.filter_bg_color)),),
    )
}

/**
 * A chip grid whose column count depends on width: Adaptive(90.dp) fits as many columns as allow
 * each one at least 90dp. filter_1 appears three times, and selection is by index, so those three
 * chips are still told apart. The selection stays local and is never passed to choose.
 */
@Composable
fun grid(choose: (Int) -> Unit = {}) {
    val itemsList = listOf(
        stringResource(id = R.string.filter_1),stringResource(id = R.string.filter_1),stringResource(id = R.string.filter_1),
        stringResource(id = R.string.filter_2), stringResource(id = R.string.filter_3),stringResource(id = R.string.filter_4)
    )
    var selectedItem by remember { mutableIntStateOf(0) }
    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Adaptive(90.dp),
        modifier = Modifier
            .padding(start = dimensionResource(R.dimen.left_right_padding_micro), end = dimensionResource(R.dimen.left_right_padding_micro))
             ,
        contentPadding = PaddingValues(horizontal=0.dp, vertical =4.dp),
        verticalItemSpacing = 0.dp,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ){
        items(itemsList.size) { index ->
            FilterChip(
                selected = selectedItem == index,
                onClick = { selectedItem = index },
                label = { Text(text = itemsList[index]) },
            )
        }
    }
}

// Lays out the filter chips for the chosen subject and reports the selected filter through choose.
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun flowsRows(
    type: String? = "",
    current: Int = 0,
    choose: (
        currentByPart: Int, isBookParts: Boolean, isBookHomework: Boolean, isBookAnswers: Boolean, isBookAll: Boolean, isBookCheckBox: Boolean, typeOfBooks: String
    ) -> Unit = { _, _, _, _, _, _, _ -> }
) {

    // The single filter_1 chip is the fallback for a null type and for every subject whose branch
    // below is empty.
    var itemsList = listOf(stringResource(R.string.filter_1))
    val myFilter_3 = stringResource(R.string.filter_3)
    val myFilter_6 = stringResource(R.string.filter_6)
    val myFilter_1 = stringResource(R.string.filter_1)
    val myFilter_9 = stringResource(R.string.filter_9)
    val myFilter_10 = stringResource(R.string.filter_10)


    // The subject name from getNameOfSubject is matched against the brand strings by text, so the
    // chip set depends on the localized resources matching exactly.
    LOG.showLog("type?.getNameOfSubject()=${type?.getNameOfSubject()}; type=$type")

    when (type?.getNameOfSubject()) {
        stringResource(R.string.brand_1) -> itemsList =
            listOf(
                stringResource(R.string.filter_5),
                stringResource(R.string.filter_6),
                stringResource(R.string.filter_3),
                stringResource(R.string.filter_1)
            )

        stringResource(R.string.brand_2) -> itemsList =
            listOf(
                stringResource(R.string.filter_5),
                stringResource(R.string.filter_8)
            )

        stringResource(R.string.brand_3) -> itemsList =
            listOf(
                stringResource(R.string.filter_3),
                stringResource(R.string.filter_9)
            )

        stringResource(R.string.brand_4) -> itemsList =
            listOf(
                stringResource(R.string.filter_3),
                stringResource(R.string.filter_1)
            )

        stringResource(R.string.brand_5) -> itemsList =
            listOf(stringResource(R.string.filter_1))

        stringResource(R.string.brand_6) -> {}

        stringResource(R.string.brand_7) -> itemsList =
            listOf(
                stringResource(R.string.filter_10),
                stringResource(R.string.filter_11),
                stringResource(R.string.filter_12)
            )

        stringResource(R.string.brand_8) -> {}

        stringResource(R.string.brand_9) -> {}

        stringResource(R.string.brand_10) -> {}

        else -> {}
    }

    // The selection index and the one-time initialization flag are both saveable, so after the
    // first composition a later change to current is ignored, including after rotation.
    var selectedItem by rememberSaveable { mutableStateOf(0) }

    var initialized by rememberSaveable { mutableStateOf(false) }

    // Copies current into the selection only on the first composition. current is expected to be a
    // non-negative position in the chip list for this subject.
    if (!initialized) {
        selectedItem = current
        initialized = true
    }

    LOG.showLog("selectedItem =0 = $selectedItem")

    // A saved index can outlive a subject change. If the user picked index 3 under brand_1 and the
    // subject becomes brand_2 with two chips, 3 > 1, so the selection resets to 0 and the first
    // chip is reported.
    if (selectedItem > itemsList.size - 1) {
        selectedItem = 0
        // Each flag is true when the chosen label equals one filter string, in order filter_3,
        // filter_6, filter_1, filter_9, filter_10, and the label itself is the last argument. For
        // example, brand_1 with index 1 picks filter_6, so only the second flag is true.
        choose(
            selectedItem,
            itemsList[0] == myFilter_3,
            itemsList[0] == myFilter_6,
            itemsList[0] == myFilter_1,
            itemsList[0] == myFilter_9,
            itemsList[0] == myFilter_10,
            itemsList[0]
        )
    } else {
        LOG.showLog("selectedItem =2 = $selectedItem")
        // choose runs here during composition, not only on click, so the caller receives the
        // current selection on every recomposition and must tolerate repeated calls with unchanged
        // values.
        choose(
            selectedItem,
            itemsList[selectedItem] == myFilter_3,
            itemsList[selectedItem] == myFilter_6,
            itemsList[selectedItem] == myFilter_1,
            itemsList[selectedItem] == myFilter_9,
            itemsList[selectedItem] == myFilter_10,
            itemsList[selectedItem]
        )
    }
    FlowRow(
        modifier = Modifier
            .padding(top = 0.dp, bottom = 15.dp)
            .padding(
                start = dimensionResource(R.dimen.left_right_padding_mini),
                end = dimensionResource(R.dimen.left_right_padding_mini)
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Top)
    ) {
        // Chips are placed with repeat, not lazily, so FlowRow wraps all of them onto as many
        // lines as the width requires.
        repeat(itemsList.size) { index ->
            FilterChip(
                shape = RoundedCornerShape(22.dp),
                modifier = Modifier.height(30.dp),
                selected = index == selectedItem,
                colors = FilterChipDefaults.filterChipColors(
                    containerColor = colorResource(
                        R.color.no_color
                    ),
                    labelColor = colorResource(R.color.filter_color),
                    selectedContainerColor = colorResource(
                        R.color.filter_bg_color
                    ),
                    selectedLabelColor = colorResource(R.color.filter_color),
                ),
                border = FilterChipDefaults.filterChipBorder(
                    enabled = true,
                    selected = index == selectedItem,
                    borderColor = colorResource(R.color.filter_bg_color),
                    selectedBorderColor = colorResource(R.color.filter_bg_color),
                    borderWidth = 1.dp,
                    selectedBorderWidth = 0.dp,
                ),
                label = {
                    Text(
                        itemsList[index],
                        style = MaterialTheme.typography.labelLarge
                    )
                },
                onClick = {
                    selectedItem = index
                    choose(
                        index,
                        itemsList[index] == myFilter_3,
                        itemsList[index] == myFilter_6,
                        itemsList[index] == myFilter_1,
                        itemsList[index] == myFilter_9,
                        itemsList[index] == myFilter_10,
                        itemsList[index]
                    )
                }
            )
        }
    }

}

/**
 * Shows one chip per sub-type of the exam whose id matches examId. A null examId is looked up as
 * 0, and a non-null examId must be numeric text because toInt throws otherwise. When
 * ExamsViewModel.list is null or has no match, no chips appear.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowsRowsExams(
    examId:String?=null,
    model: ExamsStates = ExamsStates()
    ,onAction: (ExamsActions)->Unit= {}
){
    // A missing exam id is matched against id 0
    val subI=ExamsViewModel.list?.find { it.id==(examId?.toInt() ?: 0) }
    // subType falls back to an empty list, so the loop below runs zero times instead of failing
    // when the exam or its sub-types are missing.
    val subType =subI?.subType?: arrayListOf()
    FlowRow(
        modifier = Modifier
            .padding(top = 0.dp,bottom = 15.dp)
            .padding(start = dimensionResource(R.dimen.left_right_padding_mini), end = dimensionResource(R.dimen.left_right_padding_mini)),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Top)
    ) {
        // The loop is not lazy, so every sub-type chip is composed at once and FlowRow wraps them
        // in order.
        for (index in subType.indices) {
            // The shape, modifier, colours and border are rebuilt for each chip. Only the border
            // depends on this chip's selection.
            val shape = RoundedCornerShape(size = 22.dp)
            val mod = Modifier
                .height(30.dp)
            // Selection compares ids, not positions, so the highlight follows
            // model.currentSubTypeId even if the list order changes. If no sub-type has that id,
            // no chip is highlighted.
            val isSelected= subType[index].id==model.currentSubTypeId
            val filterChipColors = FilterChipDefaults.filterChipColors(
                containerColor = colorResource(R.color.no_color),
                labelColor = colorResource(R.color.filter_color),
                selectedContainerColor = colorResource(R.color.filter_bg_color),
                selectedLabelColor = colorResource(R.color.filter_color)

            )

            val borderStroke = FilterChipDefaults.filterChipBorder(
                enabled = true,
                selected = isSelected,
                borderColor = colorResource(R.color.filter_bg_color),
                selectedBorderColor = colorResource(R.color.filter_bg_color),
                borderWidth = 1.dp,
                selectedBorderWidth = 0.dp
            )

            // Clicking always sends OnChooseSubType, even for the chip already selected, so toggling
            // or ignoring repeats is up to the action handler.
            FilterChip(
                selected = isSelected,
                onClick = {
                    onAction(ExamsActions.OnChooseSubType((subType[index].id)))
                },
                label = { Text(subType[index].name ?: "") },
                shape = shape,
                modifier = mod,
                colors = filterChipColors,
                border = borderStroke
            )
        }

    }
}
