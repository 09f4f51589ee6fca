/*
 * Starts an evaluation on the current scene model, passing false to startEval, each time the
 * button is tapped.
 */
package com.quaratro.aienglish.application.home.activity

import android.view.View

import com.quaratro.aienglish.databinding.ActivityTaskEvalScenesBinding

internal class RecordingClickListener(
    private val binding: ActivityTaskEvalScenesBinding,
    private val activity: TaskMixedScenesActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.sceneModel.startEval(false)
    }
}
