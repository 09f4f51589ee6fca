/*
 * Wraps one StatefulQA as a scene-evaluation model and adds a stream of QA item events on top of
 * the base class's own events. Each call to nextQAItemEvent first sends any needed base events
 * through innerNextEvent, then publishes the QA event on a subject. That subject logs every event
 * and passes it to handlers registered through subscribeQAItemEvent. convertDataToStateful
 * rebuilds the item from its resource and carries the saved progress across.
 */
package com.quaratro.aienglish.application.home.models.qa

import android.content.Context
import android.util.Log

import com.quaratro.aienglish.application.data.resp.toStatefulQA
import com.quaratro.aienglish.application.data.stateful.StatefulQA
import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel
import com.quaratro.aienglish.utils.extension.forUI

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

class SceneQAItemModel(
    context: Context,
    sceneData: StatefulQA,
) : SceneEvalModel<StatefulQA, StatefulQA>(context, sceneData, false, true) {

    //region QAItemEvent
    class QAItemEvent private constructor(
        private val type: Type,
        var stateful: StatefulQA,
        var answerIndex: Int = 0,
    ) {
        private enum class Type {
            PlayQuestion,
            PlayQuestionEnd,
            PlayAnswer,
            PlayAnswerEnd,
            ShowQuestion,
            ShowAnswer,
            ShowAnswerTip
        }

        // Events are compared by their type only; payload fields are ignored.
        override fun equals(other: Any?): Boolean {
            return other is QAItemEvent && type == other.type
        }

        override fun hashCode(): Int {
            return type.hashCode()
        }

        override fun toString(): String {
            // The debug log in init prints this string, so the log shows the type and answerIndex
            // but not the stateful payload.
            return "($type, $answerIndex)"
        }

        companion object {
            val playQuestion = QAItemEvent(Type.PlayQuestion, StatefulQA.empty)
            val playQuestionEnd = QAItemEvent(Type.PlayQuestionEnd, StatefulQA.empty)
            val playAnswer = QAItemEvent(Type.PlayAnswer, StatefulQA.empty)
            val playAnswerEnd = QAItemEvent(Type.PlayAnswerEnd, StatefulQA.empty)
            val showQuestion = QAItemEvent(Type.ShowQuestion, StatefulQA.empty)
            val showAnswer = QAItemEvent(Type.ShowAnswer, StatefulQA.empty)
            val showAnswerTip = QAItemEvent(Type.ShowAnswerTip, StatefulQA.empty)
        }
    }
    //endregion

    //region RxObservable
    private val qaEventSubject: PublishSubject<QAItemEvent>

    init {
        qaEventSubject = PublishSubject.create()
        // A PublishSubject passes on only events sent after a subscriber joins, so this logger and
        // any later handler miss earlier events.
        qaEventSubject.subscribe { Log.d(this::class.simpleName, "QAItemEvent => $it") }
    }

    fun subscribeQAItemEvent(handler: (QAItemEvent) -> Unit): Disposable {
        // The caller owns the returned Disposable and must dispose it to stop the handler.
        return qaEventSubject.forUI().subscribe { handler.invoke(it) }
    }

    fun nextQAItemEvent(event: QAItemEvent) {
        // The `when` branches use the type-only equals, so a match depends only on the event's
        // type. For example, showAnswer first stops media and then cancels evaluation before it is
        // published.
        when (event) {
            QAItemEvent.playQuestion,
            QAItemEvent.playAnswer -> {
                innerNextEvent(Event.cancelEval)
            }

            QAItemEvent.showAnswer,
            QAItemEvent.showQuestion -> {
                innerNextEvent(Event.stopMedia)
                innerNextEvent(Event.cancelEval)
            }

            else -> {}
        }

        // Every event is published, including types that fall into the empty else branch, and
        // always after the base events above.
        qaEventSubject.onNext(event)
    }
    //endregion

    override fun convertDataToStateful(sceneData: StatefulQA): List<StatefulQA> {
        // The `!!` throws a NullPointerException if the resource cannot convert. The rebuilt item
        // gets index 0 because it is the only entry, and it copies state, oldState and localRecord
        // so progress is not reset.
        val repairQA = sceneData.resource.toStatefulQA!!
        repairQA.index = 0
        repairQA.state = sceneData.state
        repairQA.oldState = sceneData.oldState
        repairQA.localRecord = sceneData.localRecord
        return listOf(repairQA)
    }

    companion object {
        const val AUDIO_TAG_QUESTION = "qa_item_question"
        const val AUDIO_TAG_ANSWER = "qa_item_answer"
    }
}
