/*
 * Drives a scene made of evaluable statements: it turns loaded scene data into a list of
 * statements, tracks which one is focused and broadcasts each state change as an Event on one
 * PublishSubject. Loading runs through the RequestModel hooks, where doLoading hands back the
 * current data and onLoaded rebuilds the statement list and the resourceId lookup map before
 * announcing scenePrepared. Navigation, playback and evaluation methods all route through
 * innerNextEvent, which fills in the focused statement and emits a stopMedia or cancelEval event
 * ahead of the main event. onSceneBegin and onSceneEnd bracket a session, and outside callers may
 * post only a few playback events themselves.
 */
package com.quaratro.aienglish.application.home.models.scene

import android.content.Context
import android.util.Log
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.data.EvalState
import com.quaratro.aienglish.application.data.resp.toEvalState
import com.quaratro.aienglish.application.data.stateful.EvaluableResource
import com.quaratro.aienglish.application.data.stateful.StatefulResource
import com.quaratro.aienglish.application.models.app.EvaluatingMgr
import com.quaratro.aienglish.application.models.base.RequestModel
import com.quaratro.aienglish.utils.ZPServerThrift
import com.quaratro.aienglish.utils.extension.forUI
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Subclasses supply convertDataToStateful; every other step of the scene flow is shared here, and
 * onLoaded is final so the statement list and map are always rebuilt together.
 */
abstract class SceneEvalModel<DataType : StatefulResource<*>, Statement : EvaluableResource<*>>(
    context: Context,
    var sceneData: DataType,
    var showChinese: Boolean,
    var checkEvaluated: Boolean,
    var useComTryAgain: Boolean = true,
    var evalTaskId: String = ""
) : RequestModel<DataType>(context, sceneData) {

    /**
     * The constructor is private, so events come only from the companion getters, and each getter
     * builds a fresh instance; with, withAutoPlay and toast changes therefore never leak into
     * later events of the same type.
     */
    class Event private constructor(
        private val type: Type,
        var stateful: EvaluableResource<*>,
        var toast: String = "",
        var autoPlay: Boolean = true,
    ) {
        /**
         * Attaches the statement the event refers to and returns the same event, so the call can
         * be chained onto a companion getter.
         */
        fun <S : EvaluableResource<*>> with(s: S): Event {
            stateful = s
            return this
        }

        fun withAutoPlay(autoPlay: Boolean): Event {
            this.autoPlay = autoPlay
            return this
        }

        private enum class Type {
            PlayStatement,
            PlayStatementEnd,
            PlayRecorded,
            PlayRecordedEnd,
            StatefulChanged,
            StopMedia,
            CancelEval,
            EvalManual,
            EvalStart,
            EvalFinished,
            EvalScore,
            ScenePrepared,
            SceneBegin,
            SceneFinished,
            SceneEnd,
        }


        companion object {
            val playStatement
                get() = Event(Type.PlayStatement, EvaluableResource.empty)
            val playStatementEnd
                get() = Event(Type.PlayStatementEnd, EvaluableResource.empty)
            val playRecorded
                get() = Event(Type.PlayRecorded, EvaluableResource.empty)
            val playRecordedEnd
                get() = Event(Type.PlayRecordedEnd, EvaluableResource.empty)
            val statefulChanged
                get() = Event(Type.StatefulChanged, EvaluableResource.empty)
            val stopMedia
                get() = Event(Type.StopMedia, EvaluableResource.empty)
            val cancelEval
                get() = Event(Type.CancelEval, EvaluableResource.empty)
            val evalManual
                get() = Event(Type.EvalManual, EvaluableResource.empty)
            val evalStart
                get() = Event(Type.EvalStart, EvaluableResource.empty)
            val evalFinished
                get() = Event(Type.EvalFinished, EvaluableResource.empty)
            val evalScore
                get() = Event(Type.EvalScore, EvaluableResource.empty)
            val sceneBegin
                get() = Event(Type.SceneBegin, EvaluableResource.empty)
            val scenePrepared
                get() = Event(Type.ScenePrepared, EvaluableResource.empty)
            val sceneFinished
                get() = Event(Type.SceneFinished, EvaluableResource.empty)
            val sceneEnd
                get() = Event(Type.SceneEnd, EvaluableResource.empty)
        }

        /**
         * Equality and hash use only the type, so a `when` over Event.x branches match any event
         * of that type whatever statement, toast or autoPlay it carries.
         */
        override fun equals(other: Any?): Boolean {
            return other is Event && type == other.type
        }

        override fun hashCode(): Int {
            return type.hashCode()
        }

        override fun toString(): String {
            return "($type, name=${stateful.name}, state=${stateful.state}, toast=$toast" +
                    ")"
        }
    }

    /**
     * Written by navigation methods and reset to 0 by the internal subscriber on sceneEnd; marked
     * volatile so reads from other threads see the latest value.
     */
    @Volatile
    var focusIndex = 0
        protected set

    var isActivated = false
        private set

    var isEvaluating = false
        private set

    var statements: List<Statement> = emptyList()
        private set

    protected var statementsMap: Map<String, Statement> = emptyMap()
        private set

    /**
     * The subscriber attached at construction logs every emitted event and, on sceneEnd, puts the
     * focus back on the first statement.
     */
    private val eventSubject = PublishSubject.create<Event>()
        .apply { subscribe { event -> Log.d(this@SceneEvalModel::class.simpleName, "Event => $focusIndex, ${sceneData::class.simpleName}, $event, $this@SceneEvalModel")
            if (event == Event.sceneEnd) {
                focusIndex = 0
            }
        } }

    private val disposableScenesList = mutableListOf<Disposable>()
    /**
     * Hands out the same backing list, so callers can add subscriptions that onSceneEnd disposes
     * and then clears.
     */
    val disposableScenes: MutableList<Disposable>
        get() = disposableScenesList

    /**
     * Throws when the list is empty or the focus is out of range, so check isEmpty first.
     */
    val statement: Statement get() = statements[focusIndex]
    val isEmpty: Boolean get() = statements.isEmpty()
    val isFirst: Boolean get() = !isEmpty && focusIndex == 0
    val isFinal: Boolean get() = !isEmpty && focusIndex == statements.lastIndex
    /**
     * Checks the current state, whereas nextStatement decides completion from oldState.
     */
    val isFinished: Boolean get() = statements.all { it.state == EvalState.evaluated }
    /**
     * JvmName gives these functions different JVM names, so they do not clash with the getters the
     * isEmpty and isFinal properties already compile to.
     */
    @JvmName("isEmptyNow") fun isEmpty() = isEmpty
    @JvmName("isFinalNow") fun isFinal() = isFinal

    /**
     * Both values are clamped at the list ends; with 3 statements and focus 2, nextFocus is 2 and
     * prevFocus is 1.
     */
    val prevFocus: Int get() = if (!isEmpty && !isFirst) focusIndex - 1 else focusIndex
    val nextFocus: Int get() = if (!isEmpty && !isFinal) focusIndex + 1 else focusIndex

    /**
     * Returns null for an unknown or null id and logs it instead of throwing.
     */
    fun statementOf(resourceId: String?) = statementsMap[resourceId].also { if (it == null) Log.d(this::class.simpleName, "Resource $resourceId not found!") }
    fun statementAt(index: Int) = statements.getOrNull(index).also { if (it == null) Log.d(this::class.simpleName, "Index $index out of statements bound size ${statements.size}") }

    fun subscribeEvent(handler: (Event) -> Unit) = eventSubject.forUI().subscribe { handler.invoke(it) }

    /**
     * Does nothing before any statements exist. An event with no statement is given the focused
     * one, and that statement is copied onto the stopMedia or cancelEval event emitted before it.
     */
    protected fun innerNextEvent(event: Event) {
        if (statements.isEmpty()) return

        if (event.stateful.isEmpty()) {
            event.stateful = statements[focusIndex]
        }

        // Only evalStart sets the flag; any later event, including evalManual, clears it.
        isEvaluating = event == Event.evalStart

        when (event) {
            Event.statefulChanged -> {
                eventSubject.onNext(Event.cancelEval.with(event.stateful))
            }
            Event.playRecorded,
            Event.evalStart, Event.evalManual,
            Event.sceneFinished, Event.sceneEnd -> {
                eventSubject.onNext(Event.stopMedia.with(event.stateful))
            }
            Event.sceneBegin, Event.scenePrepared -> {
            }
            Event.playStatement, Event.playStatementEnd,
            Event.playRecordedEnd,
            Event.evalFinished,
            Event.evalScore, Event.cancelEval, Event.stopMedia -> {
            }
        }

        eventSubject.onNext(event)
    }

    // Events driven by the model's own methods or internal only may not be posted from outside.
    fun nextEvent(event: Event) {
        when (event) {
            Event.playStatementEnd, Event.statefulChanged, Event.evalFinished,
            Event.evalManual, Event.evalStart, Event.sceneBegin, Event.sceneEnd -> throw IllegalStateException("Please call model method.")
            Event.scenePrepared, Event.evalScore, Event.stopMedia, Event.cancelEval, Event.sceneFinished -> throw IllegalStateException("Event access forbidden.")
            else -> innerNextEvent(event)
        }
    }

    /**
     * Guarded by isActivated, so repeated calls emit sceneBegin once. The event goes straight to
     * the subject, so it is sent even with no statements and carries no statement.
     */
    fun onSceneBegin(autoPlay: Boolean, callback: (() -> Unit)? = null) {
        if (!isActivated) {
            isActivated = true

            eventSubject.onNext(Event.sceneBegin.withAutoPlay(autoPlay))
            callback?.invoke()
        }
    }

    /**
     * Emits sceneEnd directly with no stopMedia ahead of it, runs the callback, then disposes and
     * empties the collected subscriptions, in that order.
     */
    fun onSceneEnd(callback: (() -> Unit)? = null) {
        if (isActivated) {
            isActivated = false

            eventSubject.onNext(Event.sceneEnd)
            callback?.invoke()
            disposableScenesList.forEach { it?.dispose() }.also { disposableScenesList.clear() }
        }
    }


    /**
     * Returns the data the model already holds, so loading only moves it through onLoaded.
     */
    override fun doLoading(client: ZPServerThrift.ProxyClient): DataType {
        Log.d(this::class.simpleName, "doLoading => $sceneData")
        return sceneData
    }

    final override fun onLoaded(data: DataType) {
        sceneData = data
        statements = convertDataToStateful(data)
        // Keyed by resourceId; if two statements share an id, the later one is kept in the map.
        statementsMap = statements.associateBy { it.resourceId }
        if (statements.isNotEmpty())
            innerNextEvent(Event.scenePrepared)
        else
            Log.d(this::class.simpleName, "onLoaded => statements.isEmpty, $sceneData, $statements")
    }

    protected abstract fun convertDataToStateful(sceneData: DataType): List<Statement>

    /**
     * When statements are already built, it only announces scenePrepared again; otherwise it falls
     * back to loading().
     */
    fun scenePrepare() {
        if (statements.isNotEmpty() && statementsMap.isNotEmpty()) {
            innerNextEvent(Event.scenePrepared)
        } else {
            loading()
        }
    }


    open fun sceneStart() = selectStatement(0)

    /**
     * An out-of-range index only logs and leaves the focus where it was.
     */
    open fun selectStatement(index: Int) = statements.getOrNull(index)?.let {
        focusIndex = index
        innerNextEvent(Event.statefulChanged.with(it))
    } ?: Log.d(this::class.simpleName, "Index $index out of statements bound size ${statements.size}")

    /**
     * If the id is not found but the focus is on the last statement, the end of playback is
     * credited to that last statement, e.g. a null id at focus 2 of 3.
     */
    open fun playEnd(resourceId: String?) = statementsMap[resourceId]?.let {
        innerNextEvent(Event.playStatementEnd.with(it))
    } ?: (if (isFinal) {
        innerNextEvent(Event.playStatementEnd.with(statements.last()))
    } else Log.d(this::class.simpleName, "Statement(res: $resourceId) not found on PlayEnd"))

    open fun playRecordEnd(resourceId: String?) = statementsMap[resourceId]?.let {
        innerNextEvent(Event.playRecordedEnd.with(it))
    } ?: Log.d(this::class.simpleName, "Statement(res: $resourceId) not found on PlayEnd")

    /**
     * Uses the same fallback as playEnd: an unknown id still finishes evaluation of the last
     * statement when the focus is final.
     */
    open fun finishEval(resourceId: String?) = statementsMap[resourceId]?.let {
        innerNextEvent(Event.evalFinished.with(it))
    } ?: (if (isFinal) {
        innerNextEvent(Event.evalFinished.with(statements.last()))
    } else Log.d(this::class.simpleName, "Statement(res: $resourceId) not found on EvalFinished"))

    /**
     * Manual evaluation emits evalManual, which leaves isEvaluating false; both kinds stop media
     * first.
     */
    open fun startEval(manual: Boolean) {
        innerNextEvent(if (manual) Event.evalManual else Event.evalStart)
    }

    /**
     * The event carries the newly focused statement, taken after the decrement. On
     * the first statement the focus stays at 0, but the event is still emitted.
     */
    open fun prevStatement() = statements.getOrNull(focusIndex)?.let {
        if (!isFirst) focusIndex--
        innerNextEvent(Event.statefulChanged.with(statements[focusIndex]))
    } ?: Log.d(this::class.simpleName, "Statement(index: $focusIndex) not found on PrevStatement")

    /**
     * With checkEvaluated set, the scene finishes only once every oldState is evaluated. Before
     * that, moving past the last statement jumps back to the first one still notEvaluated. With
     * states [evaluated, notEvaluated, evaluated] and focus 2, the focus becomes 1 and the event
     * carries a toast. If no statement is notEvaluated, nothing is emitted.
     */
    open fun nextStatement() = statements.getOrNull(focusIndex)?.let { current ->
        if (checkEvaluated) {
            if (statements.all { it.oldState == EvalState.evaluated })
                innerNextEvent(Event.sceneFinished)
            else if (isFinal) {
                // jump back to the first statement not yet evaluated
                for (index in statements.indices) {
                    if (statements[index].state == EvalState.notEvaluated) {
                        focusIndex = index
                        innerNextEvent(Event.statefulChanged.also { e -> e.toast = context.getString(R.string.text_continue_subtitle) })
                        break
                    }
                }
            } else {
                focusIndex++
                innerNextEvent(Event.statefulChanged)
            }
        } else {
            if (!isFinal) {
                focusIndex++
                innerNextEvent(Event.statefulChanged)
            } else {
                innerNextEvent(Event.sceneFinished)
            }
        }
    } ?: Log.d(this::class.simpleName, "Statement(index: $focusIndex) not found on NextStatement")


    /**
     * Writes the score to the mapped statement and to the list entry at its own index, setting
     * both state and oldState on the list entry. Returns true when the id is known, and emits
     * evalScore only while the scene is active.
     */
    open fun updateEvalScore(evalResult: EvaluatingMgr.EvalResult) = statementsMap[evalResult.evalData.resourceId]?.let {
        it.state = evalResult.evalScore.toEvalState
        statements[it.index].let { s ->
            s.state = evalResult.evalScore.toEvalState
            s.oldState = evalResult.evalScore.toEvalState
        }
        if (isActivated) innerNextEvent(Event.evalScore)
        Log.d(this::class.simpleName, "updateEvalScore => $statements")
        true
    } ?: false

    /**
     * Stores the recording uri on the mapped statement and on the list entry at its index,
     * returning false for an unknown id.
     */
    fun updateLocalRecord(resourceId: String?, uri: String?): Boolean {
        Log.d(this::class.simpleName, "updateLocalRecord => $resourceId, $uri")
        Log.d(this::class.simpleName, "updateLocalRecord => $statements")
        return statementsMap[resourceId]?.let {
            it.localRecord = uri
            statements[it.index].let { s ->
                s.localRecord = uri
            }
            Log.d(this::class.simpleName, "updateLocalRecord successed => $statements")
            true
        } ?: false
    }
}
