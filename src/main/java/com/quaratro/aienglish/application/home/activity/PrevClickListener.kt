/*
 * Moves the scene pager to taskModel.prev with a smooth scroll; unlike the next button, no page is
 * guarded.
 */
package com.quaratro.aienglish.application.home.activity

import android.view.View

import com.quaratro.aienglish.databinding.ActivityTaskEvalScenesBinding

internal class PrevClickListener(
    private val binding: ActivityTaskEvalScenesBinding,
    private val activity: TaskMixedScenesActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        binding.scenePager.setCurrentItem(activity.taskModel.prev, true)
    }
}
