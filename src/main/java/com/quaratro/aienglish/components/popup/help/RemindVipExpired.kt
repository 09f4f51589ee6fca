package com.quaratro.aienglish.components.popup.help

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.quaratro.aienglish.R
import com.quaratro.aienglish.components.popup.common.PopupFragment
import com.quaratro.aienglish.databinding.PopupVipExpiredRemindBinding
import com.quaratro.aienglish.hybrid.pages.VipBottomPopupOrder

class RemindVipExpired : PopupFragment(){
    /**
     * Day count filled into the reminder text through its format placeholder.
     */
    private val vipDays = 5

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.let {
            val builder = AlertDialog.Builder(it)
            val views = PopupVipExpiredRemindBinding.inflate(it.layoutInflater)
            builder.setView(views.root)
            initPopupViews(it,views)
            return builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }
    private fun initPopupViews(activity: FragmentActivity,views :PopupVipExpiredRemindBinding) {
        views.textVipremindContext.run {
            text = String.format(context.getString(R.string.text_vipexpired_remind_content),vipDays)
        }
        //前往开通
        views.btnBuyVip.setOnClickListener {
            val order = VipBottomPopupOrder()
            // Opens the purchase popup before this reminder is closed.
            order.popup(activity.supportFragmentManager)
            dismiss()
        }
    }
    fun show(manager : FragmentManager) {
        dialog?.setCanceledOnTouchOutside(false)
        // A millisecond timestamp is appended to the tag, so each show uses a new tag.
        super.show(manager,this.javaClass.simpleName + System.currentTimeMillis())
    }

}
