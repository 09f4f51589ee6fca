/*
 * Runs the text-book dialogue scene that ends in a question-and-answer step. It hides the
 * per-statement evaluator controls. Statements play one after another, and once the final
 * statement's playback ends, a DialogueQABtn is embedded in the evaluator area. Tapping that
 * button pops up a SceneQA built on the SceneQAModel for this dialogue. The QA model is created in
 * onActivityCreated, so onPrepared, sceneActivated and the button callback all depend on that call
 * having run first. When the QA model reports sceneFinished, the popup is dismissed and the
 * text-book model advances.
 */
package com.quaratro.aienglish.application.home.scenes

import android.os.Bundle
import com.quaratro.aienglish.application.data.MediaResource
import com.quaratro.aienglish.application.data.stateful.StatefulDialogueTextBook
import com.quaratro.aienglish.application.data.stateful.StatefulStatement
import com.quaratro.aienglish.application.home.models.qa.SceneQAModel
import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel
import com.quaratro.aienglish.application.home.models.scene.SceneTextBookModel
import com.quaratro.aienglish.application.home.scenes.qa.SceneQA
import com.quaratro.aienglish.application.home.widget.DialogueQABtn
import com.quaratro.aienglish.application.models.app.MediaExoPlayer
import com.quaratro.aienglish.application.models.base.MediaPlayerMgr
import com.quaratro.aienglish.components.ZPEvaluateController
import com.quaratro.aienglish.components.popup.guide.SceneGuide
import com.quaratro.aienglish.server.thrift.Sentence
import com.quaratro.aienglish.utils.ZPPreference
import com.quaratro.aienglish.utils.extension.recycle
import com.quaratro.aienglish.utils.extension.setHidden

class SceneTextBookQA(sceneModel: SceneTextBookModel,
                      statementPlayerMgr: MediaExoPlayer,
                      val dialogue: StatefulDialogueTextBook,
                      val evaluatorCtrl: ZPEvaluateController)
    : SceneTextBook(sceneModel, statementPlayerMgr) {

    /**
     * Accessing either lateinit field before onActivityCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sceneQATrigger: DialogueQABtn
    private lateinit var sceneQAModel: SceneQAModel
    /**
     * Holds the popup that is currently shown, if any. It is replaced each time the trigger is
     * tapped and cleared to null on sceneFinished.
     */
    private var sceneQA: SceneQA? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        sceneQATrigger = DialogueQABtn()
        SceneQAModel(requireContext(), dialogue).also {
            sceneQA = SceneQA(it)
            // scenePrepare runs on the new model before it is stored, so sceneQAModel is never
            // seen unprepared.
            it.scenePrepare()
            sceneQAModel = it
        }
    }

    override fun onPrepared() {
        super.onPrepared()
        // If every QA item is already evaluated, the trigger appears immediately instead of
        // waiting for the final statement's playback to end.
        if (sceneQAModel.allEvaluated) showTriggerBtn()
    }

    override fun sceneActivated(byUser: Boolean) {
        super.sceneActivated(byUser)
        // All evaluator controls, including the score, are hidden, because this variant never
        // records or scores single statements.
        evaluatorCtrl.views.run {
            btnOriginal.setHidden(true)
            btnReplay.setHidden(true)
            evalScore.setHidden(true)
            btnRecording.setHidden(true)
        }

        // The subscription is tied to disposablesMain through recycle. Each activation subscribes
        // again.
        sceneQAModel.subscribeEvent { event ->
            if (event == SceneEvalModel.Event.sceneFinished) {
                sceneQA?.dismiss()
                sceneQA = null
                sceneModel.nextStatement()
            }
        }.recycle(disposablesMain)
    }

    override fun sceneDeactivated() {
        // Hides the trigger only if it has been embedded, because embedding happens lazily in
        // showTriggerBtn.
        if (sceneQATrigger.isAdded) sceneQATrigger.hidden()
        super.sceneDeactivated()
    }

    override fun onEvalModelEvent(event: SceneEvalModel.Event, statement: StatefulStatement) {
        when (event) {
            // On first use the guide is shown, and the scroll runs inside its callback after the
            // preference is marked. Later visits scroll directly.
            SceneEvalModel.Event.statefulChanged -> if (!ZPPreference.Item.SCENE_GUIDE_QA_TEXT_BOOK.isSet()) {
                SceneGuide(SceneGuide.Hint.TaskDialogueBook).show(childFragmentManager) {
                    ZPPreference.Item.SCENE_GUIDE_QA_TEXT_BOOK.mark()
                    smoothScrollToStatement(statement)
                }
            } else smoothScrollToStatement(statement)
            SceneEvalModel.Event.playStatement -> (statementPlayerMgr as MediaPlayerMgr<MediaResource>)
                .newSource(MediaResource(url = (statement.resource as Sentence).voiceUrl, resourceId = statement.resourceId))
            // On the final statement, isAdded keeps the trigger from being embedded twice. Any
            // other statement advances automatically once its playback ends.
            SceneEvalModel.Event.playStatementEnd -> if (sceneModel.isFinal()) {
                if (!sceneQATrigger.isAdded) showTriggerBtn()
            } else sceneModel.nextStatement()
        }
    }

    /**
     * Embeds the trigger through parentFragmentManager into the container with the evaluator's id.
     * Each tap builds a fresh SceneQA and pops it up in childFragmentManager.
     */
    private fun showTriggerBtn() = sceneQATrigger.embed(parentFragmentManager, evaluatorCtrl.id) {
        sceneQA = SceneQA(sceneQAModel).also { it.popup(childFragmentManager) }
    }
}
