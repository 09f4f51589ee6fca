/*
 * Shows the song player's overlay layout as a fullscreen popup placed in a container the caller
 * picks. embed stores a callback and then displays the popup. onViewCreated runs that callback, so
 * the caller only reaches the bound views once they exist.
 */
package com.quaratro.aienglish.application.media.widget.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.quaratro.aienglish.components.popup.common.PopupFullscreen
import com.quaratro.aienglish.databinding.MediaPlayerOverlaySongBinding

class PlayerSongOverlay: PopupFullscreen() {
    /**
     * Assigned in onCreateView, so reading it before the view is created throws.
     */
    lateinit var views: MediaPlayerOverlaySongBinding
        private set

    private lateinit var onViewsInflated: () -> Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        return activity?.let {
            val binding = MediaPlayerOverlaySongBinding.inflate(inflater)
            views = binding

            binding.root
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    fun embed(manager: FragmentManager, containerViewId: Int, onViewsInflated: () -> Unit) {
        // Must be stored before display. onViewCreated calls it without a check, so showing the
        // popup any other way throws an uninitialized-property error.
        this.onViewsInflated = onViewsInflated
        super.display(manager, containerViewId, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewsInflated()
    }
}
