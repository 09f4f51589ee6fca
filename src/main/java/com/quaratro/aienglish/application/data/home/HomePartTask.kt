/*
 * Wraps one StudyHistoryInfo record with the display fields a home-screen task needs: type, lock
 * state, grade, VIP flag and a request code. Equality and hashing look only at the wrapped info.
 * The score getters read from that info and pair the user's value with the all-user average.
 */
package com.quaratro.aienglish.application.data.home

import com.quaratro.aienglish.server.thrift.StudyHistoryInfo
import com.quaratro.aienglish.utils.ZPConstants
import kotlin.math.max
import kotlin.math.min

data class HomePartTask(
    val type: Int = 0,
    var state: LearnPart.State = LearnPart.State.Lock,
    val grade: ZPConstants.EvalGrade = ZPConstants.EvalGrade.none,
    val needVip: Boolean = true,
    var taskRequestCode: Int = 0,
    private val info: StudyHistoryInfo = StudyHistoryInfo(),
) {

    override fun toString(): String {
        return "(type=$type, state=$state, grade=$grade)"
    }

    /**
     * Two tasks with equal info compare equal even when their mutable state or taskRequestCode
     * differ.
     */
    override fun equals(other: Any?): Boolean {
        if (other is HomePartTask) {
            return other.info == info
        }
        return false
    }

    override fun hashCode(): Int {
        return info.hashCode()
    }

    fun getAccuracy(): Pair<Double, Double> {
        // A missing score becomes 0.0 and values are clamped to 0..100, so 105.3 gives 100.0 and
        // -2.0 gives 0.0.
        val user = max(0.0, min(100.0, info.evalScore?.pronunciation ?: 0.0))
        val all = max(0.0, min(100.0, info.allUserAvgScore?.pronunciation ?: 0.0))
        return user to all
    }

    fun getFluency(): Pair<Double, Double> {
        val user = max(0.0, min(100.0, info.evalScore?.fluency ?: 0.0))
        val all = max(0.0, min(100.0, info.allUserAvgScore?.fluency ?: 0.0))
        return user to all
    }

    fun getRhythm(): Pair<Double, Double> {
        val user = max(0.0, min(100.0, info.evalScore?.rhythm ?: 0.0))
        val all = max(0.0, min(100.0, info.allUserAvgScore?.rhythm ?: 0.0))
        return user to all
    }
}
