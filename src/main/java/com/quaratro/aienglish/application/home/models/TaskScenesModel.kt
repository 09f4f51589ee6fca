/*
 * Keeps a list of scenes for a paged view and reveals them one at a time as each is completed.
 * onLoaded asks the subclass for each scene's saved result and records it in both state and
 * oldState. It then resets the display so only the first scene is visible and none shows a score.
 * onSceneFinished marks the current scene evaluated and unhides the next one. Once no hidden scene
 * is left to reveal and every scene is evaluated, it requests the reward and publishes the grade
 * and diamond count through dataAward.
 */
package com.quaratro.aienglish.application.home.models

import android.content.Context
import android.util.Log
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.EvalState
import com.quaratro.aienglish.application.data.resp.RespThriftError
import com.quaratro.aienglish.application.data.resp.toEvalGradeStat
import com.quaratro.aienglish.application.data.stateful.StatefulResource
import com.quaratro.aienglish.application.models.base.ViewPager2Model
import com.quaratro.aienglish.server.thrift.REWARD_TYPE
import com.quaratro.aienglish.server.thrift.RewardInfoReq
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.ZPServerThrift
import com.quaratro.aienglish.utils.extension.onSuccess
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

abstract class TaskScenesModel<T : StatefulResource<*>>(context: Context) : ViewPager2Model<T>(context) {

    /**
     * Starts as statGoodTry with 0, so a subscriber gets this pair at once until a submission
     * succeeds.
     */
    val dataAward: BehaviorSubject<Pair<ZPConstants.EvalGrade, Int>> =
        BehaviorSubject.createDefault(ZPConstants.EvalGrade.statGoodTry to 0)

    abstract val rewardTaskId: String
    abstract val rewardType: REWARD_TYPE

    /** 要显示的场景列表 */
    open fun getShowWords(): List<T> {
        val words = mutableListOf<T>()
        // Hidden scenes are dropped and the rest keep their order.
        for (d in data) {
            if (d.state != EvalState.hidden) {
                words.add(d)
            }
        }
        return words
    }

    /** 判断场景是否全部完成 */
    open fun isFinished(): Boolean {
        // An empty list counts as finished.
        if (data.isEmpty()) return true
        for (d in data) {
            if (d.state != EvalState.evaluated) {
                return false
            }
        }
        return true
    }

    /** 是否没有隐藏的场景 */
    open fun getNoHidden(): Boolean {
        // This also returns true for an empty list.
        for (d in data) {
            if (d.state == EvalState.hidden) {
                return false
            }
        }
        return true
    }

    /** 当单场景完成回调，记录状态并决定是否释放下一个场景 */
    open fun onSceneFinished() {
        // 记录当前场景状态
        if (data[pageIndex].state != EvalState.evaluated) {
            data[pageIndex].state = EvalState.evaluated
        }
        // oldState is set too, so a score view that reads oldState shows this scene as evaluated.
        if (data[pageIndex].oldState != EvalState.evaluated) {
            data[pageIndex].oldState = EvalState.evaluated
        }
        // Reveal and submit are exclusive. With three scenes, finishing scene 0 unhides scene 1
        // and returns. Finishing scene 2, the last one, skips the reveal and submits only if
        // scenes 0 and 1 were already marked evaluated.
        if (!isLastPage() && data[pageIndex + 1].state == EvalState.hidden) {
            data[pageIndex + 1].state = EvalState.notEvaluated
        } else if (isFinished()) {
            // 场景结束，提交评测结果
            doSubmitting()
        }
    }

    final override fun onLoaded(data: List<T>) {
        var hideStart = -1
        for ((i, d) in data.withIndex()) {
            // A null result from the subclass is treated as notEvaluated.
            val state = checkSceneEvalState(d) ?: EvalState.notEvaluated
            data[i].state = state
            data[i].oldState = state
            if (state == EvalState.notEvaluated && hideStart < 0) {
                hideStart = i
            }
        }
        // 先全部不显示评测分
        for (d in data) {
            d.state = EvalState.notEvaluated
        }
        // 仅保留首个场景可见
        for ((i, _) in data.withIndex()) {
            // Every scene after index 0 is hidden, whatever its saved result.
            if (i > 0) {
                data[i].state = EvalState.hidden
            }
        }
        Log.d(this::class.simpleName, "onSceneFinished resp: $data")
    }

    /** 检查单场景状态 */
    protected abstract fun checkSceneEvalState(sceneData: T): EvalState?

    /** 提交评测结果 */
    private fun doSubmitting(): Disposable {
        // The request names the current book, unit and part from MyApplication together with this
        // model's task id and reward type.
        return ZPServerThrift.DEFAULT.startToMain {
            val resp = it.getRewardInfo(
                RewardInfoReq()
                    .setHead(MyApplication.reqHead)
                    .setBookId(MyApplication.learnPart.bookId)
                    .setUnitId(MyApplication.learnPart.unitId)
                    .setPartId(MyApplication.learnPart.partId)
                    .setTaskId(rewardTaskId)
                    .setType(rewardType)
            )
            // The response code is checked before evalScore and diamond are read.
            RespThriftError.check(resp.resCode)
            val score = resp.evalScore
            val grade = score.toEvalGradeStat
            grade to resp.diamond
        }.onSuccess {
            // Only a successful result reaches dataAward.
            dataAward.onNext(it)
        }
    }
}
