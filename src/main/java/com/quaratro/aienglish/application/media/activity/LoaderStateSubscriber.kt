/*
 * When the media scenes finish loading, shows the action area, hides the pager, rebinds its pages
 * and moves to the index from the intent (0 by default). At the pager's next layout the player
 * model is set to that index and the pager fades in, so the pages appear only after the jump.
 */
package com.quaratro.aienglish.application.media.activity

import android.view.View
import com.quaratro.aienglish.application.models.base.RequestModel.LoaderState
import com.quaratro.aienglish.utils.ZPConstants.IntentKey
import com.quaratro.aienglish.utils.extension.fadeIn
import com.quaratro.aienglish.utils.extension.setHidden

class LoaderStateSubscriber(private val activity: BasePlayerScenesActivity) :
    (LoaderState) -> Unit {
    override fun invoke(it: LoaderState) {
        // Other loader states are ignored.
        if (it == LoaderState.loaded) {
            activity.views.actionArea.root.fadeIn()
            activity.views.scenePager.setHidden(true)
            activity.scenesAdapter.notifyDataSetChanged()
            val index = activity.intent.getIntExtra(IntentKey.KEY_MEDIA_PLAYER_INDEX.name, 0)
            // Jump to the requested page once the pager has been laid out, then reveal it
            activity.views.scenePager.addOnLayoutChangeListener(object :
                View.OnLayoutChangeListener {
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
                    // One-shot: removed before acting, so later layouts neither reset the page nor
                    // fade in again.
                    view.removeOnLayoutChangeListener(this)
                    activity.playerModel.setCurrentItem(index)
                    activity.views.scenePager.fadeIn()
                }
            })
            // A layout is requested when the pager is already on the index, because setCurrentItem
            // to the current page may not lay it out and the listener would not fire.
            if (index == activity.views.scenePager.currentItem)
                activity.views.scenePager.requestLayout()
            else
                activity.views.scenePager.setCurrentItem(index, false)
        }
    }
}
