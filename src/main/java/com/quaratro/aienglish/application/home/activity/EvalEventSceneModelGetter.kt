/*
 * Exposes a TaskMixedScenesActivity's sceneModel as a no-argument function, reading the property
 * on each invoke rather than capturing it once.
 */
package com.quaratro.aienglish.application.home.activity

import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel

internal class EvalEventSceneModelGetter(
    private val activity: TaskMixedScenesActivity,
) : () -> SceneEvalModel<*, *> {
    override fun invoke(): SceneEvalModel<*, *> {
        return activity.sceneModel
    }
}
