/*
 * Once the scenes have loaded, starts the evaluating manager, fades in the scene controls and
 * queues a jump to the model's page in the activity's transitTask. The jump runs at the pager's
 * next layout only if the loading splash has already ended; otherwise transitTask stays set for
 * later.
 */
package com.quaratro.aienglish.application.home.activity

import android.view.View

import com.quaratro.aienglish.application.home.models.TaskScenesModel
import com.quaratro.aienglish.application.models.base.RequestModel
import com.quaratro.aienglish.utils.extension.fadeIn

internal class LoaderStateListener(
    private val model: TaskScenesModel<*>,
    private val activity: TaskMixedScenesActivity,
) : (RequestModel.LoaderState) -> Unit {
    override fun invoke(state: RequestModel.LoaderState) {
        // Every loader state other than loaded is ignored.
        if (state != RequestModel.LoaderState.loaded) return
        activity.evaluatingMgr.init()
        activity.views.sceneController.fadeIn()
        // The task clears itself before jumping, so a null-safe invoke of transitTask runs it at
        // most once.
        activity.transitTask = {
            activity.transitTask = null
            activity.taskModel.setCurrentItem(model.page)
        }
        // 在ViewPager2完成尺寸测量的回调中，若loadSplash已加载完毕则执行跳转
        activity.views.scenePager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removed at the first layout, so the jump is tried only once.
                view.removeOnLayoutChangeListener(this)
                if (activity.loadingSplashEnd) activity.transitTask?.invoke()
            }
        })
        activity.scenesAdapter.notifyDataSetChanged()
    }
}
