/*
 * Runs a picture quiz for one phrase: the learner hears the phrase, can toggle a Chinese
 * translation, and taps one of four image cards. A tap compares the card's zero-based index with
 * the resource's answer item. A right pick records a perfect score and shows a score popup that
 * finishes the evaluation once it closes. A wrong pick shakes the card and plays two sounds in
 * turn. onCreateView must run before reset, onPrepared and activation, since they all use the
 * lateinit bindings; model events then drive audio playback and move on to the next statement.
 */
package com.quaratro.aienglish.application.home.scenes.phrases

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.picasso.Picasso
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.data.MediaResource
import com.quaratro.aienglish.application.data.resp.getAudio
import com.quaratro.aienglish.application.data.resp.getCh
import com.quaratro.aienglish.application.data.resp.getEn
import com.quaratro.aienglish.application.data.resp.getItemResId
import com.quaratro.aienglish.application.data.stateful.StatefulPhrase
import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel
import com.quaratro.aienglish.application.home.models.scene.ScenePhraseModel
import com.quaratro.aienglish.application.home.scenes.EvalScene
import com.quaratro.aienglish.application.models.app.EvaluatingMgr
import com.quaratro.aienglish.application.models.app.MediaExoPlayer
import com.quaratro.aienglish.application.models.base.MediaPlayerMgr
import com.quaratro.aienglish.components.ZPEvaluateController
import com.quaratro.aienglish.components.popup.PopupEvalScore
import com.quaratro.aienglish.components.popup.guide.SceneGuide
import com.quaratro.aienglish.databinding.ScenePhraseQuizOptionsBinding
import com.quaratro.aienglish.databinding.TaskWordsTopicSelectOptionBinding
import com.quaratro.aienglish.server.thrift.EvalScore
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.ZPPreference
import com.quaratro.aienglish.utils.extension.doAnimator
import com.quaratro.aienglish.utils.extension.fadeIn
import com.quaratro.aienglish.utils.extension.fadeOut
import com.quaratro.aienglish.utils.extension.hidden
import com.quaratro.aienglish.utils.extension.playAudio
import com.quaratro.aienglish.utils.extension.recycle

class ScenePhraseQuizOptions(
    sceneModel: ScenePhraseModel,
    val wordPlayerMgr: MediaExoPlayer,
    val evaluatorCtrl: ZPEvaluateController
) : EvalScene<ScenePhraseModel, StatefulPhrase>(sceneModel) {

    private lateinit var views: ScenePhraseQuizOptionsBinding
    /**
     * The four card bindings, in the same order as the index 0 to 3 that each one passes to
     * onOptionSelected.
     */
    private lateinit var option1 : TaskWordsTopicSelectOptionBinding
    private lateinit var option2 : TaskWordsTopicSelectOptionBinding
    private lateinit var option3 : TaskWordsTopicSelectOptionBinding
    private lateinit var option4 : TaskWordsTopicSelectOptionBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // Stops view creation at once when the scene is not attached to an activity.
        activity ?: throw IllegalStateException("Activity cannot be null")
        views = ScenePhraseQuizOptionsBinding.inflate(inflater)
        // Whether the Chinese text is hidden decides the toggle; image level 1 marks the
        // translation as shown and 0 as hidden, and reset puts it back to 0.
        views.wordTranslateBtn.setOnClickListener {
            if (views.wordTextChinese.hidden) {
                views.wordTranslateBtn.setImageLevel(1)
                views.wordTextChinese.fadeIn()
            } else {
                views.wordTranslateBtn.setImageLevel(0)
                views.wordTextChinese.fadeOut()
            }
        }
        // The button does not play audio itself; it sends playStatement through the model, so a
        // manual replay takes the same path in onEvalModelEvent as the automatic one.
        views.voicePlayBtn.setOnClickListener { sceneModel.nextEvent(SceneEvalModel.Event.playStatement) }
        // Inside apply, this is the card's own binding, so each listener passes its own card and
        // its fixed index.
        option1 = TaskWordsTopicSelectOptionBinding.bind(views.option1).apply {
            optionCard.setOnClickListener { onOptionSelected(this, 0) }
        }
        option2 = TaskWordsTopicSelectOptionBinding.bind(views.option2).apply {
            optionCard.setOnClickListener { onOptionSelected(this, 1) }
        }
        option3 = TaskWordsTopicSelectOptionBinding.bind(views.option3).apply {
            optionCard.setOnClickListener { onOptionSelected(this, 2) }
        }
        option4 = TaskWordsTopicSelectOptionBinding.bind(views.option4).apply {
            optionCard.setOnClickListener { onOptionSelected(this, 3) }
        }
        // reset runs only after all four bindings are assigned, because it hides their badges.
        reset()
        return views.root
    }

    override fun onPrepared() {
        views.wordText.text = sceneModel.sceneData.resource.getEn()
        views.wordTextChinese.text = sceneModel.sceneData.resource.getCh()
        // Picture slots 0 to 3 go to option1 to option4 in order, matching the zero-based index
        // each card passes to onOptionSelected. The resource must have at least four question
        // images, or this throws.
        Picasso.get().load(sceneModel.sceneData.resource.wordSelect.questionImg?.get(0)).into(option1.optionImage)
        Picasso.get().load(sceneModel.sceneData.resource.wordSelect.questionImg?.get(1)).into(option2.optionImage)
        Picasso.get().load(sceneModel.sceneData.resource.wordSelect.questionImg?.get(2)).into(option3.optionImage)
        Picasso.get().load(sceneModel.sceneData.resource.wordSelect.questionImg?.get(3)).into(option4.optionImage)
    }

    private fun onOptionSelected(option : TaskWordsTopicSelectOptionBinding, index : Int) {
        val scn = sceneModel.sceneData
        // The English text is revealed on every pick, right or wrong.
        views.wordText.fadeIn()
        // For example, answerItem 2 matches only a tap on option3; any other card takes the wrong
        // branch.
        if (scn.resource.wordSelect.answerItem == index) {
            option.optionBadge.setImageLevel(1)
            option.optionBadge.doAnimator(R.animator.short_fade_inout)
            requireActivity().playAudio(R.raw.eval_perfect)
            // finishEval waits until the popup closes, but the score update below runs straight
            // away, before that.
            PopupEvalScore.setScore(ZPConstants.EvalGrade.eval(100)).show(childFragmentManager) {
                sceneModel.finishEval(sceneModel.sceneData.resource.getItemResId())
            }
            // A right pick counts as 100 in overall, fluency, pronunciation and rhythm; a missing
            // evalTaskId is sent as an empty string.
            sceneModel.updateEvalScore(EvaluatingMgr.EvalResult(
                EvalScore().setOverall(100.0).setFluency(100.0).setPronunciation(100.0).setRhythm(100.0),
                EvaluatingMgr.EvalData(sceneModel.sceneData.resource.getEn(), sceneModel.sceneData.resource.getItemResId(), taskId = sceneModel.statement.evalTaskId ?: ""),
                EvaluatingMgr.ZeroType.notZero))
        } else {
            // A wrong pick records no score and leaves every card tappable, so the learner can try
            // again.
            option.root.doAnimator(R.animator.card_jitter)
            option.optionBadge.setImageLevel(0)
            option.optionBadge.doAnimator(R.animator.short_fade_inout)
            // The try-again clip starts only in the callback of the first clip, so the two sounds
            // never overlap.
            requireActivity().playAudio(R.raw.task_phrase_quiz_options_failoo ) {
                requireActivity().playAudio(R.raw.eval_tryagain)
            }
        }
    }

    /**
     * Puts the scene back to its first look: English and Chinese text hidden, translate icon at
     * level 0, and no answer badges. It runs when the view is created and again on deactivation.
     */
    private fun reset() {
        views.wordText.hidden = true
        views.wordTextChinese.hidden = true
        views.wordTranslateBtn.setImageLevel(0)
        option1.optionBadge.hidden = true
        option2.optionBadge.hidden = true
        option3.optionBadge.hidden = true
        option4.optionBadge.hidden = true
    }

    override fun sceneActivated(byUser : Boolean) {
        super.sceneActivated(byUser)

        // End events are passed to playEnd first; an end event also resets the button animation
        // below.
        wordPlayerMgr.subscribePlayEvent {
            if (it == MediaPlayerMgr.PlayEvent.end)
                sceneModel.playEnd(it.resourceId)

            if (it == MediaPlayerMgr.PlayEvent.preparing || it == MediaPlayerMgr.PlayEvent.playing) {
                // The animation starts only if the button's drawable is an AnimationDrawable that
                // is not running yet, so repeated preparing and playing events do not restart it.
                val d = views.voicePlayBtn.drawable as? AnimationDrawable
                if (d != null && !d.isRunning)
                    d.start()
            } else if (it == MediaPlayerMgr.PlayEvent.stopped ||
                it == MediaPlayerMgr.PlayEvent.end ||
                it == MediaPlayerMgr.PlayEvent.idle) {
                val d = views.voicePlayBtn.drawable as? AnimationDrawable
                d?.let { _ ->
                    if (d.isRunning)
                        d.stop()
                    // Going back to frame 0 leaves the button in its resting look after playback
                    // stops.
                    d.selectDrawable(0)
                }
            }
        }.recycle(disposablesMain)

        // This quiz needs no spoken answer, so the evaluator's original, replay, score and
        // recording controls are hidden.
        with (evaluatorCtrl.views) {
            btnOriginal.hidden = true
            btnReplay.hidden = true
            evalScore.hidden = true
            btnRecording.hidden = true
        }

        // The guide shows only until the preference is marked. The scene does not start until the
        // guide closes, and the preference is marked after the scene starts.
        if (!ZPPreference.Item.SCENE_GUIDE_QUIZ_OPTIONS.isSet()) {
            val hintPopup = SceneGuide(SceneGuide.Hint.TaskPhraseQuizOption)
            hintPopup.show(childFragmentManager) {
                sceneModel.sceneStart()
                ZPPreference.Item.SCENE_GUIDE_QUIZ_OPTIONS.mark()
            }
        } else {
            sceneModel.sceneStart()
        }
    }

    override fun sceneDeactivated() {
        reset()
        // Playback stops when the scene is left; reset and the stop both happen before the
        // superclass deactivates the scene.
        wordPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.stop)
        super.sceneDeactivated()
    }

    override fun onEvalModelEvent(
        event: SceneEvalModel.Event,
        statement: StatefulPhrase
    ) {
        when (event) {
            // Any change of statement plays its audio automatically by sending playStatement back
            // through the model.
            SceneEvalModel.Event.statefulChanged -> {
                sceneModel.nextEvent(SceneEvalModel.Event.playStatement)
            }

            SceneEvalModel.Event.playStatement -> {
                // If a resource has no audio, nothing plays and the button animation never starts.
                statement.resource.getAudio()?.let {
                    wordPlayerMgr.newSource(MediaResource(it, statement.resourceId))
                }
            }

            SceneEvalModel.Event.playRecorded -> {
                statement.recordAudio?.let {
                    // Skipped when there is no recording or no recordPlayerMgr.
                    recordPlayerMgr?.newSource(it)
                }
            }

            // Once an evaluation finishes, the model moves on to the next statement.
            SceneEvalModel.Event.evalFinished -> {
                sceneModel.nextStatement()
            }

            else -> {}
        }
    }
}
