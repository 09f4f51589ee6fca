/*
 * Default overlay that inflates its control layout and maps player events to the play button image
 * and the base class's pin and auto-hide cycle.
 */
package com.quaratro.aienglish.application.media.widget.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.quaratro.aienglish.application.models.base.MediaPlayerMgr.PlayEvent
import com.quaratro.aienglish.databinding.ComVideoPlayerOverlayBinding
import com.quaratro.aienglish.utils.extension.hidden

class VideoOverlayNormal @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AVideoOverlay(context, attrs, defStyleAttr) {

    val views: ComVideoPlayerOverlayBinding = ComVideoPlayerOverlayBinding.inflate(LayoutInflater.from(context), this)

    /**
     * While true, event handling leaves the play button image untouched.
     */
    private var isOnlyCover: Boolean = false
    override fun stateForPlayerEvent(playEvent: PlayEvent) {
        when (playEvent) {
            PlayEvent.idle,
            PlayEvent.preparing -> {
                if (!isOnlyCover) {
                    // The level is set only when the button is not hidden: 0 for idle, preparing,
                    // pausing and end, and 1 for playing.
                    views.imgPlay.takeIf { !it.hidden }?.setImageLevel(0)
                }
            }

            PlayEvent.playing -> {
                if (!isOnlyCover) {
                    views.imgPlay.takeIf { !it.hidden }?.setImageLevel(1)
                }
                // A playing event clears the pin set on pause or end and schedules a hide after
                // shortShowDuration.
                if (keepShowing) {
                    keepShowing = false
                    this.dismissDelay()
                }
            }

            PlayEvent.pausing,
            PlayEvent.end -> {
                if (!isOnlyCover) {
                    views.imgPlay.takeIf { !it.hidden }?.setImageLevel(0)
                }
                // The image is updated first, then the overlay is pinned visible while paused or
                // ended.
                this.showing(true)
            }

            else -> {}
        }
    }
}
