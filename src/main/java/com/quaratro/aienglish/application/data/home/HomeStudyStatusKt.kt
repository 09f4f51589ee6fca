/*
 * Extension properties that turn thrift study responses into the home-screen models. Each
 * StudyHistoryInfo becomes a HomePartTask with its status code mapped to a lock state and its
 * scores mapped to a grade. A StudyStatusResp becomes a HomeStudyStatus whose four task slots are
 * filled in the fixed order the HomeStudyStatus getters read them. Any missing score becomes
 * zeroes and any missing task becomes a default locked task.
 */
@file:JvmName("HomeStudyStatusKt")

package com.quaratro.aienglish.application.data.home

import com.quaratro.aienglish.application.data.resp.toEvalGradeStat
import com.quaratro.aienglish.server.thrift.EvalScore
import com.quaratro.aienglish.server.thrift.StudyHistoryInfo
import com.quaratro.aienglish.server.thrift.StudyStatusResp
import com.quaratro.aienglish.utils.ZPConstants

val StudyHistoryInfo.toHomePartTask: HomePartTask
    get() {
        val taskType = this.taskType
        // Only 1 and 2 map to Doing and Done; 0 and every other code become Lock.
        val status = when(this.status) {
            1 -> LearnPart.State.Doing
            2 -> LearnPart.State.Done
            else -> LearnPart.State.Lock
        }
        val evalScore = this.evalScore
        // Status 0 never gets a grade. Other codes that map to Lock, such as 3, can still be
        // graded when a score is present.
        val grade = if(this.status == 0 || evalScore == null) {
            ZPConstants.EvalGrade.none
        } else {
            evalScore.toEvalGradeStat ?: ZPConstants.EvalGrade.none
        }
        return HomePartTask(
            type = taskType,
            state = status,
            needVip = this.isVipOnly,
            grade = grade,
            taskRequestCode = 0,
            info = this
        )
    }

val StudyStatusResp.toHomeStudyStatus: HomeStudyStatus
    get() {
        // A total of zero or below yields no grade instead of being passed to stat.
        val grade = if(this.userTotalScore > 0) {
            ZPConstants.EvalGrade.stat(this.userTotalScore.toInt())
        } else {
            ZPConstants.EvalGrade.none
        }

        return HomeStudyStatus(
            partGrade = grade,
            userScore = this.userAvgScore ?: EvalScore(0.0, 0.0, 0.0, 0.0),
            meanScore = this.allUsersAvgScore  ?: EvalScore(0.0, 0.0, 0.0, 0.0),
            tasks = arrayOf(
                this.studyWordStatus?.toHomePartTask ?: HomePartTask(),
                this.readBookStatus?.toHomePartTask ?: HomePartTask(),
                this.dialogueStatus?.toHomePartTask ?: HomePartTask(),
                this.extensionTaskStatus?.toHomePartTask ?: HomePartTask(),
            )
        )
    }
