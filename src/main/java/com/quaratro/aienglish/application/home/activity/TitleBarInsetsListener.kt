/*
 * Keeps the title bar's back button clear of the status bar: on each insets dispatch, its top
 * margin becomes the top system-window inset plus 10 dp, and the insets pass on unchanged.
 */
package com.quaratro.aienglish.application.home.activity

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

import com.quaratro.aienglish.databinding.ActivityTaskEvalScenesBinding
import com.quaratro.aienglish.utils.extension.dpToPx

internal class TitleBarInsetsListener(
    private val binding: ActivityTaskEvalScenesBinding,
) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        (binding.titleBar.btnBack.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            insets.systemWindowInsetTop + view.dpToPx(10f)
        return insets
    }
}
