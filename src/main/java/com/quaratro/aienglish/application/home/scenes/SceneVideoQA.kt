/*
 * Runs a video scene that ends in a question-and-answer stage. The base class drives playback and
 * statement evaluation, and this class reacts to its events: each statement's end advances the
 * scene until the final one, then a trigger button appears. Tapping that button pauses the video
 * and opens the Q&A popup, which resumes playback when dismissed. When the Q&A model reports the
 * scene finished, the popup is closed and the scene advances.
 */
package com.quaratro.aienglish.application.home.scenes

import android.os.Bundle
import android.view.View
import com.quaratro.aienglish.application.data.stateful.StatefulDialogueVideo
import com.quaratro.aienglish.application.data.stateful.StatefulSubtitle
import com.quaratro.aienglish.application.home.models.qa.SceneQAModel
import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel
import com.quaratro.aienglish.application.home.models.scene.SceneVideoModel
import com.quaratro.aienglish.application.home.scenes.qa.SceneQA
import com.quaratro.aienglish.application.home.widget.DialogueQABtn
import com.quaratro.aienglish.application.models.app.MediaExoPlayer
import com.quaratro.aienglish.application.models.base.MediaPlayerMgr
import com.quaratro.aienglish.components.ZPEvaluateController
import com.quaratro.aienglish.components.popup.common.PopupToast
import com.quaratro.aienglish.components.popup.guide.SceneGuide
import com.quaratro.aienglish.utils.ZPPreference
import com.quaratro.aienglish.utils.extension.recycle
import com.quaratro.aienglish.utils.extension.setHidden

/**
 * 视频场景 - 问答
 */
class SceneVideoQA(
    sceneModel: SceneVideoModel,
    videoPlayerMgr: MediaExoPlayer,
    dialogue: StatefulDialogueVideo,
    val evaluatorCtrl: ZPEvaluateController
) : SceneVideo(sceneModel, videoPlayerMgr) {

    val dialogue = dialogue
    private lateinit var sceneQATrigger: DialogueQABtn

    private var sceneQA: SceneQA? = null
    private lateinit var sceneQAModel: SceneQAModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Both lateinit fields are assigned before super.onViewCreated, because onPrepared,
        // sceneActivated and sceneDeactivated read them, and reading either before assignment
        // throws.
        sceneQATrigger =
            DialogueQABtn()
        sceneQAModel =
            SceneQAModel(requireContext(), dialogue).apply {
                scenePrepare()
            }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onPrepared() {
        super.onPrepared()
        // If every question was already evaluated, the trigger appears as soon as the video is
        // ready instead of after the final statement ends.
        if (sceneQAModel.allEvaluated) {
            showTriggerBtn()
        }
    }

    override fun sceneActivated(byUser: Boolean) {
        super.sceneActivated(byUser)
        evaluatorCtrl.views.run {
            btnOriginal.setHidden(true)
            btnReplay.setHidden(true)
            evalScore.setHidden(true)
            btnRecording.setHidden(true)
        }
        // The dismiss listener is cleared before dismissing so that closing the popup here does
        // not fire the resume-play listener; the subscription is disposed with disposablesMain.
        sceneQAModel.subscribeEvent {
            if (it == SceneEvalModel.Event.sceneFinished) {
                sceneQA?.setOnDismissListener(null)
                sceneQA?.dismiss()
                sceneQA = null
                sceneModel.nextStatement()
            }
        }.recycle(disposablesMain)
    }

    override fun startPlay() {
        // The guide is shown only until the preference is marked, and playback starts only after
        // the guide closes.
        if (!ZPPreference.Item.SCENE_GUIDE_QA_VIDEO.isSet()) {
            SceneGuide(SceneGuide.Hint.TaskDialogueVideo).show(childFragmentManager) {
                ZPPreference.Item.SCENE_GUIDE_QA_VIDEO.mark()
                super.startPlay()
            }
        } else {
            super.startPlay()
        }
    }

    override fun sceneDeactivated() {
        // The button is embedded only by showTriggerBtn, so it is hidden only when it was actually
        // added.
        if (sceneQATrigger.isAdded) {
            sceneQATrigger.hidden()
        }
        super.sceneDeactivated()
    }

    override fun onEvalModelEvent(event: SceneEvalModel.Event, statement: StatefulSubtitle) {
        when (event) {
            SceneEvalModel.Event.statefulChanged -> smoothScrollToSubtitle(statement)
            SceneEvalModel.Event.playStatement -> {
                // With a non-empty toast, the seek to the statement's start waits until the toast
                // finishes; otherwise it seeks at once.
                if (event.toast.isNotEmpty())
                    PopupToast.show(childFragmentManager, event.toast) {
                        videoPlayerMgr.seekTo(
                            statement.resource.beginTime.toInt()
                        )
                    }
                else {
                    videoPlayerMgr.seekTo(
                        statement.resource.beginTime.toInt()
                    )
                }
            }
            SceneEvalModel.Event.playStatementEnd -> {
                // Non-final statements advance automatically; on the final one the isAdded check
                // keeps the trigger from being embedded twice.
                if (!sceneModel.isFinal) sceneModel.nextStatement()
                else if (!sceneQATrigger.isAdded) showTriggerBtn()
            }
            else -> {}
        }
    }

    private fun showTriggerBtn() {
        // The button is embedded into the evaluator's container, and each tap builds a fresh
        // SceneQA, keeping it in sceneQA so the finish event can dismiss it.
        sceneQATrigger.embed(parentFragmentManager, evaluatorCtrl.id) {
            videoPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.pause)
            sceneQA = SceneQA(sceneQAModel).also {
                it.popup(childFragmentManager)
                it.setOnDismissListener {
                    videoPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.play)
                }
            }
        }
    }

}
