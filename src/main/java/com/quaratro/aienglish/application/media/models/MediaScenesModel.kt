/*
 * Drives a paged set of media scenes in which pages are unlocked one at a time. onLoaded resets
 * every page and hides every page after the first. onSceneFinished marks the current page
 * evaluated and reveals the next hidden page, and once every page is evaluated it requests the
 * reward. doSubmitting sends the learn-part ids and the first item's resource id, then publishes
 * the grade and diamond pair on dataAward.
 */
package com.quaratro.aienglish.application.media.models

import android.content.Context
import android.util.Log
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.EvalState
import com.quaratro.aienglish.application.data.resp.RespThriftError
import com.quaratro.aienglish.application.data.resp.toEvalGradeStat
import com.quaratro.aienglish.application.data.stateful.StatefulMedia
import com.quaratro.aienglish.application.models.base.ViewPager2Model
import com.quaratro.aienglish.server.thrift.REWARD_TYPE
import com.quaratro.aienglish.server.thrift.RewardInfoReq
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.ZPServerThrift
import com.quaratro.aienglish.utils.extension.onSuccess
import com.quaratro.aienglish.utils.extension.recycle
import io.reactivex.rxjava3.subjects.BehaviorSubject

abstract class MediaScenesModel(context: Context) : ViewPager2Model<StatefulMedia<*>>(context) {

    enum class PlayerMode(val value: Int) {
        ORIGINAL(0),
        COVER(1),
        RANKING(2);

        companion object {
            fun from(value: Int): PlayerMode {
                // Unknown values fall back to ORIGINAL, so from(7) returns ORIGINAL.
                return PlayerMode.values().find { it.value == value } ?: ORIGINAL
            }
        }
    }

    /**
     * New subscribers get the latest pair, which is statGoodTry to 0 until a submit succeeds.
     */
    val dataAward = BehaviorSubject.createDefault(ZPConstants.EvalGrade.statGoodTry to 0)

    abstract val rewardTaskId: String

    abstract val rewardType: REWARD_TYPE

    /**
     * An empty list counts as finished, since all() is true when there are no elements.
     */
    open val isFinished get() = data.all { it.state == EvalState.evaluated }

    open fun onSceneFinished() {
        this.data[pageIndex].state = EvalState.evaluated
        this.data[pageIndex].oldState = EvalState.evaluated

        // The submit branch is reached only when there is no hidden next page, that is on the last
        // page or when the next page is already visible, and then only if every page is evaluated.
        if (!isLastPage() && this.data[pageIndex + 1].state == EvalState.hidden) {
            this.data[pageIndex + 1].state = EvalState.notEvaluated
        } else if (isFinished) {
            doSubmitting()
        }
    }

    fun reset() {
        for (it in data) {
            it.state = EvalState.notEvaluated
        }
    }

    protected open fun parseStateful(stateful: StatefulMedia<*>): EvalState {
        // A media with no lyrics yields evaluated, since any() is false on an empty list.
        val notGenerated = stateful.lyrics.any { it.state == EvalState.notEvaluated }
        return if (notGenerated) EvalState.notEvaluated else EvalState.evaluated
    }

    override fun onLoaded(data: List<StatefulMedia<*>>) {
        var firstValidState = -1
        data.forEachIndexed { index, it ->
            val state = parseStateful(it)
            data[index].state = state
            // oldState keeps the parsed result, while state is overwritten by the resets below.
            data[index].oldState = state
            if (state == EvalState.notEvaluated && firstValidState < 0) {
                firstValidState = index
            }
        }

        // 重置进度，只有第一部分允许跳转
        for (it in data) {
             it.state = EvalState.notEvaluated
        }

        // For three pages this leaves notEvaluated, hidden, hidden, and an empty list is left
        // unchanged.
        for (index in data.indices) {
            if (index > 0) {
                data[index].state = EvalState.hidden
            }
        }

        Log.d(this::class.simpleName, "onLoaded resp: $data")
    }

    protected open fun doSubmitting() {

        ZPServerThrift.DEFAULT.noTimeout().startToMain { api ->
            RewardInfoReq()
                .setHead(MyApplication.reqHead)
                .setBookId(MyApplication.learnPart.bookId)
                .setUnitId(MyApplication.learnPart.unitId)
                .setPartId(MyApplication.learnPart.partId)
                .run {
                    api.getRewardInfo(
                        setResourceId(data.firstOrNull()?.resourceId)
                            .setTaskId(rewardTaskId)
                            .setType(rewardType)
                    ).also {
                        // The result code is checked before the response is mapped to the grade
                        // and diamond pair.
                        RespThriftError.check(it.resCode)
                    }
                }
                .run {
                    evalScore.toEvalGradeStat to diamond
                }
        }.onSuccess {
            dataAward.onNext(it)
        }.recycle(disposableBag)
    }

}
