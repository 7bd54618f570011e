/*
 * Toggles audio for one post by calling the supplied setter with either null or this item's audio
 * file and id.
 */
package com.ralbevel.it.uiComponents.posts

import com.ralbevel.it.api.models.HistoryM

private class ItemPostPlayToggleAction(
    private val isPlaying: Boolean,
    private val playingId: Int,
    private val item: HistoryM,
    private val setMediaPlayer: (String?, Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Both conditions must hold; with isPlaying true, playingId 5 and audio_id 5, the setter
        // receives null and 0.
        if (isPlaying && playingId == item.audio_id) {
            setMediaPlayer(null, 0)
        } else {
            // A null audio_id is passed as 0.
            setMediaPlayer(item.audio_file, item.audio_id ?: 0)
        }
    }
}
