/*
 * Wraps a book Sentence as an evaluable statement positioned by page and serial, and evaluates its
 * English text as READ_BOOK.
 */
package com.quaratro.aienglish.application.data.stateful

import com.quaratro.aienglish.application.models.app.EvaluatingMgr
import com.quaratro.aienglish.server.thrift.EVAL_TYPE
import com.quaratro.aienglish.server.thrift.Sentence

class StatefulStatement(
    var page: Int,
    var serial: Int,
    index: Int,
    resourceId: String,
    resource: Sentence,
    taskId: String,
) : EvaluableResource<Sentence>(index, resourceId, resource, taskId) {
    override val name get() = resource.en

    init {
        // Trims the passed Sentence in place, so name and evalData both see the trimmed text.
        resource.en = resource.en?.trim()
        resource.ch = resource.ch?.trim()
    }

    override val evalData: EvaluatingMgr.EvalData
        get() = EvaluatingMgr.EvalData(resource.en, resourceId, evalType = EVAL_TYPE.READ_BOOK)

    companion object {
        private val Empty = StatefulStatement(-1, -1, -1, "NaN", Sentence(), "")
        val empty: StatefulStatement get() = Empty
    }
}
