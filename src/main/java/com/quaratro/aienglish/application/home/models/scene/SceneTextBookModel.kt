/*
 * Evaluation scene for a textbook. Statements from all pages are flattened into one list, indexed
 * in page order, and every state is reset to notEvaluated. Callers select a statement by page and
 * serial number, which is mapped to its list index before the base selection runs. Incoming scores
 * are written to the matching statement, and the evalScore event is sent only while the model is
 * active.
 */
package com.quaratro.aienglish.application.home.models.scene

import android.content.Context
import android.util.Log

import com.quaratro.aienglish.application.data.EvalState
import com.quaratro.aienglish.application.data.stateful.StatefulBookPage
import com.quaratro.aienglish.application.data.stateful.StatefulStatement
import com.quaratro.aienglish.application.data.stateful.StatefulTextBook
import com.quaratro.aienglish.application.models.app.EvaluatingMgr

/**
 * 评估场景状态管理模型
 */
class SceneTextBookModel(context: Context, sceneData: StatefulTextBook) :
    SceneEvalModel<StatefulTextBook, StatefulStatement>(context, sceneData, false, true) {

    /**
     * A page and serial pair that matches no statement selects nothing.
     */
    fun select(page: Int, serialNum: Int) {
        statementAt(page, serialNum).run {
            if (this !== StatefulStatement.empty) {
                super.selectStatement(index)
            }
        }
    }

    fun statementAt(page: Int, serial: Int): StatefulStatement {
        // Returns the shared empty sentinel instead of null when nothing matches; if several
        // statements match, the first one wins.
        return statements.firstOrNull { it.page == page && it.serial == serial }
            ?: StatefulStatement.empty
    }


    fun getStatefulPages(): List<StatefulBookPage> {
        return sceneData.statefulPages
    }


    override fun convertDataToStateful(sceneData: StatefulTextBook): List<StatefulStatement> {
        val pageStatement = arrayListOf<StatefulStatement>()
        sceneData.statefulPages.forEach { page ->
            pageStatement.addAll(page.statements)
        }
        // Each index is the position in the flattened list; for example, the first statement on
        // page two, after three statements on page one, gets 3.
        pageStatement.forEachIndexed { index, statement -> statement.index = index; if (statement.state == EvalState.notEvaluated) {} }
        pageStatement.forEach { statement ->
            statement.state = EvalState.notEvaluated
        }
        // Focus starts at the first statement after every conversion.
        focusIndex = 0
        Log.d(this::class.simpleName, "statements => $pageStatement")
        return pageStatement.toList()
    }

    /**
     * Returns false for an unknown resourceId. The score is stored even when inactive; only the
     * event depends on isActivated.
     */
    override fun updateEvalScore(evalResult: EvaluatingMgr.EvalResult): Boolean {
        val statement =
            statementsMap[evalResult.evalData.resourceId] as StatefulStatement? ?: return false
        statement.state = EvalState.evaluated.apply { score = evalResult.evalScore.overall.toInt() }
        // Finds the list entry through the index set by convertDataToStateful and updates its
        // state and oldState as well.
        val subtitle = statements[statement.index]
        subtitle.state = EvalState.evaluated.apply { score = evalResult.evalScore.overall.toInt() }
        subtitle.oldState = EvalState.evaluated.apply { score = evalResult.evalScore.overall.toInt() }
        Log.d(this::class.simpleName, "updateEvalScore: $statements")
        if(isActivated)
            innerNextEvent(SceneEvalModel.Event.evalScore)
        return true

    }
}
