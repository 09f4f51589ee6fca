/*
 * Replays the user's recording: the tap goes through recordExoPlayer.pauseOrDo, whose block sends
 * playRecorded to the current scene model, as the original-sound button does with the media
 * player.
 */
package com.quaratro.aienglish.application.home.activity

import android.view.View

import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel
import com.quaratro.aienglish.databinding.ActivityTaskEvalScenesBinding

internal class ReplayClickListener(
    private val binding: ActivityTaskEvalScenesBinding,
    private val activity: TaskMixedScenesActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.recordExoPlayer.pauseOrDo {
            activity.sceneModel.nextEvent(SceneEvalModel.Event.playRecorded)
        }
    }
}
