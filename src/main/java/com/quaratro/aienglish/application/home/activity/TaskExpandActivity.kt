/*
 * Loads the extension task for the current book, unit and part, and turns each task entry into a
 * stateful scene for the mixed-scenes screen. onCreateTaskModel builds an anonymous scenes model.
 * Its doLoading calls the server with a StudyStatusReq, prefetches images, dialogue and word
 * media, and maps each entry by its type to a textbook, dialogue or phrase resource. Each resource
 * gets its position, any earlier answer and state from the response's answer map, and the
 * response's task id. The same task id becomes the reward task id under the extension reward type.
 */
package com.quaratro.aienglish.application.home.activity

import com.squareup.picasso.Picasso
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.EvalState
import com.quaratro.aienglish.application.data.resp.eject
import com.quaratro.aienglish.application.data.resp.prefetch
import com.quaratro.aienglish.application.data.resp.toEvalState
import com.quaratro.aienglish.application.data.resp.toStatefulDialogue
import com.quaratro.aienglish.application.data.resp.toStatefulPhrase
import com.quaratro.aienglish.application.data.stateful.StatefulResource
import com.quaratro.aienglish.application.data.stateful.StatefulTextBook
import com.quaratro.aienglish.application.home.models.TaskScenesModel
import com.quaratro.aienglish.application.models.base.RequestModel
import com.quaratro.aienglish.components.popup.TaskLoading
import com.quaratro.aienglish.components.popup.common.PopupToast
import com.quaratro.aienglish.server.thrift.REWARD_TYPE
import com.quaratro.aienglish.server.thrift.StudyStatusReq
import com.quaratro.aienglish.server.thrift.TASK_TYPE
import com.quaratro.aienglish.utils.ZPServerThrift

class TaskExpandActivity: TaskMixedScenesActivity() {
    private fun generateScenesModel() =
        object : TaskScenesModel<StatefulResource<out Any>>(this@TaskExpandActivity) {
            override val rewardType: REWARD_TYPE = REWARD_TYPE.EXTENSION_TASK
            // Set only inside doLoading; because it is lateinit, reading it before a load has run
            // throws.
            override lateinit var rewardTaskId : String

            // The scene's evaluation state is whatever the resource itself carries, which the
            // loader seeds from earlier answers.
            override fun checkSceneEvalState(sceneData: StatefulResource<out Any>): EvalState {
                return sceneData.state
            }
            override fun doLoading(client: ZPServerThrift.ProxyClient): List<StatefulResource<out Any>> {
                val statefulResourceList = mutableListOf<StatefulResource<out Any>>()

                val bookId = MyApplication.learnPart.bookId
                val unitId = MyApplication.learnPart.unitId
                val partId = MyApplication.learnPart.partId

                val resp = client.getExtensionTask(
                    StudyStatusReq().setHead(MyApplication.reqHead)
                        .setBookId(bookId)
                        .setUnitId(unitId)
                        .setPartId(partId)
                )
                // A null task id leaves the reward id as an empty string rather than unset.
                rewardTaskId = resp?.taskId?:""
                val resCode = resp.resCode
                if (resCode != null && resCode.errCode == 0) {
                    resp.taskList.forEachIndexed { index, task ->
                        task.pageList?.apply {
                            // fetch() downloads the page image into Picasso's cache without a
                            // target, so the page can show later without waiting on the network.
                            Picasso.get().load(img).fetch()
                        }
                        task.dialogue?.apply {
                            prefetch(context)
                        }
                        task.wordList?.apply {
                            prefetch(context)
                        }
                        // Convert each task into a stateful resource according to its type
                        when (task.type) {
                            TASK_TYPE.READ_SENTENCE -> {
                                // The id joins location and position with '#', so for book 3, unit
                                // 2, part 1, the fourth task (index 3) gives "3#2#1#3".
                                val resourceId = "$bookId#$unitId#$partId#$index"
                                StatefulTextBook(index, resourceId, listOf(task.pageList), resp.taskId, resp.userAnswerMap)
                            }
                            TASK_TYPE.DIALOGUE -> {
                                task.dialogue.toStatefulDialogue
                            }
                            TASK_TYPE.STUDY_WORD -> {
                                task.wordList.toStatefulPhrase
                            }
                            else -> {
                                // Unknown task types map to null, so the apply block below skips
                                // them and they never enter the list.
                                null
                            }
                        }?.apply {
                            this.index = index
                            // userAnswer is assigned even when no answer is found, which leaves it
                            // null, while oldState is only overwritten when an earlier answer
                            // exists.
                            with(resp.userAnswerMap?.get(resourceId)) {
                                this?.let {
                                    oldState = it.toEvalState
                                }
                                userAnswer = this

                            }
                            // Every kept resource carries the response's task id, the same value
                            // stored as the reward task id.
                            evalTaskId = resp.taskId
                            statefulResourceList.add(this)
                        }

                    }
                } else if(resp.resCode?.eject() == null) {
                    throw IllegalStateException("")
                }

                // An empty result, from a failed call or from no supported tasks, is pushed as the
                // empty loader state before the empty list is returned.
                if(statefulResourceList.isEmpty()) {
                    stateSubject.onNext(RequestModel.LoaderState.empty)
                }


                return statefulResourceList.toList()
            }

        }

    override lateinit var taskModel: TaskScenesModel<out StatefulResource<out Any>>

    override lateinit var popupSplash: TaskLoading

    override lateinit var popupFinishToast: PopupToast

    /**
     * Fills all three lateinit properties; reading any of them before this runs throws.
     */
    override fun onCreateTaskModel() {
        taskModel = generateScenesModel()
        popupSplash = TaskLoading(TaskLoading.Task.ExpandTraining)
        popupFinishToast = PopupToast(
            PopupToast.Style.SUCCESS.with(getString(R.string.text_finish_expand))
        )
    }
}
