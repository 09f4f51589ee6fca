/*
 * A question-and-answer item in which the learner gives the reply. It shows the question in
 * English and Chinese and a single answer row with the suggested English line, or a fixed prompt
 * when tips are off, plus an optional Chinese line. It handles the play-question and play-answer
 * model events and passes every other event to the base item. When there is no audio it still
 * moves the flow along: a question waits and then reports it has ended, and an answer reports
 * playback end at once. It also supplies a guide hint that is shown only once.
 */
package com.quaratro.aienglish.application.home.scenes.qa

import android.view.Gravity
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.data.MediaResource
import com.quaratro.aienglish.application.data.stateful.StatefulQA
import com.quaratro.aienglish.application.data.stateful.StatefulQAReply
import com.quaratro.aienglish.application.home.models.qa.SceneQAItemModel
import com.quaratro.aienglish.application.home.models.qa.SceneQAModel
import com.quaratro.aienglish.application.models.app.MediaExoPlayer
import com.quaratro.aienglish.components.ZPEvaluateController
import com.quaratro.aienglish.components.popup.guide.SceneGuide
import com.quaratro.aienglish.utils.ZPPreference
import com.quaratro.aienglish.utils.extension.delayDo
import com.quaratro.aienglish.utils.extension.dpToPx
import com.quaratro.aienglish.utils.extension.setDismiss
import com.quaratro.aienglish.utils.extension.setHidden

/**
 * 对话回复项
 */
class SceneQAItemReply(
    sceneModel: SceneQAItemModel,
    parentSceneModel: SceneQAModel,
    audioPlayerMgr: MediaExoPlayer,
    evaluatorCtrl: ZPEvaluateController,
    statefulQAReply: StatefulQAReply
) : SceneQAItem(
    sceneModel,
    parentSceneModel,
    audioPlayerMgr,
    evaluatorCtrl
) {
    /**
     * The adapter's bind code reads this property through the outer reference, so a reassigned
     * value appears on the next bind, even though the adapter itself was built with the original
     * constructor argument.
     */
    var statefulQAReply = statefulQAReply

    override val guideVoiceRawId: Int = R.raw.task_dialogue_qa_reply

    /**
     * A display-only adapter that always reports exactly one row. That row shows the answer for
     * this reply item, with a gray mic icon above the English text.
     */
    override val answerAdapter: AnswerListAdapter =
        object : AnswerListAdapter(statefulQAReply) {
            override fun onBindViewHolder(holder: AnswerItemHolder, pos: Int) {
                holder.views.txtEnglish.setTextColor(
                    holder.itemView.context.resources.getColor(
                        R.color.text_dark_cc
                    )
                )
                holder.views.txtEnglish.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.mipmap.img_mic_gray,
                    0,
                    0
                )
                holder.views.txtEnglish.compoundDrawablePadding =
                    holder.views.root.dpToPx(5.0f)
                holder.views.txtEnglish.gravity = Gravity.CENTER
                holder.views.txtChinese.gravity = Gravity.CENTER
                holder.views.txtEnglish.text =
                    if (showTips) {
                        this@SceneQAItemReply.statefulQAReply.answer.en
                    } else {
                        "Please answer the dialogue."
                    }
                holder.views.txtChinese.text = this@SceneQAItemReply.statefulQAReply.answer.ch
                // Clicks and focus are turned off, so the row never acts as a selectable choice.
                holder.views.root.isClickable = false
                holder.views.root.isFocusable = false
                holder.views.txtOrder.setDismiss(true)
                // The English and Chinese lines are driven by the same showChinese flag in
                // opposite directions, so only one of them is visible at a time.
                holder.views.txtEnglish.setDismiss(showChinese)
                // The null check comes first, so the !! is reached only when the Chinese text is
                // non-null. The line is dismissed when the text is null, empty, or showChinese is
                // false.
                holder.views.txtChinese.setDismiss(
                    this@SceneQAItemReply.statefulQAReply.answer.ch == null ||
                            this@SceneQAItemReply.statefulQAReply.answer.ch!!.isEmpty() || !showChinese
                )
                holder.itemView.isActivated = false
            }

            override fun getItemCount(): Int {
                return 1
            }
        }

    /**
     * Runs after the base preparation. It fills in the question texts from statefulQAReply and
     * reveals the btnOriginal button.
     */
    override fun onPrepared() {
        super.onPrepared()
        views.txtAnswerTitle.text = "You Can Say："
        views.txtQuestion.text = statefulQAReply.question.en
        views.txtQuestionCh.text = statefulQAReply.question.ch
        views.btnOriginal.setHidden(false)
    }

    override fun onQAItemModelEvent(event: SceneQAItemModel.QAItemEvent, statement: StatefulQA) {
        // The statement must be a StatefulQAReply; any other StatefulQA subtype throws
        // ClassCastException here.
        statement as StatefulQAReply
        when (event) {
            SceneQAItemModel.QAItemEvent.playQuestion -> {
                val voiceUrl = statement.question.voiceUrl
                if (voiceUrl != null) {
                    // The tag tells the player which source is playing, so its end can be matched
                    // to the question rather than the answer.
                    audioPlayerMgr.newSource(
                        MediaResource(
                            voiceUrl,
                            statement.resourceId
                        ), "qa_item_question"
                    )
                } else {
                    // The question has no audio, so nothing plays and only a 2000 ms delayed block
                    // is scheduled on the root view; then the question counts as played.
                    views.root.delayDo(2000) {
                        sceneModel.nextQAItemEvent(SceneQAItemModel.QAItemEvent.playQuestionEnd)
                    }
                }
            }

            SceneQAItemModel.QAItemEvent.playAnswer -> {
                val voiceUrl = statement.answer.voiceUrl
                if (voiceUrl != null) {
                    audioPlayerMgr.newSource(
                        MediaResource(
                            voiceUrl,
                            statement.resourceId
                        ), "qa_item_answer"
                    )
                } else {
                    // With no answer audio, playback end is reported straight away with the
                    // resource id, so the flow continues as if the clip had finished.
                    sceneModel.playEnd(statement.resourceId)
                }
            }

            else -> {
                // All other events fall through to the base item's handling.
                super.onQAItemModelEvent(event, statement)
            }
        }
    }

    /**
     * Reading this property has a side effect. The first read marks the preference and returns the
     * hint, and every later read returns null, so each read consumes the one-time hint.
     */
    override val guideHint: SceneGuide.Hint? get() {
        if (!ZPPreference.Item.SCENE_GUIDE_QA_ITEM_REPLY.isSet()) {
            ZPPreference.Item.SCENE_GUIDE_QA_ITEM_REPLY.mark()
            return SceneGuide.Hint.TaskDialogueQAReply
        }
        return null
    }
}
