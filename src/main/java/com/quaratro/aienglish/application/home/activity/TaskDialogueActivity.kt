/*
 * Dialogue task screen that gives TaskMixedScenesActivity a loading popup, a finish toast and an
 * anonymous TaskScenesModel. The model's doLoading fetches the dialogues for the current learn
 * part. It converts each dialogue to a StatefulDialogue that carries its list index, the user's
 * earlier answer and the evaluation task id. onCreateTaskModel must run before any of the lateinit
 * members is read.
 */
package com.quaratro.aienglish.application.home.activity

import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.EvalState
import com.quaratro.aienglish.application.data.resp.eject
import com.quaratro.aienglish.application.data.resp.prefetch
import com.quaratro.aienglish.application.data.resp.toEvalState
import com.quaratro.aienglish.application.data.stateful.StatefulDialogue
import com.quaratro.aienglish.application.data.resp.toStatefulDialogue
import com.quaratro.aienglish.application.home.models.TaskScenesModel
import com.quaratro.aienglish.application.models.base.RequestModel
import com.quaratro.aienglish.components.popup.TaskLoading
import com.quaratro.aienglish.components.popup.common.PopupToast
import com.quaratro.aienglish.server.thrift.DialogueReq
import com.quaratro.aienglish.server.thrift.REWARD_TYPE
import com.quaratro.aienglish.utils.ZPServerThrift

class TaskDialogueActivity : TaskMixedScenesActivity() {
    override lateinit var popupFinishToast: PopupToast
    override lateinit var taskModel: TaskScenesModel<out StatefulDialogue>
    override lateinit var popupSplash: TaskLoading

    /**
     * Sets all three lateinit overrides; reading any of them before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun onCreateTaskModel() {
        taskModel = generateScenesModel()

        this.popupSplash = TaskLoading(TaskLoading.Task.TalkInspect)

        this.popupFinishToast = PopupToast(PopupToast.Style.SUCCESS.with(getString(R.string.text_finish_fellow)))
    }

    private fun generateScenesModel(): TaskScenesModel<StatefulDialogue> {
        return object : TaskScenesModel<StatefulDialogue>(this) {
            /**
             * Assigned only in doLoading, so reading it before loading completes throws.
             */
            override lateinit var rewardTaskId: String

            override val rewardType = REWARD_TYPE.DO_DIALOGUE

            override fun doLoading(client: ZPServerThrift.ProxyClient): List<StatefulDialogue> {
                val dialogues = mutableListOf<StatefulDialogue>()

                val bookId = MyApplication.learnPart.bookId
                val unitId = MyApplication.learnPart.unitId
                val partId = MyApplication.learnPart.partId
                val dResp = client.getDialogue(
                    DialogueReq().setHead(MyApplication.reqHead)
                        .setBookId(bookId)
                        .setUnitId(unitId)
                        .setPartId(partId)
                )

                // Set before the result code is checked, so a failed response still sets it; a
                // null taskId becomes an empty string.
                rewardTaskId = dResp?.taskId ?: ""

                if (dResp.resCode?.errCode == 0) {
                    // The index is the position in the server list, not in dialogues. If entries
                    // convert as 0 and 2 while entry 1 gives null, they keep indexes 0 and 2.
                    dResp.dialogueList.forEachIndexed { index, cloud ->
                        cloud.prefetch(context)

                        cloud.toStatefulDialogue?.let { sd ->
                            sd.index = index
                            // The answer is looked up by resourceId; when it is absent, oldState
                            // stays unchanged and userAnswer becomes null.
                            val answer = dResp.userAnswerMap?.get(sd.resourceId)
                            answer?.let { sd.oldState = it.toEvalState }
                            sd.userAnswer = answer
                            // Every dialogue from one response carries the same taskId.
                            sd.evalTaskId = dResp.taskId
                            dialogues.add(sd)
                        }
                    }
                } else if (dResp.resCode?.eject() != null) {
                    // eject 非空时不抛出异常
                } else {
                    // Any other code, including a null resCode, throws IllegalStateException with
                    // an empty message.
                    check(false) { "" }
                }

                // Covers the eject case and lists where no entry converts; the empty state is
                // pushed, and an empty list is still returned.
                if (dialogues.isEmpty()) {
                    stateSubject.onNext(RequestModel.LoaderState.empty)
                }

                return dialogues.toList()
            }

            /**
             * The evaluation state is read directly from the dialogue's own state.
             */
            override fun checkSceneEvalState(sceneData: StatefulDialogue): EvalState {
                return sceneData.state
            }
        }
    }
}
