/*
 * Shows the video player's overlay as a fullscreen popup placed in a container the caller picks.
 * It uses the same flow as the song overlay: embed saves a callback and displays the popup, then
 * onViewCreated runs the callback once the bound views exist. While inflating, it adjusts three
 * controls of the VideoOverlayNormal root and stops the root from taking clicks or focus.
 */
package com.quaratro.aienglish.application.media.widget.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.quaratro.aienglish.application.media.widget.views.VideoOverlayNormal
import com.quaratro.aienglish.components.popup.common.PopupFullscreen
import com.quaratro.aienglish.databinding.MediaPlayerOverlayVideoBinding
import com.quaratro.aienglish.utils.extension.setDismiss

class PlayerVideoOverlay: PopupFullscreen() {
    lateinit var views: MediaPlayerOverlayVideoBinding
        private set

    private lateinit var onViewsInflated: () -> Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): VideoOverlayNormal {
        return activity?.let {
            MediaPlayerOverlayVideoBinding.inflate(inflater).also { binding ->
                this.views = binding
                // setDismiss(true) is applied to the play button, dim mask and fullscreen button
                // of the inflated overlay view.
                this.views.root.views.imgPlay.setDismiss(true)
                this.views.root.views.dimMask.setDismiss(true)
                this.views.root.views.btnFullscreen.setDismiss(true)

                // A non-clickable root with no touch listener does not consume taps, and it cannot
                // take focus either.
                this.views.root.isClickable = false
                this.views.root.isFocusable = false
            }.root
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    fun embed(manager: FragmentManager, containerViewId: Int, onViewsInflated: () -> Unit) {
        // onViewCreated invokes this unconditionally, so embed is the only way of showing the
        // popup that leaves it initialized.
        this.onViewsInflated = onViewsInflated
        super.display(manager, containerViewId, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewsInflated()
    }
}
