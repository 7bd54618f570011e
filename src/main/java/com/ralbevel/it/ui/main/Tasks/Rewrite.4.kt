package com.ralbevel.it.ui.main.Tasks

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ralbevel.it.R
import com.ralbevel.it.ui.ScreensTitles
import com.ralbevel.it.ui.TypeTaskView

/**
 * Выбирает заголовок экрана в зависимости от типа задачи.
 *
 * @param task Название текущей задачи (по умолчанию Rewrite).
 * @return Локализованный заголовок для экрана.
 */
@Composable
fun getTitleForTask(task: String = TypeTaskView.Rewrite.title): String {
    return when (task) {
        TypeTaskView.Rewrite.title -> stringResource(R.string.rewrite_title)
        TypeTaskView.Essay.title -> stringResource(R.string.table_menu3)
        // Line breaks are removed because the menu string may span lines in the table, while the
        // screen title must be one line.
        TypeTaskView.Homework.title -> stringResource(R.string.table_menu2).replace("\n", "")
        TypeTaskView.Exams.title -> stringResource(R.string.table_menu1).replace("\n", "")
        // Notes is matched by the ScreensTitles title, so this function serves a screen that is
        // not a task type.
        ScreensTitles.Notes.title -> stringResource(R.string.table_menu5)
        else -> {""}
    }
}

/**
 * Unknown task names, Notes included, get an empty button label.
 */
@Composable
fun getButtonTitleForTask(task: String = TypeTaskView.Rewrite.title, examStatus: String? = null): String {
    return when (task) {
        TypeTaskView.Rewrite.title -> stringResource(R.string.bt_rewrite)
        TypeTaskView.Essay.title -> stringResource(R.string.bt_write)
        TypeTaskView.Homework.title -> stringResource(R.string.bt_get_answer)
        // Any non-null examStatus, even an empty string, selects the "answered" label; only null
        // falls back to the plain answer label.
        TypeTaskView.Exams.title -> if (examStatus != null) stringResource(R.string.bt_get_answered) else stringResource(R.string.bt_get_answer)
        else -> {""}
    }
}

@Composable
fun examImg(bitmap: Bitmap) {
    // An empty contentDescription leaves the image without a spoken label; the light gray
    // background shows behind the letterboxing that Fit produces.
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
    // Only HARDWARE bitmaps are copied, because their pixels live in GPU memory and cannot be read
    // or drawn into by software code; any other config is returned as is.
    return if (config == Bitmap.Config.HARDWARE) {
        // The copy is immutable (false) in ARGB_8888; the !! throws if copy returns null instead
        // of passing a null on.
        copy(Bitmap.Config.ARGB_8888, false)!!
    } else {
        // The caller gets this same instance, not a copy, so recycling the result also recycles
        // the source.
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
    return when(task) {
        TypeTaskView.Rewrite.title -> stringResource(R.string.input_hint_rewrite)
        TypeTaskView.Essay.title -> stringResource(R.string.input_hint_essay)
        TypeTaskView.Homework.title -> stringResource(R.string.input_hint_homework)
        // Exams reuses the homework hint, so changing that string changes both screens.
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
    return when(task) {
        TypeTaskView.Rewrite.title -> stringResource(R.string.input_title_rewrite)
        TypeTaskView.Essay.title -> stringResource(R.string.input_title_essay)
        TypeTaskView.Homework.title -> stringResource(R.string.input_title_homework)
        // Exams reuses the homework title as well.
        TypeTaskView.Exams.title -> stringResource(R.string.input_title_homework)
        else -> ""
    }
}
