/*
 * Plays the original statement of the current scene: the tap goes through
 * mediaPlayerMgr.pauseOrDo, whose block sends playStatement to the current scene model.
 */
package com.quaratro.aienglish.application.home.activity

import android.view.View

import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel
import com.quaratro.aienglish.databinding.ActivityTaskEvalScenesBinding

internal class OriginalClickListener(
    private val binding: ActivityTaskEvalScenesBinding,
    private val activity: TaskMixedScenesActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.mediaPlayerMgr.pauseOrDo {
            activity.sceneModel.nextEvent(SceneEvalModel.Event.playStatement)
        }
    }
}
