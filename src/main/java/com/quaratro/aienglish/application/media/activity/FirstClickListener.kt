/*
 * Pauses playback and opens the gem-donation popup for the current media. When the popup returns
 * an updated media, its action info is copied into the scene shown: in cover mode into the user
 * work's actionInfo, otherwise into myStatus. Usage info is copied too, the activity's sceneData
 * is synced and the scene is rebound.
 */
package com.quaratro.aienglish.application.media.activity

import android.view.View
import com.quaratro.aienglish.application.data.stateful.StatefulMedia
import com.quaratro.aienglish.application.media.widget.player.PopupDonateGems
import com.quaratro.aienglish.application.models.base.MediaPlayerMgr

internal class FirstClickListener(
    private val activity: BasePlayerScenesActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Without scene data the tap does nothing, not even pause.
        val media = activity.sceneData ?: return
        activity.mediaPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.pause)
        PopupDonateGems(media).show(activity.supportFragmentManager) { updatedMedia, _ ->
            val action =
                if (activity.isCover()) updatedMedia.userWork?.actionInfo else updatedMedia.myStatus
            // The cast throws if the scene model holds data other than a StatefulMedia.
            val scene = activity.sceneModel.sceneData as StatefulMedia<*>
            if (activity.isCover()) { scene.userWork?.actionInfo = action } else scene.myStatus = action
            scene.userWork?.usageInfo = updatedMedia.userWork?.usageInfo
            // The activity's sceneData is brought in line with the edited scene before rebinding.
            activity.sceneData?.userWork = scene.userWork
            activity.sceneData?.myStatus = scene.myStatus
            activity.bindSceneData(scene)
        }
    }
}
