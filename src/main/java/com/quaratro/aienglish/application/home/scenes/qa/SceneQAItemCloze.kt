/*
 * Shows one cloze-style question-and-answer item as a SceneQAItem subclass, with the question and
 * answers read from statefulCloze. onPrepared fills the question texts once the base view is
 * ready. onQAItemModelEvent turns the model's playQuestion and playAnswer events into audio
 * playback and hands every other event to the base class. The answer list is read-only: rows
 * cannot be clicked or focused, carry no order number and are never highlighted.
 */
package com.quaratro.aienglish.application.home.scenes.qa

import android.view.Gravity
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.data.MediaResource
import com.quaratro.aienglish.application.data.stateful.StatefulQA
import com.quaratro.aienglish.application.data.stateful.StatefulQACloze
import com.quaratro.aienglish.application.home.models.qa.SceneQAItemModel
import com.quaratro.aienglish.application.home.models.qa.SceneQAModel
import com.quaratro.aienglish.application.models.app.MediaExoPlayer
import com.quaratro.aienglish.components.ZPEvaluateController
import com.quaratro.aienglish.components.popup.guide.SceneGuide
import com.quaratro.aienglish.utils.ZPPreference
import com.quaratro.aienglish.utils.extension.delayDo
import com.quaratro.aienglish.utils.extension.setDismiss
import com.quaratro.aienglish.utils.extension.setHidden

class SceneQAItemCloze(
    sceneModel: SceneQAItemModel, parentSceneModel: SceneQAModel, audioPlayerMgr: MediaExoPlayer,
    evaluatorCtrl: ZPEvaluateController, val statefulCloze: StatefulQACloze,
) : SceneQAItem(sceneModel, parentSceneModel, audioPlayerMgr, evaluatorCtrl) {
    /**
     * Reading this has a side effect. The first read while the preference is unset marks it and
     * returns the cloze hint, and every later read returns null, so the hint is handed out once.
     */
    override val guideHint: SceneGuide.Hint? get() {
        return if (!ZPPreference.Item.SCENE_GUIDE_QA_ITEM_CLOZE.isSet()){
            ZPPreference.Item.SCENE_GUIDE_QA_ITEM_CLOZE.mark()
            SceneGuide.Hint.TaskDialogueQACloze
        }else null
    }

    override fun onPrepared(){
        super.onPrepared()
        views.txtAnswerTitle.text = "You Can Say："
        views.txtQuestion.text = statefulCloze.question.en
        views.txtQuestionCh.text = statefulCloze.question.ch
        views.btnOriginal.setHidden(false)
    }

    override fun onQAItemModelEvent(event: SceneQAItemModel.QAItemEvent, statement: StatefulQA) {
        // The unchecked cast throws if the model ever passes a StatefulQA of another kind.
        val cloze = statement as StatefulQACloze
        when{
            event == SceneQAItemModel.QAItemEvent.playQuestion -> {
                if (statement.question.voiceUrl != null) {
                    audioPlayerMgr.newSource(
                        MediaResource(
                            statement.question.voiceUrl!!,
                            statement.resourceId
                        ), "qa_item_question")
                } else {
                    // When the question has no audio, the item waits 2000 ms and then reports
                    // playQuestionEnd itself, so the sequence still moves on as if playback had
                    // finished.
                    views.root.delayDo(2000){
                        sceneModel.nextQAItemEvent(SceneQAItemModel.QAItemEvent.playQuestionEnd)
                    }
                }
            }
            event == SceneQAItemModel.QAItemEvent.playAnswer -> {
                // Only the first answer's voice is played. If the answer list is empty or its
                // first voiceUrl is null, playEnd is reported at once with no audio.
                if (cloze.answer.firstOrNull()?.voiceUrl != null) {
                    audioPlayerMgr.newSource(
                        MediaResource(
                            cloze.answer.firstOrNull()!!.voiceUrl!!,
                            statement.resourceId
                        ), "qa_item_answer")
                } else {
                    sceneModel.playEnd(statement.resourceId)
                }
            }
            else -> super.onQAItemModelEvent(event, statement)
        }
    }

    override val guideVoiceRawId = R.raw.task_dialogue_qa_cloze

    /**
     * There is one row per answer. spannableFills and spannableCloze are indexed by the same
     * position, so each must hold at least answer.size entries.
     */
    override val answerAdapter = object : AnswerListAdapter(statefulCloze){
        override fun getItemCount(): Int {
            return statefulCloze.answer.size
        }

        override fun onBindViewHolder(holder: AnswerItemHolder, position: Int) {
            // The text colour, drawables, padding and gravity are reset on every bind, so a
            // recycled holder shows none of the styling it had before.
            holder.views.txtEnglish.setTextColor(holder.itemView.context.resources.getColor(R.color.text_dark_33))
            holder.views.txtEnglish.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            holder.views.txtEnglish.setCompoundDrawablePadding(0)
            holder.views.txtEnglish.setGravity(Gravity.START)
            holder.views.txtChinese.setGravity(Gravity.START)

            // showTips selects the filled-in text over the text with blanks. The same row switches
            // between them when it is bound again.
            holder.views.txtEnglish.text = if (showTips) statefulCloze.spannableFills[position] else statefulCloze.spannableCloze[position]
            holder.views.txtChinese.text = statefulCloze.answer[position].ch
            holder.views.root.isClickable = false
            holder.views.root.isFocusable = false
            holder.views.txtOrder.setDismiss(true)
            holder.views.txtEnglish.setDismiss(false)
            // The Chinese line shows only when showChinese is on and the answer's ch is non-empty.
            // A null or empty ch keeps it hidden.
            holder.views.txtChinese.setDismiss(!(statefulCloze.answer[position].ch?.isNotEmpty() == true && showChinese))
            holder.itemView.isActivated = false
        }
    }
}
