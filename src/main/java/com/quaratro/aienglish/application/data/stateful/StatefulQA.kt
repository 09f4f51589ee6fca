/*
 * Base for question-and-answer items evaluated over a QAPair; it keeps the asked Sentence and the
 * selected answer number as mutable public fields, and shows both in toString ahead of the base
 * class's description.
 */
package com.quaratro.aienglish.application.data.stateful

import com.quaratro.aienglish.application.models.app.EvaluatingMgr
import com.quaratro.aienglish.server.thrift.QAPair
import com.quaratro.aienglish.server.thrift.Sentence

abstract class StatefulQA(
    index: Int,
    resourceId: String,
    resource: QAPair,
    question: Sentence,
    answerSelected: Int,
) : EvaluableResource<QAPair>(index, resourceId, resource) {
    companion object {
        /**
         * This is a shared placeholder with an empty QAPair and Sentence and selection 0; empty
         * always returns it.
         */
        private val Empty: StatefulQA = object : StatefulQA(0, "NaN", QAPair(),Sentence(),0) {
            override val evalData: EvaluatingMgr.EvalData = EvaluatingMgr.EvalData()
        }
        val empty: StatefulQA get() = Empty
    }
    var question= question
    var answerSelected= answerSelected

    /**
     * Puts the current question and selection before the base class's text, so later reassignments
     * show up here.
     */
    override fun toString(): String {
        return "StatefulQA(question=$question, answerSelected=$answerSelected) ${super.toString()}"
    }


}
