/*
 * Resolves an audio stream URL and a title for a video id using YTExtractor, then reports them to
 * a callback. Extraction runs in a GlobalScope coroutine, so getAudio returns at once. The
 * callback is invoked later from that coroutine, not on the caller's thread.
 */
package com.ralbevel.it.app

import com.ralbevel.it.tools.LOG
import com.maxrave.kotlinyoutubeextractor.YTExtractor
import com.maxrave.kotlinyoutubeextractor.bestQuality
import com.maxrave.kotlinyoutubeextractor.getAudioOnly
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class YoutubeExt {
    companion object {
        fun getAudio(videoId: String = "aO1-6X_f74M", res: (url: String?, title: String?) -> Unit = {_, _ ->}) {
            val ytEx = YTExtractor(App.appContext, true, true, 3)

            LOG.showLog("VIDEO___0________"+videoId)
            // The coroutine runs on the default dispatcher, so res must switch to the main thread
            // itself before touching views.
            GlobalScope.launch {
                ytEx.extract(videoId)
                LOG.showLog("VIDEO___01________"+ytEx.state)

                var files = ytEx.ytFiles
                var videoMeta = ytEx.videoMeta

                // itag 251 is the stream whose url is reported back
                val vUrl = files?.get(251)?.url
                val vUrlBest = files?.getAudioOnly()?.bestQuality()?.url

                LOG.showLog("VIDEO___1________")
                LOG.showLog("- = "+vUrl)
                val vTitle = videoMeta?.title
                val vAuthor = videoMeta?.author
                val vViews = videoMeta?.viewCount
                val vDuration = videoMeta?.videoLength
                val vChannel = videoMeta?.channelId
                val vThumb = videoMeta?.thumbUrl
                val vThumbMq = videoMeta?.mqImageUrl
                val vThumbHq = videoMeta?.hqImageUrl
                val vThumbSd = videoMeta?.sdImageUrl
                val vThumbMaxres = videoMeta?.maxResImageUrl
                
                LOG.showLog("- title = "+vTitle)
                LOG.showLog("- thumbUrl = "+vThumb)
                LOG.showLog("- author = "+vAuthor)

                // Either value may be null when extraction fails or when itag 251 is absent.
                res(vUrl, vTitle)
            }
        }

    }
}
