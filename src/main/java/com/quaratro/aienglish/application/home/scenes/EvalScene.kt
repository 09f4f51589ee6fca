/*
 * Serves as a base fragment for evaluation scenes, driving a scene model through prepare, activate
 * and deactivate. In `onViewCreated` it subscribes to record-player end events and to the model's
 * lifecycle events, and only then calls `scenePrepare`. `sceneBegin` and `sceneEnd` switch the
 * scene on and off, guarded by the two flags. Activation adds a second subscription that passes
 * each non-lifecycle event with a non-empty statement to the subclass's `onEvalModelEvent`.
 * Deactivation and view destruction stop the record player or dispose `disposablesMain`.
 */
package com.quaratro.aienglish.application.home.scenes

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaratro.aienglish.application.data.stateful.EvaluableResource
import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel
import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel.Event
import com.quaratro.aienglish.application.models.app.MediaExoPlayer
import com.quaratro.aienglish.application.models.base.MediaPlayerMgr
import com.quaratro.aienglish.components.fragment.ZPFragment
import com.quaratro.aienglish.utils.extension.recycle
import io.reactivex.rxjava3.disposables.Disposable

abstract class EvalScene<Model : SceneEvalModel<*, Statement>, Statement : EvaluableResource<*>>(
    sceneModel: Model
) : ZPFragment() {
    var sceneModel: Model = sceneModel
    /**
     * Read once in `onViewCreated`, so it must be assigned before the view is created for record
     * end events to reach the model.
     */
    var recordPlayerMgr: MediaExoPlayer? = null
    /**
     * Starts as not activated and deactivated, so the first `sceneBegin` activates the scene and a
     * `sceneEnd` before any begin does nothing.
     */
    protected var hasActivated = false
        private set
    protected var hasDeactivated = true
        private set
    protected val disposableTimer = mutableListOf<Disposable>()
    /**
     * Entries may be null; the list is disposed and cleared both on deactivation and in
     * `onDestroyView`.
     */
    protected val disposablesMain = mutableListOf<Disposable?>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(this::class.simpleName, "onViewCreated")
        recordPlayerMgr?.apply {
            subscribePlayEvent {
                if (it == MediaPlayerMgr.PlayEvent.end) {
                    // Passes the ended event's resource id so the model can tell which recording
                    // finished.
                    sceneModel.playRecordEnd(it.resourceId)
                }
            }?.recycle(disposableBag)
        }

        sceneModel.subscribeEvent { event ->
            when (event) {
                Event.scenePrepared -> {
                    onPrepared()
                }

                Event.sceneBegin -> {
                    if (!hasActivated) {
                        // Auto-play begins count as not started by the user, so `byUser` is the
                        // inverse of `autoPlay`.
                        sceneActivated(!event.autoPlay)
                    }
                }

                Event.sceneEnd -> {
                    if (!hasDeactivated) {
                        sceneDeactivated()
                    }
                }

                else -> {}
            }
        }.recycle(disposableBag)

        // Runs after both subscriptions are in place, so events raised during preparation have
        // listeners.
        sceneModel.scenePrepare()
    }

    open fun sceneActivated(byUser: Boolean = false) {
        Log.d(this::class.simpleName, "sceneActivated")
        hasActivated = true
        hasDeactivated = false
        // This subscription is stored in the model's `disposableScenes`, not in the fragment's
        // bag. Each event first stops the record player, including the lifecycle events that are
        // then ignored.
        sceneModel.subscribeEvent { event ->
            recordPlayerMgr?.nextEvent(MediaPlayerMgr.PlayEvent.stop)
            (event.stateful as? EvaluableResource<*>)?.let { stateful ->
                when (event) {
                    // These lifecycle events are already handled by the subscription made in
                    // `onViewCreated`.
                    Event.scenePrepared, Event.sceneBegin, Event.sceneEnd -> {
                        Log.d(this::class.simpleName, "Ignore $event sceneActivated")
                    }

                    else -> {
                        // Statements reporting `isEmpty()` never reach the subclass.
                        if (!stateful.isEmpty()) {
                            @Suppress("UNCHECKED_CAST")
                            onEvalModelEvent(event, stateful as Statement)
                        }
                    }
                }
            } ?: Log.d(this::class.simpleName, "Stateful can't cast to Statement")
        }.recycle(sceneModel.disposableScenes)
    }


    protected abstract fun onPrepared()

    protected abstract fun onEvalModelEvent(event: Event, statement: Statement)

    abstract override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View

    /**
     * Leaves the model's `disposableScenes` untouched; only `disposablesMain` and the record
     * player are reset here.
     */
    open fun sceneDeactivated() {
        Log.d(this::class.simpleName, "sceneDeactivated")
        hasActivated = false
        hasDeactivated = true
        recordPlayerMgr?.nextEvent(MediaPlayerMgr.PlayEvent.stop)
        disposablesMain.forEach { it?.dispose() }
        disposablesMain.clear()
    }

    override fun onResume() {
        super.onResume()
        Log.d(this::class.simpleName, "onResume")
    }

    override fun onPause() {
        super.onPause()
        Log.d(this::class.simpleName, "onPause")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the model's bag before the local disposables, since the view that the
        // subscriptions update is going away.
        sceneModel.cleanDisposableBag()
        disposablesMain.forEach { it?.dispose() }
        disposablesMain.clear()
        Log.d(this::class.simpleName, "onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(this::class.simpleName, "onDestroy")

    }
}
