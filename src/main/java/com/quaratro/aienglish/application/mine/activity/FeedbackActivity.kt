/*
 * Shows a feedback page with a title bar, a contact account line, a QR image loaded from the
 * network, and a button that copies the account id to the clipboard. onCreate inflates and sets
 * the layout before wiring the listeners, because the listeners read the binding held in views.
 */
package com.quaratro.aienglish.application.mine.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.ViewGroup
import com.squareup.picasso.Picasso
import com.quaratro.aienglish.R
import com.quaratro.aienglish.components.activity.ZPPageActivity
import com.quaratro.aienglish.components.popup.common.PopupToast
import com.quaratro.aienglish.databinding.ActivityMineFeedbackBinding
import com.quaratro.aienglish.utils.extension.dpToPx

class FeedbackActivity : ZPPageActivity() {
    private lateinit var views: ActivityMineFeedbackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViews()
        setListener()
    }

    private fun setViews() {
        views = ActivityMineFeedbackBinding.inflate(layoutInflater)
        setContentView(views.root)
        views.titleBar.txtTitle.setText(R.string.mine_feedback)
        views.txtWechat.text = getString(R.string.txt_wechat_qr_code, "sample_wechat_id")
        // Moves the back button below the system bar, with a top margin equal to the inset plus
        // 10dp. For example, if dpToPx(10f) gives 20px, a 24px inset makes a 44px margin.
        // Returning the insets unchanged lets other views still receive them.
        views.titleBar.root.setOnApplyWindowInsetsListener { v, insets ->
            (views.titleBar.btnBack.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                insets.systemWindowInsetTop + v.dpToPx(10f)
            insets
        }
        // Picasso fetches the image asynchronously and puts it into feedbackQr once it arrives.
        Picasso.get().load("http://appdoc.example/docs/kefuwechat.jpeg")
            .into(views.feedbackQr)
    }

    private fun setListener() {
        views.titleBar.btnBack.setOnClickListener {
            finish()
        }

        views.btnCpWechat.setOnClickListener {
            val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // The label only describes the clip. The copied text is the same id that is formatted
            // into txtWechat.
            val clipData: ClipData = ClipData.newPlainText("Wechat Copied", "sample_wechat_id")
            clipboardManager.setPrimaryClip(clipData)
            PopupToast.showDark(supportFragmentManager, "微信号已复制")
        }
    }
}
