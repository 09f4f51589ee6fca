package com.quaratro.aienglish.components.popup.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.resp.RespThriftError
import com.quaratro.aienglish.components.popup.common.PopupFullscreen
import com.quaratro.aienglish.databinding.PopupFinishAllTaskBinding
import com.quaratro.aienglish.server.thrift.REWARD_TYPE
import com.quaratro.aienglish.server.thrift.RewardInfoReq
import com.quaratro.aienglish.utils.ZPServerThrift
import com.quaratro.aienglish.utils.extension.fadeIn
import com.quaratro.aienglish.utils.extension.onSuccess

class FinishAllTask : PopupFullscreen() {
    private var doOnNext : (()->Unit)? = null
    /**
     * Kept so the reward callback in onStart can update the text. It is assigned in onCreateView,
     * which runs before onStart.
     */
    private lateinit var views : PopupFinishAllTaskBinding
    override fun onCreateView(inflater :LayoutInflater, container :ViewGroup?, savedInstanceState :Bundle?): ConstraintLayout {
        activity?.let {
            val views = PopupFinishAllTaskBinding.inflate(inflater)
            initPopupViews(views)
            return views.root
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    private fun initPopupViews(views :PopupFinishAllTaskBinding) {
        this.views = views
        // Placeholder text shown until the reward amount arrives. If the request never succeeds,
        // this text and the default button label stay.
        views.txtTips.text = getString(R.string.text_finish_all_task_content_0)
        views.btnReward.setOnClickListener {
            dismiss()
            doOnNext?.invoke()
        }
    }

    /**
     * The request runs on every onStart, so the reward is fetched again each time the popup
     * becomes visible.
     */
    override fun onStart() {
        super.onStart()
        ZPServerThrift.DEFAULT.startToMain {
            val resp = it.getRewardInfo(
                RewardInfoReq().setHead(MyApplication.reqHead)
                .setBookId(MyApplication.learnPart.bookId)
                .setUnitId(MyApplication.learnPart.unitId)
                .setPartId(MyApplication.learnPart.partId)
                .setType(REWARD_TYPE.STUDY_SUMMARY)
            )
            RespThriftError.check(resp.resCode)
            // The diamond count is the result of this block and arrives as `it` in onSuccess.
            resp.diamond
        }.onSuccess {
            if (!isAdded) return@onSuccess
            views.run {
                // The same diamond count fills both the tip text and the gem label.
                txtTips.text = getString(R.string.text_finish_all_task_content,it)
                txtGem.text = getString(R.string.text_finish_all_task_gem_num,it)
                btnReward.text = getString(R.string.text_finish_all_task_button)
                txtGem.fadeIn()
            }
        }
    }

    fun show(manager : FragmentManager,onNext :(()->Unit)? = null){
        // Stored before popup() so the button callback is already set when the view can be
        // clicked.
        doOnNext = onNext
        super.popup(manager)
    }
}
