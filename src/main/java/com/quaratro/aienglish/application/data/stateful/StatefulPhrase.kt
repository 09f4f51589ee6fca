/*
 * Base for word exercises built on a WordResource: its name and the text sent for evaluation are
 * both the resource's en value, tagged STUDY_WORD.
 */
package com.quaratro.aienglish.application.data.stateful

import com.quaratro.aienglish.application.data.resp.en
import com.quaratro.aienglish.application.models.app.EvaluatingMgr
import com.quaratro.aienglish.server.thrift.EVAL_TYPE
import com.quaratro.aienglish.server.thrift.WordResource

abstract class StatefulPhrase(
    index: Int,
    resourceId: String,
    resource: WordResource,
) : EvaluableResource<WordResource>(index, resourceId, resource) {
    companion object {
        private val Empty: StatefulPhrase = object : StatefulPhrase(0, "NaN", WordResource()) {

        }

        val empty: StatefulPhrase
            get() = Empty
    }

    override val name: String
        get() = resource.en

    /**
     * Computed on each read, so it follows the current resource and resourceId; other EvalData
     * fields keep their defaults.
     */
    override val evalData: EvaluatingMgr.EvalData
        get() = EvaluatingMgr.EvalData(resource.en, resourceId,
            evalType = EVAL_TYPE.STUDY_WORD)

}
