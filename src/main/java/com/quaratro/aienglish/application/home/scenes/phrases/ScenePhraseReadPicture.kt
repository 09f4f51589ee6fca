/*
 * Shows a picture with its English phrase and a Chinese translation that starts hidden, and drives
 * a read-aloud evaluation for each phrase. onCreateView builds the views and wires the translation
 * toggle, and onPrepared fills them from the scene's resource. sceneActivated forwards the word
 * player's end events to the model, shows the evaluator buttons and starts the scene.
 * onEvalModelEvent then turns model events into actions: a changed statement asks for playback,
 * its audio is played, the end of playback starts evaluation, and a finished evaluation moves to
 * the next statement.
 */
package com.quaratro.aienglish.application.home.scenes.phrases

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.picasso.Picasso
import com.quaratro.aienglish.application.data.EvalState
import com.quaratro.aienglish.application.data.MediaResource
import com.quaratro.aienglish.application.data.resp.getAudio
import com.quaratro.aienglish.application.data.resp.getCh
import com.quaratro.aienglish.application.data.resp.getEn
import com.quaratro.aienglish.application.data.resp.getImg
import com.quaratro.aienglish.application.data.stateful.StatefulPhrase
import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel
import com.quaratro.aienglish.application.home.models.scene.ScenePhraseModel
import com.quaratro.aienglish.application.home.scenes.EvalScene
import com.quaratro.aienglish.application.models.app.MediaExoPlayer
import com.quaratro.aienglish.application.models.base.MediaPlayerMgr
import com.quaratro.aienglish.components.ZPEvaluateController
import com.quaratro.aienglish.databinding.ScenePhraseReadPicBinding
import com.quaratro.aienglish.utils.extension.fadeIn
import com.quaratro.aienglish.utils.extension.fadeOut
import com.quaratro.aienglish.utils.extension.getHidden
import com.quaratro.aienglish.utils.extension.recycle
import com.quaratro.aienglish.utils.extension.setDismiss

class ScenePhraseReadPicture(sceneModel: ScenePhraseModel, val wordPlayerMgr: MediaExoPlayer, val evaluatorCtrl: ZPEvaluateController) :
    EvalScene<ScenePhraseModel, StatefulPhrase>(sceneModel) {

    private lateinit var views: ScenePhraseReadPicBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // Fails fast with IllegalStateException when there is no activity, before any view is
        // inflated.
        activity ?: throw IllegalStateException("Activity cannot be null")
        ScenePhraseReadPicBinding.inflate(inflater).apply {
            // Must be assigned before reset() runs, because reset() reads the lateinit views.
            views = this
            // Toggles the Chinese translation and the button's icon level
            wordTranslateBtn.setOnClickListener {
                // Image level 1 means the translation is showing and level 0 means it is hidden,
                // so the icon follows the text's visibility.
                if (wordTextChinese.getHidden()) {
                    wordTranslateBtn.setImageLevel(1)
                    wordTextChinese.fadeIn()
                } else {
                    wordTranslateBtn.setImageLevel(0)
                    wordTextChinese.fadeOut(true)
                }
            }
            reset()
        }
        return views.root
    }

    /**
     * Hides the translation and sets the icon back to level 0 so that the two stay in step for the
     * next activation.
     */
    private fun reset() {
        views.wordTextChinese.setDismiss(true)
        views.wordTranslateBtn.setImageLevel(0)
    }

    override fun onPrepared() {
        Picasso.get().load(sceneModel.sceneData.resource.getImg()).into(views.wordImage)
        views.wordText.text = sceneModel.sceneData.resource.getEn()
        views.wordTextChinese.text = sceneModel.sceneData.resource.getCh()
    }

    override fun sceneActivated(byUser: Boolean) {
        super.sceneActivated(byUser)
        // The subscription is added to disposablesMain through recycle, so its lifetime depends on
        // that collection. The resource id is passed on so the model can tell which statement
        // finished.
        wordPlayerMgr.subscribePlayEvent { playEvent ->
            if (playEvent == MediaPlayerMgr.PlayEvent.end) {
                sceneModel.playEnd(playEvent.resourceId)
            }
        }.recycle(disposablesMain)
        evaluatorCtrl.views.let {
            it.btnOriginal.setDismiss(false)
            it.btnReplay.setDismiss(false)
            it.btnRecording.setDismiss(false)
            // The score stays visible only when the current statement has already been evaluated.
            it.evalScore.setDismiss(sceneModel.statement.state != EvalState.evaluated)
        }
        sceneModel.sceneStart()
    }

    override fun sceneDeactivated() {
        reset()
        // Playback is stopped before super.sceneDeactivated() runs.
        wordPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.stop)
        super.sceneDeactivated()
    }

    override fun onEvalModelEvent(event: SceneEvalModel.Event, statement: StatefulPhrase) {
        when (event) {
            SceneEvalModel.Event.statefulChanged -> {
                sceneModel.nextEvent(SceneEvalModel.Event.playStatement)
            }

            SceneEvalModel.Event.playStatement -> {
                // When the statement has no audio, nothing is played here.
                statement.resource.getAudio()?.run {
                    wordPlayerMgr.newSource(MediaResource(this, statement.resourceId))
                }
            }

            SceneEvalModel.Event.playStatementEnd -> {
                sceneModel.startEval(false)
            }

            SceneEvalModel.Event.playRecorded -> {
                // Playback is skipped when there is no recording or when recordPlayerMgr is null.
                statement.recordAudio?.let { recordAudio ->
                    recordPlayerMgr?.newSource(recordAudio)
                }
            }

            SceneEvalModel.Event.evalFinished -> {
                sceneModel.nextStatement()
            }
        }
    }

}
