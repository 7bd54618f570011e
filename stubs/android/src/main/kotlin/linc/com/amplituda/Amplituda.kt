// Stands in for amplituda (linc.com.amplituda, FFmpeg-based): decodes 16-bit PCM WAV only. One
// amplitude (peak, 0..100) per 1024 sample frames, thinned by Compress to the preferred samples per
// second; anything else fails with AmplitudaIOException.
package linc.com.amplituda

import android.content.Context
import android.net.Uri
import linc.com.amplituda.callback.AmplitudaErrorListener
import linc.com.amplituda.callback.AmplitudaSuccessListener
import linc.com.amplituda.exceptions.AmplitudaException
import linc.com.amplituda.exceptions.io.AmplitudaIOException
import java.io.File
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs

class Amplituda(private val context: Context) {
    fun processAudio(audio: InputStream?, compress: Compress = Compress.withParams(Compress.NONE, 1)) =
        AmplitudaProcessingOutput<InputStream>(compress) { audio?.use { it.readBytes() } ?: throw AmplitudaIOException("No input stream") }

    /** A file path, or a file:// / content:// uri. */
    fun processAudio(audio: String, compress: Compress = Compress.withParams(Compress.NONE, 1)) =
        AmplitudaProcessingOutput<String>(compress) {
            // Any "://" string goes to the content resolver, so an http(s) url is not downloaded
            // here, unlike Amplituda, which accepts audio urls.
            if ("://" in audio) context.contentResolver.openInputStream(Uri.parse(audio))!!.use { it.readBytes() } else File(audio).readBytes()
        }
}

class Compress private constructor(val type: Int, val preferredSamplesPerSecond: Int) {
    companion object {
        const val NONE = 1
        const val SKIP = 2
        const val PEEK = 3
        const val AVERAGE = 4
        @JvmStatic fun withParams(type: Int, preferredSamplesPerSecond: Int) =
            if (type > NONE && preferredSamplesPerSecond <= 0) Compress(NONE, 1) else Compress(type, preferredSamplesPerSecond)
    }
}

class AmplitudaResult<T> internal constructor(private val amplitudes: List<Int>, private val durationMillis: Long) {
    enum class DurationUnit { SECONDS, MILLIS }

    fun amplitudesAsList(): List<Int> = amplitudes

    fun getAudioDuration(unit: DurationUnit): Long = if (unit == DurationUnit.SECONDS) durationMillis / 1000 else durationMillis
}

class AmplitudaProcessingOutput<T> internal constructor(compress: Compress, read: () -> ByteArray) {
    private var result: AmplitudaResult<T>? = null
    private var exception: AmplitudaException? = null

    init {
        try {
            result = decodeWav(read(), compress)
        } catch (e: AmplitudaException) {
            exception = e
        } catch (e: Exception) {
            exception = AmplitudaIOException("Can't read audio: $e", e)
        }
    }

    fun get(successListener: AmplitudaSuccessListener<T>, errorListener: AmplitudaErrorListener) {
        result?.let { successListener.onSuccess(it) } ?: errorListener.onError(exception)
    }
}

private fun <T> decodeWav(bytes: ByteArray, compress: Compress): AmplitudaResult<T> {
    val b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
    fun id(at: Int) = String(bytes, at, 4, Charsets.US_ASCII)
    if (bytes.size < 12 || id(0) != "RIFF" || id(8) != "WAVE") throw AmplitudaIOException("Not a RIFF/WAVE file")
    var format = 0; var channels = 0; var rate = 0; var bits = 0
    var pos = 12
    while (pos + 8 <= bytes.size) {
        val size = b.getInt(pos + 4)
        if (id(pos) == "fmt ") {
            format = b.getShort(pos + 8).toInt(); channels = b.getShort(pos + 10).toInt()
            rate = b.getInt(pos + 12); bits = b.getShort(pos + 22).toInt()
        } else if (id(pos) == "data") break
        pos += 8 + size + (size and 1)
    }
    if (format != 1 || bits != 16 || channels < 1 || rate < 1) throw AmplitudaIOException("Only 16-bit PCM WAV can be decoded here")
    if (pos + 8 > bytes.size) throw AmplitudaIOException("No data chunk")
    val start = pos + 8
    val frames = (minOf(b.getInt(pos + 4).toLong() and 0xffffffffL, (bytes.size - start).toLong()) / (2 * channels)).toInt()
    val peaks = (0 until frames step FRAMES_PER_AMPLITUDE).map { first ->
        var peak = 0
        for (i in first * channels until minOf(first + FRAMES_PER_AMPLITUDE, frames) * channels) peak = maxOf(peak, abs(b.getShort(start + 2 * i).toInt()))
        peak * 100 / 32768
    }
    val group = maxOf(1, Math.round(rate.toDouble() / FRAMES_PER_AMPLITUDE / compress.preferredSamplesPerSecond).toInt())
    val amplitudes = if (compress.type == Compress.NONE) peaks else peaks.chunked(group).map {
        when (compress.type) { Compress.SKIP -> it.first(); Compress.PEEK -> it.max(); else -> it.average().toInt() }
    }
    return AmplitudaResult(amplitudes, frames * 1000L / rate)
}

private const val FRAMES_PER_AMPLITUDE = 1024
