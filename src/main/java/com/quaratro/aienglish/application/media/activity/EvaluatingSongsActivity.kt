/*
 * Evaluates a single song handed over in the launching intent instead of loading one from the
 * server. onCreateTaskModel builds a MediaScenesModel that yields that song under the SING_SONG
 * reward, plus a success toast.
 */
package com.quaratro.aienglish.application.media.activity

import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.data.stateful.StatefulSong
import com.quaratro.aienglish.application.media.models.MediaScenesModel
import com.quaratro.aienglish.components.popup.common.PopupToast
import com.quaratro.aienglish.server.thrift.REWARD_TYPE
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.ZPServerThrift

class EvaluatingSongsActivity : BaseEvaluatingScenesActivity() {

    @Suppress("PropertyName")
    override lateinit var mediaScenesModel: MediaScenesModel
    @Suppress("PropertyName")
    override lateinit var popupFinishToast: PopupToast

    /**
     * Sets both lateinit properties, so reading either before this runs throws.
     */
    override fun onCreateTaskModel() {
        mediaScenesModel = generateScenesModel()
        popupFinishToast = PopupToast(PopupToast.Style.SUCCESS.with(getString(R.string.text_finish_song)))
    }

    private fun generateScenesModel() = object : MediaScenesModel(this) {

        override fun doLoading(client: ZPServerThrift.ProxyClient): List<StatefulSong> {
            // The client is ignored, and the cast throws if the extra is missing or not a
            // StatefulSong.
            return listOf(intent.getSerializableExtra(ZPConstants.IntentKey.KEY_MEDIA_EVALUATING_SONG.name) as StatefulSong)
        }

        override val rewardType = REWARD_TYPE.SING_SONG

        // The !! throws whenever the scene data has no evalTaskId.
        override val rewardTaskId: String
            get() = sceneModel.sceneData.evalTaskId!!

    }

}
