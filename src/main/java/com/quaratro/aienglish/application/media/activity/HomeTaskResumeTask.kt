package com.quaratro.aienglish.application.media.activity

import com.quaratro.aienglish.application.models.base.ViewPager2Model

internal class HomeTaskResumeTask(
    private val activity: BasePlayerScenesActivity
) : () -> Unit {
    override fun invoke()  {
        // Clear the task first so it runs only once.
        activity.onActivityResultResumeTask = null
        if ((activity.playerModel as ViewPager2Model<*>).isLastPage()) {
            activity.finish()
        } else activity.views.scenePager.postDelayed({
            activity.views.scenePager.setCurrentItem(activity.playerModel.next)
        }, 100)
    }
}
