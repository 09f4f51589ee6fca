/*
 * Runs the scored text-book scene on top of SceneTextBook, with book pages that show scores. On
 * activation it fades in the evaluator's original, replay and recording buttons. Evaluation-model
 * events then drive the scene through onEvalModelEvent. A playStatement event sends the sentence's
 * voice URL to the statement player, and the end of that playback starts an evaluation. A finished
 * evaluation rebuilds the pages from the model's stateful pages, refocuses the evaluated statement
 * and then advances to the next one.
 */
package com.quaratro.aienglish.application.home.scenes

import com.quaratro.aienglish.application.data.MediaResource
import com.quaratro.aienglish.application.data.stateful.StatefulStatement
import com.quaratro.aienglish.application.home.adapter.BookPagesAdapter
import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel
import com.quaratro.aienglish.application.home.models.scene.SceneTextBookModel
import com.quaratro.aienglish.application.models.app.MediaExoPlayer
import com.quaratro.aienglish.application.models.base.MediaPlayerMgr
import com.quaratro.aienglish.components.ZPEvaluateController
import com.quaratro.aienglish.server.thrift.Sentence
import com.quaratro.aienglish.utils.extension.fadeIn

class SceneTextBookEval(sceneModel: SceneTextBookModel,
                        statementPlayerMgr: MediaExoPlayer,
                        val evaluatorCtrl: ZPEvaluateController)
    : SceneTextBook(sceneModel, statementPlayerMgr) {

    /**
     * Overrides the base scene's adapter so that each page item shows its score.
     */
    override val bookPagesAdapter: BookPagesAdapter = BookPagesAdapter(showScore = true)

    override fun sceneActivated(byUser: Boolean) {
        super.sceneActivated(byUser)
        evaluatorCtrl.views.run {
            btnOriginal.fadeIn()
            btnReplay.fadeIn()
            btnRecording.fadeIn()
        }
    }

    override fun onEvalModelEvent(event: SceneEvalModel.Event, statement: StatefulStatement) {
        when (event) {
            SceneEvalModel.Event.statefulChanged -> smoothScrollToStatement(statement)
            // Both casts are unchecked at this point. A ClassCastException is thrown if the player
            // is not a MediaPlayerMgr of MediaResource or if the resource is not a Sentence.
            SceneEvalModel.Event.playStatement -> (statementPlayerMgr as MediaPlayerMgr<MediaResource>)
                .newSource(MediaResource(url = (statement.resource as Sentence).voiceUrl, resourceId = statement.resourceId))
            SceneEvalModel.Event.playStatementEnd -> sceneModel.startEval(false)
            // Nothing plays when the statement has no recorded audio or when recordPlayerMgr is
            // null.
            SceneEvalModel.Event.playRecorded -> statement.recordAudio?.let {
                recordPlayerMgr?.newSource(it)
            }
            SceneEvalModel.Event.evalFinished -> {
                // The full page array is reloaded from the model so that the new score is visible.
                // Focus is requested on that statement's page and serial before nextStatement
                // moves the model on.
                bookPagesAdapter.setBookPages((sceneModel as SceneTextBookModel).getStatefulPages().toTypedArray())
                bookPagesAdapter.requestFocus(statement.page, statement.serial, true)
                sceneModel.nextStatement()
            }
        }
    }
}
