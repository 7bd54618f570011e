// Stands in for kotlin-youtubeExtractor (com.maxrave.kotlinyoutubeextractor): YouTube can't be reached
// here, so the meta and the audio stream urls are computed from the video id. The streams sit under
// the host named by the system property "ralbevel.server" (the replacement server), else YouTube's.
package com.maxrave.kotlinyoutubeextractor

import android.content.Context
import android.util.SparseArray

enum class State { LOADING, SUCCESS, ERROR }

class Format(val itag: Int, val ext: String, val audioBitrate: Int, val isAudioOnly: Boolean)

class YtFile(val format: Format, val url: String)

class VideoMeta(val videoId: String, val title: String, val author: String, val channelId: String, val videoLength: Long, val viewCount: Long) {
    val thumbUrl get() = "https://i.ytimg.com/vi/$videoId/default.jpg"
    val mqImageUrl get() = "https://i.ytimg.com/vi/$videoId/mqdefault.jpg"
    val hqImageUrl get() = "https://i.ytimg.com/vi/$videoId/hqdefault.jpg"
    val sdImageUrl get() = "https://i.ytimg.com/vi/$videoId/sddefault.jpg"
    val maxResImageUrl get() = "https://i.ytimg.com/vi/$videoId/maxresdefault.jpg"
}

/**
 * Context, caching, logging and retryCount are ignored here; the library uses them for its cache,
 * its logs and retrying failed requests.
 */
class YTExtractor(context: Context, caching: Boolean = false, logging: Boolean = false, retryCount: Int = 1) {
    var state = State.LOADING
        private set
    var ytFiles: SparseArray<YtFile>? = null
        private set
    var videoMeta: VideoMeta? = null
        private set

    suspend fun extract(videoId: String) {
        if (!Regex("[A-Za-z0-9_-]{11}").matches(videoId)) {
            state = State.ERROR
            return
        }
        val host = System.getProperty("ralbevel.server") ?: "https://redirector.googlevideo.com"
        ytFiles = SparseArray<YtFile>().apply {
            listOf(Format(140, "m4a", 128, true), Format(249, "webm", 48, true), Format(251, "webm", 160, true), Format(18, "mp4", 96, false))
                .forEach { put(it.itag, YtFile(it, "$host/videoplayback?id=$videoId&itag=${it.itag}&mime=${if (it.isAudioOnly) "audio" else "video"}%2F${it.ext}")) }
        }
        // Length and view count are always 0 here, where the library reports the video's own.
        videoMeta = VideoMeta(videoId, "Video $videoId", "Channel $videoId", "UC$videoId", 0L, 0L)
        state = State.SUCCESS
    }
}

fun SparseArray<YtFile>.getAudioOnly(): ArrayList<YtFile> =
    ArrayList((0 until size()).map { valueAt(it) }.filter { it.format.isAudioOnly })

fun ArrayList<YtFile>.bestQuality(): YtFile? = maxByOrNull { it.format.audioBitrate }
