/*
 * Shows one divergent question-and-answer item as a SceneQAItem subclass, driven by
 * statefulDivergent. The question setup and the audio handling match the cloze item: play the
 * question voice, or wait 2000 ms and report playQuestionEnd, then play only the first answer's
 * voice, or report playEnd. It differs in three ways. Answer rows are numbered and can be clicked
 * and focused. The row whose position equals focusIndex is drawn activated. When the eval model
 * reports playStatementEnd, the recording button fades in and evaluation starts.
 */
package com.quaratro.aienglish.application.home.scenes.qa

import android.view.Gravity
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.data.MediaResource
import com.quaratro.aienglish.application.data.stateful.StatefulQA
import com.quaratro.aienglish.application.data.stateful.StatefulQADivergent
import com.quaratro.aienglish.application.home.models.qa.SceneQAItemModel
import com.quaratro.aienglish.application.home.models.qa.SceneQAModel
import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel
import com.quaratro.aienglish.application.models.app.MediaExoPlayer
import com.quaratro.aienglish.components.ZPEvaluateController
import com.quaratro.aienglish.components.popup.guide.SceneGuide
import com.quaratro.aienglish.utils.ZPPreference
import com.quaratro.aienglish.utils.extension.delayDo
import com.quaratro.aienglish.utils.extension.fadeIn
import com.quaratro.aienglish.utils.extension.setDismiss
import com.quaratro.aienglish.utils.extension.setHidden

class SceneQAItemDivergent(
    sceneModel: SceneQAItemModel, parentSceneModel: SceneQAModel, audioPlayerMgr: MediaExoPlayer,
    evaluatorCtrl: ZPEvaluateController, val statefulDivergent: StatefulQADivergent,
) : SceneQAItem(sceneModel, parentSceneModel, audioPlayerMgr, evaluatorCtrl){
    /**
     * The first read while the preference is unset marks it and returns the divergent hint. Every
     * later read returns null.
     */
    override val guideHint: SceneGuide.Hint? get() {
        return if (!ZPPreference.Item.SCENE_GUIDE_QA_ITEM_DIVERGENT.isSet()){
            ZPPreference.Item.SCENE_GUIDE_QA_ITEM_DIVERGENT.mark()
            SceneGuide.Hint.TaskDialogueQADivergent
        }else null
    }

    /**
     * -1 matches no adapter position, so no row is activated. reset restores it before the base
     * reset runs.
     */
    private var focusIndex = -1
    override fun reset(){
        focusIndex = -1
        super.reset()
    }

    override fun onPrepared(){
        super.onPrepared()
        views.txtAnswerTitle.text = "You Can Say："
        views.txtQuestion.text = statefulDivergent.question.en
        views.txtQuestionCh.text = statefulDivergent.question.ch
        views.btnOriginal.setHidden(false)
    }

    override fun onQAItemModelEvent(event: SceneQAItemModel.QAItemEvent, statement: StatefulQA) {
        // The unchecked cast throws if the model passes a StatefulQA of another kind.
        val divergent = statement as StatefulQADivergent
        when{
            event == SceneQAItemModel.QAItemEvent.playQuestion -> {
                if (statement.question.voiceUrl != null) {
                    audioPlayerMgr.newSource(
                        MediaResource(
                            statement.question.voiceUrl!!,
                            statement.resourceId
                        ), "qa_item_question")
                } else {
                    // With no question audio, this timed callback stands in for the end of
                    // playback so the event sequence continues.
                    views.root.delayDo(2000){
                        sceneModel.nextQAItemEvent(SceneQAItemModel.QAItemEvent.playQuestionEnd)
                    }
                }
            }
            event == SceneQAItemModel.QAItemEvent.playAnswer -> {
                // An empty answer list or a null first voiceUrl skips audio and reports playEnd
                // immediately.
                if (divergent.answer.firstOrNull()?.voiceUrl != null) {
                    audioPlayerMgr.newSource(
                        MediaResource(
                            divergent.answer.firstOrNull()!!.voiceUrl!!,
                            statement.resourceId
                        ), "qa_item_answer")
                } else {
                    sceneModel.playEnd(statement.resourceId)
                }
            }
            else -> super.onQAItemModelEvent(event, statement)
        }
    }

    /**
     * Evaluation is started from the fade-in's completion callback, so it begins only after the
     * recording button has faded in. Every other eval event goes to the base handling.
     */
    override fun onEvalModelEvent(event: SceneEvalModel.Event, statement: StatefulQA) {
        when{
            event == SceneEvalModel.Event.playStatementEnd -> {
                evaluatorCtrl.views.btnRecording.fadeIn{
                   parentSceneModel.startEval(true, 0)
                }
            }
            else -> super.onEvalModelEvent(event, statement)
        }
    }

    override val guideVoiceRawId = R.raw.task_dialogue_qa_divergent

    /**
     * The row count follows answer.size. spannableFills and spannableCloze must have an entry for
     * every position.
     */
    override val answerAdapter = object : AnswerListAdapter(statefulDivergent){
        override fun getItemCount(): Int {
            return statefulDivergent.answer.size
        }

        override fun onBindViewHolder(holder: AnswerItemHolder, position: Int) {
            holder.views.txtEnglish.setTextColor(holder.itemView.context.resources.getColor(R.color.text_dark_33))
            holder.views.txtEnglish.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            holder.views.txtEnglish.setCompoundDrawablePadding(0)
            holder.views.txtEnglish.setGravity(Gravity.START)
            holder.views.txtChinese.setGravity(Gravity.START)

            // showTips picks the filled-in text. Otherwise the text with blanks is shown.
            holder.views.txtEnglish.text = if (showTips) statefulDivergent.spannableFills[position] else statefulDivergent.spannableCloze[position]
            holder.views.txtChinese.text = statefulDivergent.answer[position].ch
            // Numbers are 1-based. For example, three answers show 1, 2 and 3.
            holder.views.txtOrder.text = "${position+1}"
            holder.views.root.isClickable = true
            holder.views.root.isFocusable = true
            // A single answer shows no number, since itemCount == 1 hides it.
            holder.views.txtOrder.setDismiss(itemCount == 1)
            holder.views.txtEnglish.setDismiss(false)
            // The Chinese text is hidden unless ch is non-empty and showChinese is set.
            holder.views.txtChinese.setDismiss(!(statefulDivergent.answer[position].ch?.isNotEmpty() == true && showChinese))
            // Bound rows are activated by comparing against focusIndex. A change to focusIndex
            // shows only on rows that are bound again.
            holder.itemView.isActivated = position == focusIndex
        }
    }
}
