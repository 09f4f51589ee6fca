package com.quaratro.aienglish.components.popup.help

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.quaratro.aienglish.R
import com.quaratro.aienglish.components.popup.common.PopupFragment
import com.quaratro.aienglish.databinding.PopupVipFreeBinding

class ReceiveFreeVip : PopupFragment(){
    /**
     * Inserted into the content string through its format placeholder.
     */
    private val freeVipDays = 7

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.let {
            val builder = AlertDialog.Builder(it)
            val views = PopupVipFreeBinding.inflate(it.layoutInflater)
            builder.setView(views.root)
            initPopupViews(it,views)
            return builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }
    private fun initPopupViews(activity: FragmentActivity,views :PopupVipFreeBinding) {
        views.textView16.run {
            text = String.format(context.getString(R.string.text_vipfree_content),freeVipDays)
        }
        //领取
        views.textView17.setOnClickListener {
            // Claiming only closes the dialog here.
            dismiss()
        }
    }
    fun show(manager :FragmentManager) {
        dialog?.setCanceledOnTouchOutside(false)
        // The current time in milliseconds is added to the tag, so repeated shows get distinct
        // tags.
        super.show(manager,this.javaClass.simpleName + System.currentTimeMillis())
    }

}
