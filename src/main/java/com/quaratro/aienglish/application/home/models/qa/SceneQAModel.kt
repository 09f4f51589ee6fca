/*
 * Turns a dialogue resource into an ordered list of StatefulQA items and reveals them one at a
 * time. Loading hides every item except the first, which starts as notEvaluated. Each
 * onSceneFinished call marks the current statement as evaluated and unhides the item at nextFocus.
 * The computed properties read the statements list held by the base class, so they reflect its
 * current state.
 */
package com.quaratro.aienglish.application.home.models.qa

import android.content.Context
import android.util.Log

import com.quaratro.aienglish.application.data.EvalState
import com.quaratro.aienglish.application.data.resp.qaItemList
import com.quaratro.aienglish.application.data.resp.toStatefulQA
import com.quaratro.aienglish.application.data.stateful.StatefulDialogue
import com.quaratro.aienglish.application.data.stateful.StatefulQA
import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel
import com.quaratro.aienglish.utils.ZPServerThrift
import com.quaratro.aienglish.utils.extension.toJson

import org.apache.thrift.TBase

class SceneQAModel(
    context: Context,
    sceneData: StatefulDialogue,
) : SceneEvalModel<StatefulDialogue, StatefulQA>(context, sceneData, false, true) {

    override fun doLoading(client: ZPServerThrift.ProxyClient): StatefulDialogue {
        // The cast throws a ClassCastException if the resource is not a Thrift TBase.
        Log.d(SceneQAModel::class.simpleName, "doLoading => ${(sceneData.resource as TBase<*, *>).toJson}")
        return super.doLoading(client)
    }

    override fun convertDataToStateful(sceneData: StatefulDialogue): List<StatefulQA> {
        // Pairs that do not convert are dropped, but index keeps the original position: pairs [a,
        // null, c] give indexes 0 and 2. A null qaItemList gives an empty list.
        val sentences = sceneData.resource.qaItemList?.mapIndexedNotNull { index, qaPair ->
            qaPair.toStatefulQA?.let {
                it.index = index
                it.state = EvalState.hidden
                return@mapIndexedNotNull it
            }
        } ?: listOf()

        // With an empty list this does nothing, so no item is open.
        sentences.firstOrNull()?.state = EvalState.notEvaluated

        Log.d(SceneQAModel::class.simpleName, "convertDataToStateful => $sentences")
        return sentences
    }

    /**
     * On an empty list this is true, because all() holds vacuously.
     */
    val allEvaluated: Boolean
        get() = statements.all { it.state == EvalState.evaluated }

    val showWords: List<StatefulQA>
        get() = statements.filter { it.state != EvalState.hidden }

    /**
     * This is also true when statements is empty.
     */
    val noHidden: Boolean
        get() = statements.none { it.state == EvalState.hidden }

    fun startEval(manual: Boolean, answerSelected: Int = -1) {
        // The selected answer is stored on the current statement before the base evaluation
        // starts. The default of -1 means no answer was chosen.
        statement.answerSelected = answerSelected
        startEval(manual)
    }

    fun onSceneFinished() {
        Log.d(this::class.simpleName, "onSceneFinished => before: $statements")

        if (statement.state != EvalState.evaluated)
            statement.state = EvalState.evaluated

        if (statement.oldState != EvalState.evaluated)
            statement.oldState = EvalState.evaluated

        Log.d(this::class.simpleName, "onSceneFinished =>   next: $focusIndex, ${nextFocus}, ${statements[nextFocus]}")

        // Only a hidden next item is revealed, so an item that is already shown or evaluated keeps
        // its state.
        if (!isFinal && statements[nextFocus].state == EvalState.hidden)
            statements[nextFocus].state = EvalState.notEvaluated

        Log.d(this::class.simpleName, "onSceneFinished =>   after: $statements")
    }
}
