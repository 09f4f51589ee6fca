/*
 * The abstract scene for one question-answer item: it shows a question, plays its audio, reveals
 * an answer list, then starts evaluation of the learner's answer. On activation it subscribes to
 * the shared audio player and to the item model's event stream. Tagged play-end events become QA
 * item events, and onQAItemModelEvent uses them to switch between the question view and the answer
 * view. Evaluation events from the base class reach onEvalModelEvent, which either asks for a
 * retry or reports the item finished to the parent model. Subclasses supply the answer adapter,
 * the guide hint and the guide voice, and reset restores the toggle flags and visibility on view
 * creation, deactivation and pause.
 */
package com.quaratro.aienglish.application.home.scenes.qa

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.data.stateful.StatefulQA
import com.quaratro.aienglish.application.home.models.qa.SceneQAItemModel
import com.quaratro.aienglish.application.home.models.qa.SceneQAModel
import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel
import com.quaratro.aienglish.application.home.scenes.EvalScene
import com.quaratro.aienglish.application.models.app.MediaExoPlayer
import com.quaratro.aienglish.application.models.base.MediaPlayerMgr
import com.quaratro.aienglish.components.ZPEvaluateController
import com.quaratro.aienglish.components.popup.guide.SceneGuide
import com.quaratro.aienglish.databinding.ComQaAnswerItemBinding
import com.quaratro.aienglish.databinding.SceneDialogueQaItemBinding
import com.quaratro.aienglish.utils.extension.delayDo
import com.quaratro.aienglish.utils.extension.fadeIn
import com.quaratro.aienglish.utils.extension.fadeOut
import com.quaratro.aienglish.utils.extension.imageLevel
import com.quaratro.aienglish.utils.extension.isDismiss
import com.quaratro.aienglish.utils.extension.isHidden
import com.quaratro.aienglish.utils.extension.playAudio
import com.quaratro.aienglish.utils.extension.recycle
import com.quaratro.aienglish.utils.extension.visible

import io.reactivex.rxjava3.disposables.Disposable

abstract class SceneQAItem(
        sceneModel: SceneQAItemModel,
        val parentSceneModel: SceneQAModel,
        val audioPlayerMgr: MediaExoPlayer,
        val evaluatorCtrl: ZPEvaluateController) : EvalScene<SceneQAItemModel, StatefulQA>(sceneModel) {

    /**
     * Assigned in onCreateView; reset and every event handler read it, so none of them may run
     * before the view is created.
     */
    protected lateinit var views: SceneDialogueQaItemBinding
    /**
     * Its stateful data is replaced in onPrepared with the item's StatefulQA, so rows bind to the
     * current item.
     */
    protected abstract val answerAdapter: AnswerListAdapter
    abstract val guideHint: SceneGuide.Hint?
    protected abstract val guideVoiceRawId: Int

    protected var showQuestion = true
    /**
     * The initial true never shows, because onCreateView calls reset, which sets it to false
     * before the hint button can be used.
     */
    protected var showTips = true
    protected var showChinese = false

    /**
     * Handles for the 3000 ms auto-revert timers; disposing one cancels a pending revert so it
     * cannot undo a newer state.
     */
    protected var disposableChinese: Disposable? = null
    protected var disposableHint: Disposable? = null

    /**
     * Starting at 100 means a first score below 20 always asks for a retry; e.g. 15 triggers a
     * retry, and a following 10 finishes the item because 15 is not above 20.
     */
    private var lastScore = 100

    // Ask for a retry when a low score follows a better one
    private fun needTryAgain(score: Int) = score < 20 && lastScore > 20

    /**
     * Points the adapter at this item's data before any rows are bound.
     */
    override fun onPrepared() {
        answerAdapter.stateful = sceneModel.sceneData
    }

    /**
     * Handlers are subscribed before sceneStart so they are in place when the scene starts, and
     * both are tied to disposablesMain.
     */
    override fun sceneActivated(byUser: Boolean) {
        super.sceneActivated(byUser)
        evaluatorCtrl.cleanAnimation()

        // Keeps the speaker button's frame animation in step with playback: it runs while audio
        // prepares or plays and returns to its first frame otherwise.
        audioPlayerMgr.subscribePlayEvent {
            if (it == MediaPlayerMgr.PlayEvent.preparing || it == MediaPlayerMgr.PlayEvent.playing) {
                val drawable = views.btnOriginal.drawable
                if (drawable is AnimationDrawable) {
                    // Starts only a stopped animation on a visible button, so repeated playing
                    // events do not restart it.
                    if (!drawable.isRunning && views.btnOriginal.visible) {
                        drawable.start()
                    }
                }
            } else if (it == MediaPlayerMgr.PlayEvent.pausing || it == MediaPlayerMgr.PlayEvent.stopped ||
                    it == MediaPlayerMgr.PlayEvent.end || it == MediaPlayerMgr.PlayEvent.idle) {
                val drawable = views.btnOriginal.drawable
                if (drawable is AnimationDrawable) {
                    if (drawable.isRunning) {
                        drawable.stop()
                    }
                    // Frame 0 is shown even if the animation was already stopped, giving the
                    // button its idle look.
                    drawable.selectDrawable(0)
                }
            }
            // Only end events move the QA flow; the tag tells whether the question or the answer
            // finished, and unknown tags are just logged.
            if (it == MediaPlayerMgr.PlayEvent.end) {
                when (it.tag) {
                    "qa_item_question" -> sceneModel.nextQAItemEvent(SceneQAItemModel.QAItemEvent.playQuestionEnd)
                    "qa_item_answer" -> sceneModel.nextQAItemEvent(SceneQAItemModel.QAItemEvent.playAnswerEnd)
                    else -> Log.d(audioPlayerMgr::class.simpleName, "Unknown audio tag(${it.tag})")
                }
            }
        }.recycle(disposablesMain)

        sceneModel.subscribeQAItemEvent {
            onQAItemModelEvent(it, sceneModel.sceneData)
        }.recycle(disposablesMain)

        sceneModel.sceneStart()
    }

    /**
     * Resets the UI first, then stops any playing audio, then lets the base class deactivate.
     */
    override fun sceneDeactivated() {
        reset()
        audioPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.stop)
        super.sceneDeactivated()
    }

    /**
     * showQuestion and showAnswer are mirror states, each cancelling the translation timer and
     * swapping which panel is visible.
     */
    open fun onQAItemModelEvent(event: SceneQAItemModel.QAItemEvent, statement: StatefulQA) {
        when (event) {
            SceneQAItemModel.QAItemEvent.showQuestion -> {
                showQuestion = true
                showChinese = false
                disposableChinese?.dispose()
                views.btnTranslate.imageLevel = 0
                views.txtQuestionCh.fadeOut()
                evaluatorCtrl.views.btnRecording.fadeOut()
                views.answerPanel.isHidden = true
                views.btnHint.isDismiss = true
                views.txtQuestion.isHidden = false
            }
            SceneQAItemModel.QAItemEvent.showAnswer -> {
                showQuestion = false
                showChinese = false
                disposableChinese?.dispose()
                views.btnTranslate.imageLevel = 0
                views.txtQuestionCh.fadeOut()
                // A non-null payload asks for a partial rebind of every answer row instead of a
                // full one.
                answerAdapter.notifyItemRangeChanged(0, answerAdapter.itemCount, Object())
                evaluatorCtrl.views.btnRecording.fadeIn()
                views.txtQuestion.isHidden = true
                views.btnHint.isDismiss = false
                views.answerPanel.isHidden = false
            }
            // Switches to the answer view, then reports the play end, after the guide closes if a
            // hint exists or at once if not.
            SceneQAItemModel.QAItemEvent.playQuestionEnd -> {
                sceneModel.nextQAItemEvent(SceneQAItemModel.QAItemEvent.showAnswer)
                guideHint?.also {
                    SceneGuide(it).show(childFragmentManager) {
                        sceneModel.playEnd(statement.resourceId)
                    }
                } ?: sceneModel.playEnd(statement.resourceId)
            }
            SceneQAItemModel.QAItemEvent.playAnswerEnd -> {
                sceneModel.playEnd(statement.resourceId)
            }
            SceneQAItemModel.QAItemEvent.showAnswerTip -> {
                onShowAnswerTip()
            }
        }
    }

    /**
     * Leaving the screen drops any shown translation, hint or answer panel.
     */
    override fun onPause() {
        reset()
        super.onPause()
    }

    /**
     * statefulChanged hides the record button and replays the question; playStatementEnd shows the
     * button and starts evaluation once it has faded in; evalFinished decides between retry and
     * finish.
     */
    override fun onEvalModelEvent(event: SceneEvalModel.Event, statement: StatefulQA) {
        Log.d(this::class.simpleName, "onEvalModelEvent => $event, $statement")
        when (event) {
            SceneEvalModel.Event.statefulChanged -> {
                evaluatorCtrl.views.btnRecording.fadeOut()
                sceneModel.nextQAItemEvent(SceneQAItemModel.QAItemEvent.playQuestion)
            }
            SceneEvalModel.Event.playStatementEnd -> {
                evaluatorCtrl.views.btnRecording.fadeIn {
                    parentSceneModel.startEval(true)
                }
            }
            SceneEvalModel.Event.evalFinished -> {
                val score = statement.state.score

                // On a retry, evaluation restarts only after the try-again sound finishes playing.
                if (needTryAgain(score)) {
                    requireActivity().playAudio(R.raw.eval_tryagain) {
                        parentSceneModel.startEval(true)
                    }
                } else {
                    parentSceneModel.finishEval(sceneModel.sceneData.resourceId)
                }
                // Updated after the decision, so needTryAgain always compares against the previous
                // attempt.
                lastScore = score
            }
            else -> { /* Nothing to do */ }
        }
    }

    /**
     * Throws IllegalStateException when the fragment has no activity.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        val context = activity ?: throw IllegalStateException("Activity cannot be null")
        views = SceneDialogueQaItemBinding.inflate(inflater)
        views.txtAnswerList.adapter = answerAdapter
        views.txtAnswerList.layoutManager = LinearLayoutManager(context)

        views.btnOriginal.setOnClickListener { onPlayAnswerOriginal() }
        views.btnTranslate.setOnClickListener { onShowTranslation() }
        views.btnHint.setOnClickListener { onShowAnswerTip() }

        // Sets the initial state: question visible, answer panel hidden, hint dismissed, no
        // translation.
        reset()

        return views.root
    }

    /**
     * The same button plays the question or the answer depending on which view is showing,
     * attaching the current item's data to the event.
     */
    open fun onPlayAnswerOriginal() {
        if (showQuestion) {
            sceneModel.nextQAItemEvent(SceneQAItemModel.QAItemEvent.playQuestion.apply {
                stateful = sceneModel.sceneData
            })
        } else {
            sceneModel.nextQAItemEvent(SceneQAItemModel.QAItemEvent.playAnswer.apply {
                stateful = sceneModel.sceneData
            })
        }
    }

    /**
     * Does nothing while a translation is showing; otherwise it shows it for 3000 ms and then
     * reverts the button level and flag.
     */
    open fun onShowTranslation() {
        if (!showChinese) {
            showChinese = true
            views.btnTranslate.imageLevel = 1
            if (showQuestion) {
                views.txtQuestionCh.fadeIn()
                disposableChinese?.dispose()
                // In question mode only the Chinese question line fades in and out.
                disposableChinese = views.root.delayDo(3000) {
                    views.btnTranslate.imageLevel = 0
                    showChinese = false
                    views.txtQuestionCh.fadeOut()
                }
            } else {
                // In answer mode the rows are rebound with a payload once on showing and once on
                // reverting.
                answerAdapter.notifyItemRangeChanged(0, answerAdapter.itemCount, Object())
                disposableChinese?.dispose()
                disposableChinese = views.root.delayDo(3000) {
                    views.btnTranslate.imageLevel = 0
                    showChinese = false
                    answerAdapter.notifyItemRangeChanged(0, answerAdapter.itemCount, Object())
                }
            }
        }
    }

    /**
     * Does nothing while tips are showing; otherwise it rebinds all rows fully, and again after
     * 3000 ms when the hint ends.
     */
    open fun onShowAnswerTip() {
        if (!showTips) {
            showTips = true
            views.btnHint.imageLevel = 1
            answerAdapter.notifyItemRangeChanged(0, answerAdapter.itemCount)
            disposableHint?.dispose()
            disposableHint= views.root.delayDo(3000) {
                views.btnHint.imageLevel = 0
                showTips = false
                answerAdapter.notifyItemRangeChanged(0, answerAdapter.itemCount)
            }
        }
    }

    /**
     * Clears the flags and visibility but disposes only the translation timer, so a pending hint
     * timer can still fire and rebind the rows later.
     */
    open fun reset() {
        showQuestion = true
        showTips = false
        showChinese = false
        views.answerPanel.isHidden = true
        views.txtQuestion.isHidden = false
        views.btnHint.isDismiss = true
        answerAdapter.notifyItemRangeChanged(0, answerAdapter.itemCount)

        disposableChinese?.dispose()
        views.btnTranslate.imageLevel = 0
        views.txtQuestionCh.fadeOut()
        evaluatorCtrl.views.btnRecording.fadeOut()
    }

    /**
     * Keeps the row binding so the adapter can reach its views without lookups.
     */
    class AnswerItemHolder(itemView: View, val views: ComQaAnswerItemBinding) : RecyclerView.ViewHolder(itemView)

    /**
     * Subclasses provide item count and binding; stateful is a var so onPrepared can swap in the
     * item's data.
     */
    abstract class AnswerListAdapter(var stateful: StatefulQA) : RecyclerView.Adapter<AnswerItemHolder>() {

        final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerItemHolder {
            val views = ComQaAnswerItemBinding.inflate(LayoutInflater.from(parent.context))
            val holder = AnswerItemHolder(views.root, views)
            // Rows are inflated without a parent, so their layout params are set here to make each
            // row full width with wrapped height.
            holder.itemView.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            return holder
        }

    }
}
