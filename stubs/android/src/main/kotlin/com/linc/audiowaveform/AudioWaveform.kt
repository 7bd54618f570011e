// Stands in for compose-audiowaveform (com.linc.audiowaveform): spikes drawn from the amplitudes,
// the played part painted with progressBrush; a horizontal drag sets the progress (0..1).
package com.linc.audiowaveform

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Unlike the library's AudioWaveform, this takes no modifier, style, waveformAlignment or
 * amplitudeType parameter, so callers can't size it or change how spikes are placed and averaged.
 */
@Composable
fun AudioWaveform(
    waveformBrush: Brush = SolidColor(Color.White),
    progressBrush: Brush = SolidColor(Color.Blue),
    onProgressChangeFinished: (() -> Unit)? = null,
    spikeWidth: Dp = 3.dp,
    spikeRadius: Dp = 2.dp,
    spikePadding: Dp = 1.dp,
    progress: Float = 0F,
    amplitudes: List<Int>,
    onProgressChange: (Float) -> Unit
) {
    val onChange by rememberUpdatedState(onProgressChange)
    val onFinished by rememberUpdatedState(onProgressChangeFinished)
    Canvas(
        Modifier.fillMaxWidth().requiredHeight(48.dp).pointerInput(Unit) {
            detectHorizontalDragGestures(onDragEnd = { onFinished?.invoke() }) { change, _ ->
                onChange((change.position.x / size.width).coerceIn(0f, 1f))
            }
        }
    ) {
        val step = (spikeWidth + spikePadding).toPx()
        val count = (size.width / step).toInt()
        val max = amplitudes.maxOrNull() ?: 0
        if (count == 0 || max <= 0) return@Canvas
        // Each spike is the mean of its share of the amplitudes (or the nearest one when there are fewer).
        val spikes = List(count) { i ->
            val from = i * amplitudes.size / count
            amplitudes.subList(from, maxOf(from + 1, (i + 1) * amplitudes.size / count)).average().toFloat() / max
        }
        fun DrawScope.drawSpikes(brush: Brush) = spikes.forEachIndexed { i, h ->
            val height = maxOf(h * size.height, spikeWidth.toPx())
            drawRoundRect(brush, Offset(i * step, (size.height - height) / 2), Size(spikeWidth.toPx(), height), CornerRadius(spikeRadius.toPx()))
        }
        drawSpikes(waveformBrush)
        clipRect(right = size.width * progress.coerceIn(0f, 1f)) { drawSpikes(progressBrush) }
    }
}
