/*
 * Shows a full-screen welcome popup that plays the home guide audio once its view exists and
 * closes when the start button is tapped.
 */
package com.quaratro.aienglish.components.popup.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.models.app.MediaExoPlayer
import com.quaratro.aienglish.components.popup.common.PopupFullscreen
import com.quaratro.aienglish.databinding.PopupFirstWelcomeBinding

class WelcomeNewUser : PopupFullscreen() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Fails early if the fragment is detached, as the other popups do, even though the
        // activity is not used afterwards.
        activity ?: throw  IllegalStateException("Activity cannot be null")
        val binding: PopupFirstWelcomeBinding = PopupFirstWelcomeBinding.inflate(inflater)

        binding.btnLetsGo.setOnClickListener {
            dismiss()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs on each view creation, so the guide audio plays again whenever the view is
        // recreated.
        MediaExoPlayer.playRaw(requireContext() , R.raw.guide_home)
    }
}
