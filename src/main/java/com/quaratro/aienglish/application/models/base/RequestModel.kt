/*
 * Loads one value of type T through ZPServerThrift and broadcasts both the value and a loading
 * state to Rx subscribers. A subclass overrides doLoading to fetch the data and may override
 * onLoaded. Callers start work with loading and watch subscribeData and subscribeLoaderState. The
 * state field mirrors stateSubject through an internal subscription. The async path relies on that
 * mirror to drop a result once the state has left Loading, for example after cancelAll.
 */
package com.quaratro.aienglish.application.models.base

import android.content.Context
import android.util.Log
import com.quaratro.aienglish.utils.ZPServerThrift
import com.quaratro.aienglish.utils.extension.onMain
import com.quaratro.aienglish.utils.extension.recycle
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.Serializable

abstract class RequestModel<T : Any>(val context: Context, defaultData: T) :
    ZPRxDisposableBag(), Serializable, Cloneable {
    /**
     * Equality and hash use only the type, so a state carrying data still equals the bare
     * constant; an error with a message equals LoaderState.error.
     */
    class LoaderState private constructor(private val type: Type, var data: Any? = null) {
        private enum class Type {
            Idle, Empty, Error, Loading, Loaded, Notify
        }

        override fun equals(other: Any?): Boolean {
            return other is LoaderState && type == other.type
        }

        override fun toString(): String {
            return "$type ${data ?: ""}"
        }

        override fun hashCode(): Int {
            return type.hashCode()
        }

        companion object {
            /**
             * Each getter builds a new instance, so setting data on one, as the error path does,
             * never leaks into later states.
             */
            val idle get() = LoaderState(Type.Idle)
            val empty get() = LoaderState(Type.Empty)
            val error get() = LoaderState(Type.Error)
            val loading get() = LoaderState(Type.Loading)
            val loaded get() = LoaderState(Type.Loaded)
            val notify get() = LoaderState(Type.Notify)
        }
    }

    //region Public
    val stateSubject : PublishSubject<LoaderState> = PublishSubject.create<LoaderState>()
    protected var state = LoaderState.idle
        private set
    //endregion

    //region Data
    var data: T = defaultData
        protected set
    /**
     * A BehaviorSubject replays its latest value, so a new data subscriber at once gets
     * defaultData or the last loaded result; stateSubject is a PublishSubject and replays nothing.
     */
    private val dataSubject: BehaviorSubject<T> = BehaviorSubject.createDefault(defaultData)
    //endregion

    //region Private
    private var disposable: Disposable? = null
    //endregion

    init {
        stateSubject.subscribe {
            Log.d(this::class.simpleName, "RequestModel State => $it")
            state = it
            // Empty and Error are transient: fall back to Idle right away
            if (it == LoaderState.empty || it == LoaderState.error) {
                stateSubject.onNext(LoaderState.idle)
            }
        }

        dataSubject.subscribe {
            Log.d(this::class.simpleName, "RequestModel Data => $it")
        }.recycle(disposableBag)
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Object.clone makes a shallow copy, so the clone shares the same subjects, data and
        // disposable references.
        return super.clone()
    }

    protected open fun doLoading(client: ZPServerThrift.ProxyClient): T {
        TODO("${this::class.simpleName} doLoading not implemented")
    }

    protected open fun onLoaded(data: T) {

    }

    open fun loading(async: Boolean = true) {
        // This path calls doLoading directly on the caller's thread. It skips onLoaded and the
        // Loading state, and any exception from doLoading reaches the caller.
        if (!async) {
            data = doLoading(ZPServerThrift.ProxyClient(null))
            dataSubject.onNext(data)
            stateSubject.onNext(LoaderState.loaded)
            stateSubject.onNext(LoaderState.idle)
        } else {
            // Dropping the previous request first means only the newest call can deliver data.
            disposable?.dispose()
            disposable = null
            // Loading is emitted inside the worker block. The filter below then discards the
            // result if state has moved away from Loading in the meantime, for example because
            // cancelAll emitted Idle.
            disposable = ZPServerThrift.DEFAULT.startToMain { client ->
                stateSubject.onNext(LoaderState.loading)
                doLoading(client)
            }.filter { state == LoaderState.loading }
                .subscribe({
                    // onLoaded sees the new data before any data subscriber does, and Loaded is
                    // followed at once by Idle.
                    disposable?.dispose()
                    disposable = null

                    data = it
                    onLoaded(data)
                    dataSubject.onNext(data)
                    stateSubject.onNext(LoaderState.loaded)
                    stateSubject.onNext(LoaderState.idle)
                }, {
                    Log.d(this::class.simpleName, "RequestModel ${it.message}")

                    // A fresh error state carries the message, and the stateSubject subscriber
                    // then resets the state to Idle.
                    val d = LoaderState.error
                    d.data = it.message
                    stateSubject.onNext(d)
                }).recycle(disposableBag)
        }
    }

    /**
     * Disposes everything in the bag, including the data logging subscription; state keeps being
     * updated from stateSubject.
     */
    fun cancelAll() {
        cleanDisposableBag()
        stateSubject.onNext(LoaderState.idle)
    }

    //region Observables
    fun subscribeData(handler: (data: T) -> Unit): Disposable {
        return dataSubject.onMain { handler(it) }
    }

    fun subscribeLoaderState(handler: (state: LoaderState) -> Unit): Disposable {
        return stateSubject.onMain { handler(it) }
    }
    //endregion
}
