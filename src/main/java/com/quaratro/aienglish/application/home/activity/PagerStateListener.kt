/*
 * Forwards pager state changes to the scene model at the state's page index. Either kind of
 * activation begins the scene with onSceneActivated as its callback, and willDeactivate or
 * deactivated ends it with onSceneDeactivated.
 */
package com.quaratro.aienglish.application.home.activity

import com.quaratro.aienglish.application.models.base.ViewPager2Model

internal class PagerStateListener(
    private val activity: TaskMixedScenesActivity
) : (ViewPager2Model.PagerState) -> Unit {
    override fun invoke(state: ViewPager2Model.PagerState) {
        // Pages without a scene model are ignored.
        val sceneModel = activity.sceneModels[state.index] ?: return
        if (
            state == ViewPager2Model.PagerState.autoActivated
            || state == ViewPager2Model.PagerState.dragActivated
        ) {
            // The flag is true only for automatic activation, not for a drag.
            sceneModel.onSceneBegin(state == ViewPager2Model.PagerState.autoActivated) {
                activity.onSceneActivated(sceneModel)
            }
        } else if (
            state == ViewPager2Model.PagerState.willDeactivate
            || state == ViewPager2Model.PagerState.deactivated
        ) sceneModel.onSceneEnd {
            activity.onSceneDeactivated(sceneModel)
        }
    }
}
