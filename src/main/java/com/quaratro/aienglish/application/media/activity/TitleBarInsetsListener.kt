/*
 * Keeps the title bar's back button below the status bar by setting its top margin to the window's
 * top system inset plus 10dp each time insets are applied.
 */
package com.quaratro.aienglish.application.media.activity

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import com.quaratro.aienglish.databinding.ActivityMediaPlayerScenesBinding
import com.quaratro.aienglish.utils.extension.dpToPx

internal class TitleBarInsetsListener(
    private val binding: ActivityMediaPlayerScenesBinding
) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        (binding.titleBar.btnBack.layoutParams
                as ViewGroup.MarginLayoutParams).topMargin =
            insets.systemWindowInsetTop + v.dpToPx(10f)
        // The insets are passed on unchanged, so other views still receive them.
        return insets
    }
}
