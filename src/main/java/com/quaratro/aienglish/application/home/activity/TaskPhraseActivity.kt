/*
 * Loads the phrase-study task for the part currently set in MyApplication.learnPart and sets up
 * its loading and finish popups. onCreateTaskModel builds an anonymous TaskScenesModel. Its
 * doLoading requests the word resource and prefetches every phrase. It turns each phrase into a
 * StatefulPhrase carrying its position, earlier answer and task id. The response's taskId also
 * becomes rewardTaskId for the STUDY_WORD reward.
 */
package com.quaratro.aienglish.application.home.activity

import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.EvalState
import com.quaratro.aienglish.application.data.resp.eject
import com.quaratro.aienglish.application.data.resp.prefetch
import com.quaratro.aienglish.application.data.resp.toEvalState
import com.quaratro.aienglish.application.data.resp.toStatefulPhrase
import com.quaratro.aienglish.application.data.stateful.StatefulPhrase
import com.quaratro.aienglish.application.home.models.TaskScenesModel
import com.quaratro.aienglish.application.models.base.RequestModel
import com.quaratro.aienglish.components.popup.TaskLoading
import com.quaratro.aienglish.components.popup.common.PopupToast
import com.quaratro.aienglish.server.thrift.REWARD_TYPE
import com.quaratro.aienglish.server.thrift.WordResourceReq
import com.quaratro.aienglish.utils.ZPServerThrift

class TaskPhraseActivity : TaskMixedScenesActivity() {

    /**
     * These three properties are assigned only in onCreateTaskModel, so reading any of them before
     * that call throws UninitializedPropertyAccessException.
     */
    override lateinit var popupSplash: TaskLoading
    override lateinit var popupFinishToast: PopupToast
    override lateinit var taskModel: TaskScenesModel<out StatefulPhrase>

    override fun onCreateTaskModel() {
        taskModel = generateScenesModel()
        popupSplash = TaskLoading(TaskLoading.Task.WordsEnhance)
        popupFinishToast = PopupToast(
            PopupToast.Style.SUCCESS.with(getString(R.string.text_finish_words))
        )
    }

    private fun generateScenesModel() = object : TaskScenesModel<StatefulPhrase>(this@TaskPhraseActivity) {
        override lateinit var rewardTaskId: String
        override val rewardType: REWARD_TYPE = REWARD_TYPE.STUDY_WORD

        override fun checkSceneEvalState(sceneData: StatefulPhrase): EvalState = sceneData.state

        override fun doLoading(client: ZPServerThrift.ProxyClient): List<StatefulPhrase> {
            return mutableListOf<StatefulPhrase>().apply {
                val bookId = MyApplication.learnPart.bookId
                val unitId = MyApplication.learnPart.unitId
                val partId = MyApplication.learnPart.partId

                val resource = client.getWordResource(
                    WordResourceReq()
                        .setHead(MyApplication.reqHead)
                        .setBookId(bookId)
                        .setUnitId(unitId)
                        .setPartId(partId)
                )

                // This is assigned before the error code is checked, so the reward id is recorded
                // even when the response reports a failure.
                rewardTaskId = resource?.taskId ?: ""

                when (resource.resCode?.errCode) {
                    0 -> {
                        resource.wordResource.forEachIndexed { index, phrase ->
                            phrase.prefetch(context)
                            // Phrases that convert to null are skipped while index still counts
                            // them, so indices keep server order and can have gaps: if the second
                            // of three phrases converts to null, the list holds indices 0 and 2.
                            phrase.toStatefulPhrase?.apply {
                                this.index = index
                                // The earlier answer is looked up by this phrase's resourceId.
                                // oldState changes only when an answer exists, but userAnswer is
                                // assigned the lookup result either way, so it is null when there
                                // is none.
                                with(resource.userAnswerMap?.get(resourceId)) {
                                    this?.let { oldState = it.toEvalState }
                                    userAnswer = this
                                }
                                evalTaskId = resource.taskId
                                add(this)
                            }
                        }
                    }
                    else -> if (resource.resCode?.eject() != null) {
                        // todo 处理异常状态
                    } else {
                        throw IllegalStateException("")
                    }
                }

                // This is also reached when the error branch adds nothing, so any load yielding no
                // phrases emits the empty loader state and returns an empty list.
                if (isEmpty()) {
                    stateSubject.onNext(RequestModel.LoaderState.empty)
                }
            }.toList()
        }
    }
}
