/*
 * Shows one phrase with its Chinese translation above a video clip, plays the clip when the scene
 * model asks, and then starts pronunciation evaluation. onPrepared fills the cover image and
 * texts. sceneActivated listens to the shared video player for this phrase's resource only and
 * calls sceneStart. Model events then arrive in onEvalModelEvent, where playStatement loads the
 * video and playStatementEnd starts evaluation. reset restores the cover, the hidden translation
 * and the overlay, both when the view is created and when the scene is deactivated.
 */
package com.quaratro.aienglish.application.home.scenes.phrases

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.picasso.Picasso
import com.quaratro.aienglish.application.data.EvalState
import com.quaratro.aienglish.application.data.VideoExoResource
import com.quaratro.aienglish.application.data.resp.en
import com.quaratro.aienglish.application.data.resp.ch
import com.quaratro.aienglish.application.data.resp.video
import com.quaratro.aienglish.application.data.resp.itemResId
import com.quaratro.aienglish.application.data.stateful.StatefulPhrase
import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel
import com.quaratro.aienglish.application.home.models.scene.ScenePhraseModel
import com.quaratro.aienglish.application.home.scenes.EvalScene
import com.quaratro.aienglish.application.models.app.MediaExoPlayer
import com.quaratro.aienglish.application.models.base.MediaPlayerMgr
import com.quaratro.aienglish.components.ZPEvaluateController
import com.quaratro.aienglish.databinding.ScenePhraseReadVideoBinding
import com.quaratro.aienglish.utils.extension.recycle
import com.quaratro.aienglish.utils.extension.dismiss
import com.quaratro.aienglish.utils.extension.fadeIn
import com.quaratro.aienglish.utils.extension.fadeOut
import com.quaratro.aienglish.utils.extension.hidden
import com.quaratro.aienglish.utils.extension.imageLevel

/**
 * The video player and evaluator controller are passed in from outside, so this scene filters the
 * player's events by resource id.
 */
class ScenePhraseReadVideo(
    sceneModel: ScenePhraseModel,
    val videoPlayerMgr: MediaExoPlayer,
    val evaluatorCtrl: ZPEvaluateController
): EvalScene<ScenePhraseModel, StatefulPhrase>(sceneModel) {

    /**
     * Bound in onCreateView; every later callback reads it, so touching it before inflation
     * throws.
     */
    private lateinit var views: ScenePhraseReadVideoBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // Inflation happens only with an attached activity; otherwise the exception below is
        // thrown instead of returning a view.
        activity?.let {
            views = ScenePhraseReadVideoBinding.inflate(inflater)
            // The translation starts hidden and the button at level 0, the same state reset
            // restores.
            views.wordTextChinese.dismiss = true
            views.wordTranslateBtn.imageLevel = 0
            // Toggles the Chinese translation below the phrase
            views.wordTranslateBtn.setOnClickListener {
                // The text's hidden flag decides the direction: showing it sets level 1, hiding it
                // sets level 0.
                if (views.wordTextChinese.hidden) {
                    views.wordTranslateBtn.imageLevel = 1
                    views.wordTextChinese.fadeIn()
                } else {
                    views.wordTranslateBtn.imageLevel = 0
                    views.wordTextChinese.fadeOut(true)
                }
            }
            return views.root
        }
        throw IllegalStateException("Activity cannot be null")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val ovl = views.mediaArea.videoOverlay
        // The fullscreen button is always hidden here, and tapping the overlay dismisses it.
        ovl.views.btnFullscreen.dismiss = true
        ovl.setOnClickListener {
            ovl.dismiss {  }
        }
        ovl.views.imgPlay.setOnClickListener { videoPlayerMgr.playOrPause() }
        // Runs before super.onViewCreated, so the cover, translation and overlay are already in
        // their initial state.
        reset()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun reset() {
        views.mediaArea.videoCover.dismiss = false
        views.wordTextChinese.dismiss = true
        views.wordTranslateBtn.imageLevel = 0
        views.mediaArea.videoOverlay.dismissNow()
    }

    /**
     * Loads the cover from the resource's wordVideo.coverImg and sets both phrase texts from the
     * same resource.
     */
    override fun onPrepared() {
        Picasso.get()
            .load(sceneModel.sceneData.resource.wordVideo.coverImg)
            .into(views.mediaArea.videoCover)
        views.wordText.text = sceneModel.sceneData.resource.en
        views.wordTextChinese.text = sceneModel.sceneData.resource.ch
    }

    override fun sceneActivated(byUser: Boolean) {
        super.sceneActivated(byUser)
        // Events for any other resource are ignored by comparing itemResId. For example, an end
        // event for another phrase's clip never reaches playEnd here.
        videoPlayerMgr.subscribePlayEvent { event: MediaPlayerMgr.PlayEvent ->
            if (event.resourceId != sceneModel.sceneData.resource.itemResId) {
                return@subscribePlayEvent
            }
            views.mediaArea.videoOverlay.stateForPlayerEvent(event)
            // The cover fades in while the player is idle or preparing and fades out once playing,
            // which uncovers the video. An end event hands the resource id to the model.
            when (event) {
                MediaPlayerMgr.PlayEvent.idle,
                MediaPlayerMgr.PlayEvent.preparing -> {
                    views.mediaArea.videoCover.fadeIn()
                }
                MediaPlayerMgr.PlayEvent.playing -> {
                    views.mediaArea.videoCover.fadeOut()
                }
                MediaPlayerMgr.PlayEvent.end -> {
                    sceneModel.playEnd(event.resourceId)
                }
                else -> {}
            }
        }.recycle(disposablesMain)
        evaluatorCtrl.views.let{
            it.btnOriginal.dismiss = false
            it.btnReplay.dismiss = false
            it.btnRecording.dismiss = false
            // The score is visible only when the statement's state is already evaluated.
            it.evalScore.dismiss = sceneModel.statement.state != EvalState.evaluated
        }
        sceneModel.sceneStart()
    }

    override fun sceneDeactivated() {
        // Playback is stopped before the base deactivation and reset run.
        videoPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.stop)
        super.sceneDeactivated()
        reset()
    }

    override fun onEvalModelEvent(event: SceneEvalModel.Event, statement: StatefulPhrase) {
        when(event) {
            SceneEvalModel.Event.statefulChanged -> {
                sceneModel.nextEvent(SceneEvalModel.Event.playStatement)
            }
            SceneEvalModel.Event.playStatement -> {
                // If the resource has no video, nothing is loaded into the player.
                sceneModel.sceneData.resource.video?.let {
                    videoPlayerMgr.newSource(
                        VideoExoResource(it, sceneModel.sceneData.resource.itemResId, views.mediaArea.videoPlayer)
                    )
                }
            }
            SceneEvalModel.Event.playStatementEnd -> {
                sceneModel.startEval(false)
            }
            SceneEvalModel.Event.playRecorded -> {
                // Plays the user's recording only when both the recorded audio and recordPlayerMgr
                // are non-null.
                statement.recordAudio?.let{  recordPlayerMgr?.newSource(it) }
            }
            SceneEvalModel.Event.evalFinished -> {
                // A finished evaluation moves the model to its next statement.
                sceneModel.nextStatement()
            }
            else -> {}
        }
    }
}
