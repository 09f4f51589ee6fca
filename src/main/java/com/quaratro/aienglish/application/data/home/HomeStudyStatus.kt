package com.quaratro.aienglish.application.data.home

import com.quaratro.aienglish.server.thrift.EvalScore
import com.quaratro.aienglish.utils.ZPConstants
import kotlin.math.max
import kotlin.math.min

class HomeStudyStatus(
    val partGrade: ZPConstants.EvalGrade = ZPConstants.EvalGrade.none,
    val userScore: EvalScore = EvalScore(0.0, 0.0, 0.0, 0.0),
    val meanScore: EvalScore = EvalScore(0.0, 0.0, 0.0, 0.0),
    private val tasks: Array<HomePartTask> = arrayOf(),
) {
    init {
        // Unlock the first locked task that directly follows the unlocked ones; keep later ones locked
        var todoIdx = 0
        tasks.forEachIndexed { index, homePartTask ->
            if (homePartTask.state != LearnPart.State.Lock) {
                todoIdx += 1
                return@forEachIndexed
            }

            if (homePartTask.state == LearnPart.State.Lock && todoIdx == index) {
                tasks[index].state = LearnPart.State.Todo
            } else if (todoIdx < index) {
                tasks[index].state = LearnPart.State.Lock
            }
        }
    }

    /**
     * Explicit JVM names are needed because these property getters would otherwise compile to
     * getAccuracy() and the others, clashing with the functions of the same name below.
     */
    @get:JvmName("accuracyOf") val accuracy get() = getAccuracy()
    @get:JvmName("fluencyOf") val fluency get() = getFluency()
    @get:JvmName("rhythmOf") val rhythm get() = getRhythm()
    @get:JvmName("taskPhraseOf") val taskPhrase get() = getTaskPhrase()
    @get:JvmName("taskFollowOf") val taskFollow get() = getTaskFollow()
    @get:JvmName("taskDialogueOf") val taskDialogue get() = getTaskDialogue()
    @get:JvmName("taskExtensionOf") val taskExtension get() = getTaskExtension()
    /**
     * The ceiling is 98 rather than 100, so 99.5 becomes 98.0 and a negative score becomes 0.0.
     */
    fun getAccuracy(): Pair<Double, Double> {
        val user = max(0.0, min(98.0, userScore.pronunciation))
        val mean = max(0.0, min(98.0, meanScore.pronunciation))
        return user to mean
    }

    fun getFluency(): Pair<Double, Double> {
        val user = max(0.0, min(98.0, userScore.fluency))
        val mean = max(0.0, min(98.0, meanScore.fluency))
        return user to mean
    }

    fun getRhythm(): Pair<Double, Double> {
        val user = max(0.0, min(98.0, userScore.rhythm))
        val mean = max(0.0, min(98.0, meanScore.rhythm))
        return user to mean
    }

    fun getTaskPhrase(): HomePartTask {
        // apply changes the array element itself, so the request code stays on the stored task
        // after the call. When fewer than one task exists, a fresh default task (Lock, needVip
        // true) is stamped instead.
        return (tasks.getOrNull(0) ?: HomePartTask()).apply {
            this.taskRequestCode = ZPConstants.ActivityRequestCode.HOME_TASK_PHRASE.code
        }
    }

    fun getTaskFollow(): HomePartTask {
        return (tasks.getOrNull(1) ?: HomePartTask()).apply {
            this.taskRequestCode = ZPConstants.ActivityRequestCode.HOME_TASK_FOLLOW.code
        }
    }

    fun getTaskDialogue(): HomePartTask {
        return (tasks.getOrNull(2) ?: HomePartTask()).apply {
            this.taskRequestCode = ZPConstants.ActivityRequestCode.HOME_TASK_DIALOGUE.code
        }
    }

    fun getTaskExtension(): HomePartTask {
        return (tasks.getOrNull(3) ?: HomePartTask()).apply {
            this.taskRequestCode = ZPConstants.ActivityRequestCode.HOME_TASK_EXTENSION.code
        }
    }

    /**
     * Building this string calls the task getters, so it also stamps request codes onto the stored
     * tasks.
     */
    override fun toString(): String {
        return "(partGrade=$partGrade" +
                ", taskPhrase=${getTaskPhrase()}" +
                ", taskFollow=${getTaskFollow()}" +
                ", taskDialogue=${getTaskDialogue()}" +
                ", taskExtension=${getTaskExtension()}" +
                ")"
    }
}
