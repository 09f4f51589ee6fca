/*
 * Provides the shared base for a practice item together with its evaluation state, local recording
 * and user answer, and makes it serialisable and cloneable. Two items count as equal when their
 * resourceId matches, whatever their state or index. The id "NaN" marks the Empty placeholder.
 */
package com.quaratro.aienglish.application.data.stateful

import com.quaratro.aienglish.application.data.EvalState
import com.quaratro.aienglish.application.data.MediaResource
import com.quaratro.aienglish.server.thrift.UserAnswer

import java.io.Serializable

@Suppress("MemberVisibilityCanBePrivate")
abstract class StatefulResource<T : Any>(
    var index: Int,
    val resourceId: String,
    val resource: T,
    var state: EvalState = EvalState.notEvaluated,
    var oldState: EvalState = EvalState.notEvaluated,
    var localRecord: String? = null,
    var userAnswer: UserAnswer? = null,
    var evalTaskId: String? = null
) : Serializable, Cloneable {

    open val name = "${resource::class.simpleName}-$index"

    /**
     * JvmName avoids a JVM signature clash with the setter generated for var index.
     */
    @JvmName("setIndexOf") fun setIndex(value: Int) { index = value }
    /**
     * Object.clone makes a shallow copy, so objects such as userAnswer are shared with the
     * original.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    open fun isEmpty() = resourceId == "NaN"

    open val recordAudio: MediaResource? get() {
        // Null whenever no local recording path is set.
        return localRecord?.let { MediaResource(it,resourceId) }
    }

    override fun toString(): String {
        return "StatefulResource(index=$index, resourceId='$resourceId', state=$state, oldState=$oldState, localRecord=$localRecord, userAnswer=$userAnswer, evalTaskId=$evalTaskId, name=$name)"
    }

    open fun getToLog() = "${this::class.simpleName ?: ""}(resId=${resourceId}, name=${name}, state=$state)"

    open fun getSaltResourceId() = resourceId

    override fun equals(other: Any?) = if(other is StatefulResource<*>) {
        this.resourceId == other.resourceId
    } else false

    override fun hashCode() = resourceId.hashCode()

    companion object {
        @Suppress("EmptyClassBlock")
        val Empty = object : StatefulResource<Any>(-1,"NaN", "NaN") { }
    }
}
