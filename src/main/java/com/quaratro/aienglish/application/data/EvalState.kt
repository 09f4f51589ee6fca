/*
 * Models an evaluation's display state as one of four private kinds plus a mutable score. Equality
 * and hashing use only the kind, so two states that differ only in score compare equal and share a
 * hash.
 */
package com.quaratro.aienglish.application.data

import kotlinx.serialization.Serializable

@Serializable
class EvalState private constructor(private val type: Type, var score: Int = 0): java.io.Serializable, Cloneable {

    private enum class Type { Hidden, NotEvaluated, Playing, Evaluated }

    companion object {
        /**
         * Each getter builds a new instance on every access, so setting score on one never changes
         * another.
         */
        val hidden: EvalState get() = EvalState(Type.Hidden)
        val notEvaluated: EvalState get() = EvalState(Type.NotEvaluated)
        val playing: EvalState get() = EvalState(Type.Playing)
        val evaluated: EvalState get() = EvalState(Type.Evaluated)
    }

    /**
     * Shallow copy from Object.clone, so the copy keeps the same kind and score.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    // Equality only considers the state type, not the score
    override fun equals(other: Any?): Boolean {
        return other is EvalState && this.type == other.type
    }

    override fun hashCode(): Int {
        return this.type.hashCode()
    }

    override fun toString(): String {
        return "($type, $score)"
    }
}
