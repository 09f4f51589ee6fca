/*
 * On each emission of scene data, resets the player UI for the activity's current mode, then
 * rebinds the activity from model.sceneData rather than from the emitted value.
 */
package com.quaratro.aienglish.application.media.activity

import com.quaratro.aienglish.application.data.stateful.StatefulMedia
import com.quaratro.aienglish.application.data.stateful.StatefulResource
import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel

class SceneDataSubscriber(private val model: SceneEvalModel<*, *>,
                             private val activity: BasePlayerScenesActivity,
                             private val modelInlined: SceneEvalModel<*, *>) : (StatefulResource<*>) -> Unit {
    override fun invoke(it: StatefulResource<*>) {
        activity.resetModeUI(activity.playerMode)
        // The cast throws if the model's data is not a StatefulMedia.
        activity.bindSceneData(model.sceneData as StatefulMedia<*>)
    }
}
