/*
 * Returns the activity's current sceneModel through a zero-argument function type, reading it
 * again on every call instead of caching it.
 */
package com.quaratro.aienglish.application.home.activity

import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel

internal class EvalStateSceneModelGetter(
    private val activity: TaskMixedScenesActivity,
) : () -> SceneEvalModel<*, *> {
    override fun invoke(): SceneEvalModel<*, *> {
        return activity.sceneModel
    }
}
