/*
 * Reacts to an evaluation result: the first scene model whose updateEvalScore accepts it stores
 * the score, a badge shows the overall score as an integer, and 300 ms later the current scene
 * model finishes the evaluation of that resource.
 */
package com.quaratro.aienglish.application.home.activity

import android.util.Log

import com.quaratro.aienglish.application.models.app.EvaluatingMgr
import com.quaratro.aienglish.utils.extension.delayDo

internal class EvalStateHandler(
    private val activity: TaskMixedScenesActivity
) : (EvaluatingMgr.EvalResult) -> Unit {
    override fun invoke(result: EvaluatingMgr.EvalResult) {
        Log.d(
            activity::class.simpleName,
            "handleEvalState => Result($result)"
        )
        // If no scene model accepts the result, no badge is shown and nothing is finished.
        val model = (
            activity.sceneModels
                .values
                .firstOrNull { it.updateEvalScore(result) }
            ) ?: return
        activity.views.sceneController.showScoreBadge(
            result.evalScore.overall.toInt()
        )
        activity.views.sceneController.delayDo(300L) {
            activity.sceneModel.finishEval(result.evalData.resourceId)
        }
    }
}
