/*
 * Toggles the like state of the activity's current scene media when the action bar button is
 * tapped. It flips the icon at once. When the reply for the same resource arrives on the main
 * thread, it shows a toast and sets the icon from the returned state. It then copies that state
 * into the scene model and the activity's scene data and rebinds the scene.
 */
package com.quaratro.aienglish.application.media.activity

import android.view.View
import com.quaratro.aienglish.application.data.stateful.StatefulMedia
import com.quaratro.aienglish.components.popup.common.PopupToast
import com.quaratro.aienglish.databinding.ComMediumActionBarBinding
import com.quaratro.aienglish.utils.extension.onMain
import com.quaratro.aienglish.utils.extension.recycle

internal class LikeClickListener(
    private val binding: ComMediumActionBarBinding,
    private val activity: BasePlayerScenesActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val media = activity.sceneData ?: return
        // Flip the icon right away, before the server answers
        binding.btnLike.setImageLevel(if (media.myStatus?.isUserUp == true) 0 else 1)
        media.doLike(activity.isCover()).filter {
            it.resourceId == media.resourceId
        }.onMain {
            val action =
                if (activity.isCover()) it.userWork?.actionInfo else it.myStatus
            PopupToast.showDark(
                activity.supportFragmentManager,
                if (action?.isUserUp == true) { "已点赞" } else { "取消点赞" }
            )
            binding.btnLike.setImageLevel(if (action?.isUserUp == true) { 1 } else { 0 })
            val scene = activity.sceneModel.sceneData as StatefulMedia<*>
            // Cover scenes keep the like state on the user work's actionInfo, and other scenes
            // keep it on myStatus.
            if (activity.isCover()) { scene.userWork?.actionInfo = action } else scene.myStatus = action
            scene.userWork?.usageInfo = it.userWork?.usageInfo
            activity.sceneData?.userWork = scene.userWork
            activity.sceneData?.myStatus = scene.myStatus
            activity.bindSceneData(scene)
        }.recycle(activity.disposableScene)
    }
}
