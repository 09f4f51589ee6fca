package com.quaratro.aienglish.application.data.stateful

import com.quaratro.aienglish.application.data.resp.toEvalState
import com.quaratro.aienglish.server.thrift.PageInfo
import com.quaratro.aienglish.server.thrift.UserAnswer

/**
 * A page whose statements come from resource.sentences, each matched to a saved answer by the
 * statement's resourceId.
 */
class StatefulBookPage(
    index: Int,
    resourceId: String,
    resource: PageInfo,
    taskId: String,
    userAnswerMap: Map<String, UserAnswer>?
) : StatefulResource<PageInfo>(index, resourceId, resource, evalTaskId = taskId) {
    val userAnswerMap = userAnswerMap
    val statements: Array<StatefulStatement> = resource.sentences.mapIndexed { i, it ->
        var statement = StatefulStatement(index, i, i, it.resourceId, it, taskId)
        // If the map is null or has no entry for that id, the statement's oldState is left as it was
        // for this sentence.
        val userAnswer = userAnswerMap?.get(statement.resourceId)
        // The answer state is recorded on the statement
        if (userAnswer != null) {
            statement.oldState = userAnswer.toEvalState
        }
        statement.userAnswer = userAnswer
        statement
    }.toTypedArray()
}
