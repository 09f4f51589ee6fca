/*
 * Moves the scene pager to taskModel.next with animation. On the last page of the shown words,
 * while getNoHidden() is false, it instead shows a dark toast asking the user to record in order.
 */
package com.quaratro.aienglish.application.home.activity

import android.view.View

import com.quaratro.aienglish.components.popup.common.PopupToast
import com.quaratro.aienglish.databinding.ActivityTaskEvalScenesBinding

internal class NextClickListener(
    private val binding: ActivityTaskEvalScenesBinding,
    private val activity: TaskMixedScenesActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // isLastPage is measured against the count of shown words.
        if (!activity.taskModel.getNoHidden()
            && activity.taskModel.isLastPage(activity.taskModel.getShowWords().size)
        ) {
            // 按照顺序录制哦
            PopupToast.showDark(activity.supportFragmentManager, "按照顺序录制哦~")
        } else {
            binding.scenePager.setCurrentItem(activity.taskModel.next, true)
        }
    }
}
