/*
 * Shows a textbook scene, with page images carrying tappable sentence overlays above a list of
 * dialogue statements, both driven by a SceneTextBookModel. Taps in either adapter only select a
 * statement on the model, and the model answers through onEvalModelEvent, which moves focus in
 * both views and starts voice playback on statementPlayerMgr. When a voice ends, the player's end
 * event is passed back to the model's playEnd, and a playStatementEnd event moves the model to the
 * next statement. The binding stored in onCreateView is read by every later method. onPrepared
 * loads the data and waits for layout before sizing the page area and attaching the adapters.
 */
package com.quaratro.aienglish.application.home.scenes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.quaratro.aienglish.application.data.MediaResource
import com.quaratro.aienglish.application.data.stateful.StatefulStatement
import com.quaratro.aienglish.application.home.adapter.BookPagesAdapter
import com.quaratro.aienglish.application.home.adapter.BookStatementsAdapter
import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel
import com.quaratro.aienglish.application.home.models.scene.SceneTextBookModel
import com.quaratro.aienglish.application.models.app.MediaExoPlayer
import com.quaratro.aienglish.application.models.base.MediaPlayerMgr
import com.quaratro.aienglish.databinding.SceneTextbookFollowBinding
import com.quaratro.aienglish.utils.extension.recycle

/**
 * Statement voices play on statementPlayerMgr, while recorded answers play on recordPlayerMgr from
 * the base scene.
 */
open class SceneTextBook (
    sceneModel: SceneTextBookModel,
    protected val statementPlayerMgr: MediaExoPlayer
): EvalScene<SceneTextBookModel, StatefulStatement>(sceneModel) {

    /**
     * Assigned in onCreateView, so any method that uses it must run after the view has been
     * created.
     */
    protected lateinit var views: SceneTextbookFollowBinding

    protected open val bookPagesAdapter = BookPagesAdapter()
    protected open val bookStatementsAdapter = BookStatementsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        // Fails before inflating when the scene is not attached to an activity.
        activity ?: throw IllegalStateException("Activity cannot be null")
        return SceneTextbookFollowBinding
            .inflate(inflater)
            .let {
                views = it
                it.root
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sentence and play-icon taps only select; a score tap also asks the model to replay the
        // user's recording, which onEvalModelEvent hands to recordPlayerMgr.
        bookPagesAdapter.setSentenceClick(
            object : BookPagesAdapter.OnSentenceOverlayClicked() {
                override fun onSentenceClick(page: Int, serial: Int) {
                    sceneModel.select(page, serial)
                }

                override fun onPlayIconClick(page: Int, serial: Int) {
                    sceneModel.select(page, serial)
                }

                override fun onEvalScoreClick(page: Int, serial: Int) {
                    sceneModel.apply {
                        select(page, serial)
                        nextEvent(SceneEvalModel.Event.playRecorded)
                    }
                }
            }
        )
        bookStatementsAdapter.setOnItemClick {
            sceneModel.selectStatement(it)
        }
        views.btnTranslate.setOnClickListener {
            // Image level 1 marks the translation as shown and 0 as hidden; the trailing true is
            // passed to switchTranslate here but not in onPrepared.
            sceneModel.showChinese = !sceneModel.showChinese
            views.btnTranslate.setImageLevel(
                when(sceneModel.showChinese) {
                    true -> 1
                    else -> 0
                }
            )
            bookStatementsAdapter.switchTranslate(
                sceneModel.showChinese,
                views.dialogueLister,
                true
            )
        }
        // Clears focus in both adapters before the base class finishes view setup.
        reset()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun reset() = views.run {
        bookPagesAdapter.cleanFocus()
        bookStatementsAdapter.cleanFocus(dialogueLister)
    }

    override fun sceneActivated(byUser: Boolean) {
        super.sceneActivated(byUser)
        // Only the end event is forwarded, carrying the id of the finished source; the
        // subscription is registered with disposablesMain.
        statementPlayerMgr.subscribePlayEvent {
            when(it) {
                MediaPlayerMgr.PlayEvent.end ->
                    sceneModel.playEnd(it.resourceId)
                else -> {}
            }
        }.recycle(disposablesMain)
        // The player subscription is already in place when the model starts the scene.
        sceneModel.sceneStart()
    }

    override fun sceneDeactivated() {
        // Playback is paused before the base deactivation, and focus is cleared afterwards.
        statementPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.pause)
        super.sceneDeactivated()
        reset()
    }

    override fun onPrepared() {
        bookPagesAdapter.setBookPages(sceneModel.getStatefulPages().toTypedArray())
        bookStatementsAdapter.setStatements(*sceneModel.statements.toTypedArray())
        views.apply {
            btnTranslate.setImageLevel(
                when(sceneModel.showChinese) {
                    true -> 1
                    else -> 0
                }
            )
            bookStatementsAdapter.switchTranslate(
                sceneModel.showChinese,
                dialogueLister
            )
            // Posting runs after layout, so root width and height are measured when the page
            // height is computed; the adapters are attached only after the container has been
            // resized.
            root.post {
                adjustTextContainerHeight()
                // 初始化行为
                textbook.adapter = bookPagesAdapter
                dialogueLister.setAdapter(bookStatementsAdapter)
            }
        }
    }

    /**
     * Turns model events into view and player actions for the given statement.
     */
    override fun onEvalModelEvent(event: SceneEvalModel.Event, statement: StatefulStatement) {
        when(event) {
            SceneEvalModel.Event.statefulChanged -> {
                // 跳到当前对话
                smoothScrollToStatement(statement)
            }
            SceneEvalModel.Event.playStatement -> {
                statementPlayerMgr.newSource(MediaResource(
                    statement.resource.voiceUrl,
                    statement.resourceId
                ))
            }
            SceneEvalModel.Event.playStatementEnd -> {
                sceneModel.nextStatement()
            }
            SceneEvalModel.Event.playRecorded -> {
                // Nothing plays when the statement has no recording.
                statement.recordAudio?.let {
                    recordPlayerMgr?.newSource(it)
                }
            }
            else -> {}
        }
    }

    /**
     * With toPlay false, focus moves in both views but no playback is requested.
     */
    protected fun smoothScrollToStatement(
        statement: StatefulStatement,
        toPlay: Boolean = true
    ) {
        bookPagesAdapter.requestFocus(
            statement.page,
            statement.serial,
            toPlay
        )
        bookStatementsAdapter.requestFocus(
            statement.index,
            views.dialogueLister
        )
        if(toPlay) sceneModel.nextEvent(SceneEvalModel.Event.playStatement)
    }

    /**
     * 调整文本容器高度适配【文本】
     *
     * 通过 ConstraintSets 动态修改
     * root-content ---主线-----> dialogueLister
     *       |--- textbookContainer
     */
    private fun adjustTextContainerHeight() {
        // 计算文本高度
        val textHeight = sceneModel.sceneData.resource.run {
            // Sums each page's height scaled to the root width; a 1000x1500 page on a 720 px root
            // adds 1500*720/1000 = 1080. Pages whose width is 0 add nothing, which also avoids
            // dividing by zero.
            fold(0.0) { acc, pageInfo ->
                acc +
                        when {
                            pageInfo.width > 0 ->  // b/a = wh/ww -> b*ww/wh = a
                                // b=rW
                                1.0 * pageInfo.height * (1.0*views.root.width/pageInfo.width)
                            else -> 0.0
                        }
            }
        }

        // 计算占位小于平均分布的高度
        ConstraintSet().apply textbook@ {
            clone(views.root)
            views.textbookContainer.run {
                this@textbook.run {
                    // Because clear drops every constraint of the container, the size and all four
                    // connections are set again; a size of 0 means match constraints, so the
                    // percent height can apply.
                    clear(id)
                    // 注意 clear 会清空所有约束
                    constrainWidth(id, 0)
                    constrainHeight(id, 0)
                    connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    connect(id, ConstraintSet.BOTTOM, views.dialogueLister.id, ConstraintSet.TOP)
                    // With a 1600 px root the threshold is 988.8, so 1080 px of pages is capped at
                    // 0.618, while 600 px gives 600/1600 = 0.375.
                    if(textHeight >= views.root.height * 0.618f) {
                        // 高度过高取黄金分割
                        constrainPercentHeight(id, 0.618f)
                    } else {
                        // 正常根据实际高度计算占比, 防止空出过大区域
                        constrainPercentHeight(id, (1f * textHeight / views.root.height).toFloat())
                    }
                }
            }
            // Applies the rebuilt constraints to the root layout.
            applyTo(views.root)
        }
    }
}
