/*
 * Sets up the dialog window that PopupToast builds: full width, height fitted to its content, and
 * a transparent background, so the popup layout draws its own shape. When the context leads to an
 * AppCompatActivity, the window also copies that activity's system UI visibility flags, so the
 * dialog matches the activity's status bar settings.
 */
package com.quaratro.aienglish.components.popup.common

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog

class ZPPopupDialog(context: Context) : AppCompatDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            // The dialog's context may wrap the activity, so the wrapper chain is searched.
            // Without an activity, the bar settings are skipped and only the layout and background
            // are set.
            val activity = findActivity(context)
            if (activity != null) {
                it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                it.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility
            }
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private fun findActivity(start: Context?): AppCompatActivity? {
        var current = start
        // Stops at the first context that is not a wrapper and returns null. A null start also
        // returns null, because null is not a ContextWrapper.
        while (current is ContextWrapper) {
            if (current is AppCompatActivity) return current
            current = current.baseContext
        }
        return null
    }

}
