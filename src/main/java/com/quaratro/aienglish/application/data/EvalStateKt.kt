/*
 * Handles the end of an evaluation. An error state shows a toast. A success or failure result for
 * the current resource gets a grade, plays audio and shows a score popup. In the popup's callback,
 * the zero type decides what happens next: finish through onFinished, retry through nextEvent, or,
 * after three zero results, ask whether to evaluate again or close the activity. Returns the
 * popup's Disposable, or null when nothing was shown.
 */
@file:JvmName("EvalStateKt")

package com.quaratro.aienglish.application.data

import android.content.Context
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.data.stateful.EvaluableResource
import com.quaratro.aienglish.application.models.app.EvaluatingMgr
import com.quaratro.aienglish.components.popup.PopupEvalScore
import com.quaratro.aienglish.components.popup.common.PopupConfirm
import com.quaratro.aienglish.components.popup.common.PopupToast
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.extension.playAudio

import io.reactivex.rxjava3.disposables.Disposable

fun EvaluatingMgr.handleEvalFinished(
    context: Context,
    evaluableResource: EvaluableResource<out Any>,
    fragmentManager: FragmentManager,
    state: EvaluatingMgr.State,
    doTryAgain: Boolean,
    interceptTryAgain: (()->Boolean)? = null,
    onFinished: (EvaluatingMgr.EvalResult)->Unit,
): Disposable? {
    // An error shows state.msg and returns null without calling onFinished.
    if (state == EvaluatingMgr.State.error) {
        PopupToast.showDark(fragmentManager, state.msg)
    } else if (state == EvaluatingMgr.State.failure || state == EvaluatingMgr.State.success) {
        val evalResult = state.evalResult
        if (evalResult != null) {
            // Ignore results that belong to a different resource
            if (evalResult.evalData.resourceId != evaluableResource.evalData.resourceId) {
                // A result carrying another resourceId is stale, so no popup is shown and no
                // callback runs.
                Log.d(
                    EvaluatingMgr::class.simpleName,
                    "handleEvalFinished => c->" + evaluableResource.evalData.resourceId + ", r->" + evalResult.evalData.resourceId
                )
                return null
            }
            val evalScore = evalResult.evalScore
            // The overall score is truncated before grading, so 87.6 is graded as 87.
            val grade = ZPConstants.EvalGrade.eval(evalScore.overall.toInt())
            var disposable: Disposable?
            with (PopupEvalScore.setScore(grade)) {
                // Grade audio plays only for a non-zero result with a positive grade score;
                // otherwise the retry prompt plays only when retry is allowed and times is below
                // 3.
                if (evalResult.zeroType == EvaluatingMgr.ZeroType.notZero && grade.score > 0) {
                    context.playAudio(grade.audioRes)
                } else if (doTryAgain && evalResult.zeroType.times < 3) { // 评测零分处理
                    context.playAudio(R.raw.eval_tryagain)
                }

                disposable = show(fragmentManager) {
                    when (evalResult.zeroType) {
                        EvaluatingMgr.ZeroType.error -> {
                            // A zero result of type error shows the message toast and never
                            // reaches onFinished.
                            PopupToast.showDark(fragmentManager, state.msg)
                        }
                        EvaluatingMgr.ZeroType.notZero -> {
                            onFinished(evalResult)
                        }
                        EvaluatingMgr.ZeroType.silence, EvaluatingMgr.ZeroType.invalid -> {
                            // At three or more zero results, confirming starts a new evaluation on
                            // the same evalData, and declining finishes the host if it is an
                            // AppCompatActivity.
                            if (evalResult.zeroType.times >= 3) {
                                context.playAudio(R.raw.task_phrase_quiz_options_failoo)
                                PopupConfirm.evaluatingZero.show(fragmentManager) { correct ->
                                    if (correct) {
                                        nextEvent(EvaluatingMgr.Event.newEvaluation.with(evalResult.evalData))
                                    } else {
                                        (context as? AppCompatActivity)?.finish()
                                    }
                                }
                            } else if (doTryAgain) {
                                // If interceptTryAgain returns true, the automatic retry is
                                // suppressed; with no interceptor, it always retries.
                                if (interceptTryAgain == null || !interceptTryAgain()) {
                                    nextEvent(EvaluatingMgr.Event.newEvaluation.with(evalResult.evalData))
                                }
                            } else {
                                // With retry off, zero results still go to onFinished.
                                onFinished(evalResult)
                            }
                        }
                    }
                }
            }

            return disposable
        }
    }

    return null
}
