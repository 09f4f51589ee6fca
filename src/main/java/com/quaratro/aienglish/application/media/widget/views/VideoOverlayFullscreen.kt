/*
 * Fullscreen overlay that inflates its own control layout, keeps a local like toggle, mirrors the
 * playback position on a seek bar and two time labels, and maps player events to the play button
 * image and the base keep-showing cycle.
 */
package com.quaratro.aienglish.application.media.widget.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.quaratro.aienglish.application.models.base.MediaPlayerMgr.PlayEvent
import com.quaratro.aienglish.databinding.ComVideoPlayerOverlayFullscreenBinding
import com.quaratro.aienglish.utils.ZPUtils

class VideoOverlayFullscreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AVideoOverlay(context, attrs, defStyleAttr) {

    val views: ComVideoPlayerOverlayFullscreenBinding =
        ComVideoPlayerOverlayFullscreenBinding.inflate(LayoutInflater.from(context), this)

    private var liked: Boolean = false

    fun likeStateChanged() {
        // Each call flips the state, so the button starts at level 0 and shows level 1 after one
        // call.
        liked = !liked
        views.btnLike.setImageLevel(if (liked) 1 else 0)
    }

    fun updateSeekBar(playEvent: PlayEvent) {
        // Only prepared and playing events update the seek bar, and other events leave it
        // unchanged; maxDuration sets the bar's range and the end label, while duration sets the
        // current position and the start label.
        if (playEvent == PlayEvent.prepared) {
            views.seekBar.max = playEvent.maxDuration
            views.seekBar.progress = playEvent.duration
            views.txtEnd.text = ZPUtils.timeDuration(playEvent.maxDuration)
            views.txtBegin.text = ZPUtils.timeDuration(playEvent.duration)
        } else if (playEvent == PlayEvent.playing) {
            views.seekBar.max = playEvent.maxDuration
            views.seekBar.progress = playEvent.duration
            views.txtEnd.text = ZPUtils.timeDuration(playEvent.maxDuration)
            views.txtBegin.text = ZPUtils.timeDuration(playEvent.duration)
        }
    }

    override fun stateForPlayerEvent(playEvent: PlayEvent) {
        when (playEvent) {
            PlayEvent.idle,
            PlayEvent.preparing -> {
                views.imgPlay.setImageLevel(0)
            }

            PlayEvent.playing -> {
                views.imgPlay.setImageLevel(1)
                // When playback resumes after a pause or end, the overlay is unpinned and its
                // default 2000 ms auto-hide is restarted.
                if (keepShowing) {
                    keepShowing = false
                    this.dismissDelay()
                }
            }

            PlayEvent.pausing,
            PlayEvent.end -> {
                // A pause or end pins the overlay visible until a playing event arrives.
                this.showing(true)
                views.imgPlay.setImageLevel(0)
            }

            else -> {}
        }
    }
}
