/*
 * Loads the textbook follow-reading task for the part in MyApplication.learnPart, with one scene
 * per page. doLoading requests the part's page info and starts fetching each page's image and
 * sentence audio. It wraps every page in a StatefulTextBook and takes rewardTaskId for the
 * READ_BOOK reward from the response. A scene's state is derived from its pages' states.
 */
package com.quaratro.aienglish.application.home.activity

import com.squareup.picasso.Picasso
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.EvalState
import com.quaratro.aienglish.application.data.resp.eject
import com.quaratro.aienglish.application.data.stateful.StatefulTextBook
import com.quaratro.aienglish.application.home.models.TaskScenesModel
import com.quaratro.aienglish.application.models.base.RequestModel
import com.quaratro.aienglish.components.popup.TaskLoading
import com.quaratro.aienglish.components.popup.common.PopupToast
import com.quaratro.aienglish.server.thrift.PageInfoReq
import com.quaratro.aienglish.server.thrift.REWARD_TYPE
import com.quaratro.aienglish.utils.ZPServerThrift
import com.quaratro.aienglish.utils.media.PrefetchManager

class TaskTextBookActivity : TaskMixedScenesActivity() {

    /**
     * These properties are assigned only in onCreateTaskModel, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var popupSplash: TaskLoading
    override lateinit var popupFinishToast: PopupToast
    override lateinit var taskModel: TaskScenesModel<StatefulTextBook>

    override fun onCreateTaskModel() {
        taskModel = generateScenesModel()
        popupSplash = TaskLoading(TaskLoading.Task.TextBookFollow)
        popupFinishToast = PopupToast(
            PopupToast.Style.SUCCESS.with(getString(R.string.text_finish_fellow))
        )
    }

    private fun generateScenesModel() = object : TaskScenesModel<StatefulTextBook>(this@TaskTextBookActivity) {
        override lateinit var rewardTaskId: String
        override val rewardType: REWARD_TYPE = REWARD_TYPE.READ_BOOK

        override fun checkSceneEvalState(sceneData: StatefulTextBook): EvalState {
            // A scene counts as finished only when no page is still notEvaluated. Pages
            // [evaluated, notEvaluated] give notEvaluated, and a scene with no pages gives
            // evaluated, because any over an empty list is false.
            val notFinished = sceneData.statefulPages.any { it.state == EvalState.notEvaluated }
            return if (notFinished) EvalState.notEvaluated else EvalState.evaluated
        }

        override fun doLoading(client: ZPServerThrift.ProxyClient): List<StatefulTextBook> {
            return mutableListOf<StatefulTextBook>().apply {
                val bookId = MyApplication.learnPart.bookId
                val unitId = MyApplication.learnPart.unitId
                val partId = MyApplication.learnPart.partId

                val pageInfo = client.getPageInfo(
                        PageInfoReq()
                            .setHead(MyApplication.reqHead)
                            .setBookId(bookId)
                            .setUnitId(unitId)
                            .setPartId(partId)
                    )

                // This is set before the error code is checked, so it holds the response's task id
                // even when the load fails.
                rewardTaskId = pageInfo?.taskId ?: ""

                when (pageInfo.resCode?.errCode) {
                    0 -> {
                        pageInfo.pageList.forEachIndexed { index, page ->
                            Picasso.get().load(page.img).fetch()
                            page.sentences.forEach {
                                PrefetchManager.addPrefetchTask(it.voiceUrl)
                            }
                            // Each page becomes its own scene with a one-page resource list.
                            // resourceId joins the ids and the position: book 3, unit 2, part 1,
                            // page 4 gives "3#2#1#4". Every scene receives the whole
                            // userAnswerMap.
                            add(
                                StatefulTextBook(
                                    index = index,
                                    resourceId = "$bookId#$unitId#$partId#$index",
                                    resource = listOf(page),
                                    taskId = pageInfo.taskId,
                                    userAnswerMap = pageInfo.userAnswerMap
                                )
                            )
                        }

                    }
                    else -> if (pageInfo.resCode?.eject() != null) {
                        // todo 处理异常状态
                    } else {
                        throw IllegalStateException("")
                    }
                }

                // This also covers the error branch that adds no pages, so such a load emits the
                // empty loader state and returns an empty list.
                if (isEmpty()) {
                    stateSubject.onNext(RequestModel.LoaderState.empty)
                }
            }.toList()
        }
    }
}
