/*
 * Runs once when the player screen resumes after another activity: it clears its own slot, then
 * finishes on the last page or moves the pager to the next page 100 ms later.
 */
package com.quaratro.aienglish.application.media.activity


internal class HomeTaskResumeTask(
    private val activity: BasePlayerScenesActivity
) : () -> Unit {
    override fun invoke()  {
        // Clear the task first so it runs only once.
        activity.onActivityResultResumeTask = null
        if (activity.playerModel.isLastPage()) {
            activity.finish()
        } else activity.views.scenePager.postDelayed({
            activity.views.scenePager.setCurrentItem(activity.playerModel.next)
        }, 100)
    }
}
