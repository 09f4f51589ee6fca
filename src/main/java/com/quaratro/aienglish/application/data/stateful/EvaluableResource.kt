package com.quaratro.aienglish.application.data.stateful

import com.quaratro.aienglish.application.models.app.EvaluatingMgr

/**
 * Base for resources that can be scored; each subclass supplies the EvalData passed to
 * EvaluatingMgr.
 */
abstract class EvaluableResource<T : Any>(
    index: Int,
    resourceId: String,
    resource: T,
    taskId: String = ""
) : StatefulResource<T>(index, resourceId, resource, evalTaskId = taskId) {
    companion object {
        /**
         * This is a shared placeholder with index -1, id "NaN" and default EvalData; empty
         * always returns this one instance.
         */
        private val Empty: EvaluableResource<Any> = object : EvaluableResource<Any>(-1, "NaN", "NaN") {
            override val evalData: EvaluatingMgr.EvalData =
                EvaluatingMgr.EvalData()
        }
        val empty: EvaluableResource<Any> get() = Empty
    }

    abstract val evalData: EvaluatingMgr.EvalData
}
