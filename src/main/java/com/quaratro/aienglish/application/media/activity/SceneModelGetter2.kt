/*
 * Behaves like SceneModelGetter1, since each invocation reads sceneModel from the held activity
 * when called.
 */
package com.quaratro.aienglish.application.media.activity

import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel

class SceneModelGetter2(private val activity: BasePlayerScenesActivity) : () -> SceneEvalModel<*, *> {
    override fun invoke(): SceneEvalModel<*, *> {
        return activity.sceneModel
    }
}
