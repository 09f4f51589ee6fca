/*
 * Holds a question with one expected reply sentence and passes that reply's English text to
 * evaluation as a dialogue task.
 */
package com.quaratro.aienglish.application.data.stateful

import com.quaratro.aienglish.application.models.app.EvaluatingMgr
import com.quaratro.aienglish.server.thrift.EVAL_TYPE
import com.quaratro.aienglish.server.thrift.QAPair
import com.quaratro.aienglish.server.thrift.Sentence

class StatefulQAReply(
    index: Int,
    resourceId: String,
    resource: QAPair,
    question: Sentence,
    var answer: Sentence
) : StatefulQA(index, resourceId, resource, question, 0) {
    override val evalData get() = EvaluatingMgr.EvalData(
        answer.en, resourceId, evalType = EVAL_TYPE.DO_DIALOGUE
    )

    override fun toString(): String {
        return "StatefulQAReply(answer=$answer) ${super.toString()}"
    }
}
