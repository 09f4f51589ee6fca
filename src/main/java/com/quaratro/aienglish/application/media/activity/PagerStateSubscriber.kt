/*
 * Dispatches pager states to the player's scene model at that page index, cast to SceneEvalModel.
 * Either activation begins the scene with onSceneActivated as its callback; willDeactivate or
 * deactivated ends it with onSceneDeactivated. Pages without a model are skipped.
 */
package com.quaratro.aienglish.application.media.activity

import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel
import com.quaratro.aienglish.application.models.base.ViewPager2Model.PagerState

class PagerStateSubscriber(private val activity: BasePlayerScenesActivity) : (PagerState) -> Unit {
    override fun invoke(it: PagerState) {
        (activity.sceneModels[it.index] as SceneEvalModel<*, *>?)?.also { model ->
            if (it == PagerState.autoActivated || it == PagerState.dragActivated)
                // True only for automatic activation, not for a drag.
                model.onSceneBegin(it == PagerState.autoActivated) {
                    activity.onSceneActivated(model)
                }
            else if (it == PagerState.willDeactivate || it == PagerState.deactivated)
                model.onSceneEnd {
                    activity.onSceneDeactivated(model)
                }
        }
    }
}
