/*
 * Runs a pager of speaking-evaluation scenes, where each page is a video or song backed by its own
 * SceneEvalModel, and all pages share one original-media player, one recording player and one
 * EvaluatingMgr. onCreate builds the views and players, lets the subclass set up its task model,
 * installs the adapter and then subscribes. Pager states from mediaScenesModel start and end scene
 * models, which call back into onSceneActivated and onSceneDeactivated. Activation rebinds the
 * scene-scoped subscriptions so that scene events drive the players and evaluator, and evaluator
 * results flow back into the matching scene model. Subscriptions are held in three lists:
 * disposableMain lives as long as the activity, disposableScene as long as the active scene, and
 * disposableTimer only until the next scene switch, cancel or preview.
 */
package com.quaratro.aienglish.application.media.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.EvalState
import com.quaratro.aienglish.application.data.handleEvalFinished
import com.quaratro.aienglish.application.data.stateful.EvaluableResource
import com.quaratro.aienglish.application.data.stateful.StatefulMedia
import com.quaratro.aienglish.application.data.stateful.StatefulResource
import com.quaratro.aienglish.application.data.stateful.StatefulSong
import com.quaratro.aienglish.application.data.stateful.StatefulSubtitle
import com.quaratro.aienglish.application.data.stateful.StatefulVideo
import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel
import com.quaratro.aienglish.application.home.models.scene.SceneMediaModel
import com.quaratro.aienglish.application.home.models.scene.SceneSongEvalModel
import com.quaratro.aienglish.application.home.models.scene.SceneVideoEvalModel
import com.quaratro.aienglish.application.home.scenes.EvalScene
import com.quaratro.aienglish.application.home.scenes.SceneSongStageEval
import com.quaratro.aienglish.application.home.scenes.SceneVideoEval
import com.quaratro.aienglish.application.media.models.MediaScenesModel
import com.quaratro.aienglish.application.media.widget.EvalPreviewFragment
import com.quaratro.aienglish.application.models.app.EvaluatingMgr
import com.quaratro.aienglish.application.models.app.MediaExoPlayer
import com.quaratro.aienglish.application.models.base.MediaPlayerMgr
import com.quaratro.aienglish.application.models.base.RequestModel
import com.quaratro.aienglish.application.models.base.ViewPager2Model
import com.quaratro.aienglish.components.activity.ZPPageActivity
import com.quaratro.aienglish.components.popup.PopupEvalScore
import com.quaratro.aienglish.components.popup.TaskFinished
import com.quaratro.aienglish.components.popup.common.PopupConfirm
import com.quaratro.aienglish.components.popup.common.PopupToast
import com.quaratro.aienglish.databinding.ActivityMediaEvaluatingScenesBinding
import com.quaratro.aienglish.utils.extension.dpToPx
import com.quaratro.aienglish.utils.extension.delayDo
import com.quaratro.aienglish.utils.extension.fadeIn
import com.quaratro.aienglish.utils.extension.fadeOutElseIn
import com.quaratro.aienglish.utils.extension.getRecyclerView
import com.quaratro.aienglish.utils.extension.recycle
import com.quaratro.aienglish.utils.extension.setDismiss
import com.quaratro.aienglish.utils.extension.setHidden
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Subclasses supply the task model, the MediaScenesModel and the finish toast, and onCreate is
 * final, so the setup order below cannot be changed by subclasses.
 */
abstract class BaseEvaluatingScenesActivity : ZPPageActivity() {
    /**
     * Plays the original media; each scene fragment and the controller (as originalPlayer) share
     * this instance.
     */
    protected lateinit var mediaPlayerMgr: MediaExoPlayer
    /**
     * Plays the user's recordings; it is assigned to the controller as recordedPlayer and to every
     * created scene as recordPlayerMgr.
     */
    protected lateinit var recordExoPlayer: MediaExoPlayer
    protected lateinit var evaluatingMgr: EvaluatingMgr
    protected lateinit var views: ActivityMediaEvaluatingScenesBinding
        private set
    /**
     * The currently active scene, assigned only in onSceneActivated; handlers that can run before
     * any activation check isInitialized first.
     */
    protected lateinit var sceneModel: SceneEvalModel<out StatefulResource<out Any>, out EvaluableResource<out Any>>
    protected lateinit var scenesAdapter: FragmentStateAdapter
    /**
     * Scene models keyed by pager position, created lazily in createFragment and reused when a
     * fragment is recreated, so a page keeps its evaluation state across fragment recycling.
     */
    protected val sceneModels = mutableMapOf<Int, SceneEvalModel<out StatefulResource<out Any>, out EvaluableResource<out Any>>>()

    /**
     * Activity-lifetime subscriptions, disposed only in onDestroy.
     */
    protected val disposableMain = mutableListOf<Disposable?>()
    /**
     * Subscriptions for the active scene, emptied on every activation, deactivation and in
     * onDestroy.
     */
    protected val disposableScene = mutableListOf<Disposable?>()
    /**
     * Short-lived delayed work, emptied on scene changes, cancelEval, handleEvalState,
     * cancelAudioEval and preview.
     */
    protected val disposableTimer = mutableListOf<Disposable?>()

    protected var popupEvalScore: PopupEvalScore? = null
    protected var popupPreviewWorks: EvalPreviewFragment? = null
    /**
     * The delayed statement replay scheduled on evalManual; it is also in disposableTimer but kept
     * separately so it can be cancelled alone when media stops or an evaluation activates.
     */
    private var repeatPlayDisposable: Disposable? = null

    final override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null discards any saved state, so the FragmentManager does not restore old scene
        // fragments and pages are always built from the current model.
        super.onCreate(null)

        mediaPlayerMgr = MediaExoPlayer(this)
        recordExoPlayer = MediaExoPlayer(this)

        ActivityMediaEvaluatingScenesBinding.inflate(layoutInflater).apply {
            setContentView(root)

            // Keeps the screen awake while the user listens and records.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            // Pushes the back button below the status bar: top margin = top inset + 10dp, e.g. a
            // 72px inset at density 3 gives 72 + 30 = 102px.
            titleBar.root.setOnApplyWindowInsetsListener { v, insets ->
                (titleBar.btnBack.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    insets.systemWindowInsetTop + v.dpToPx(10f)
                insets
            }

            // Stops the pager from restoring its own position; the start page is set explicitly
            // after loading.
            scenePager.isSaveEnabled = false
            // Keeps one neighbouring page alive on each side of the current one.
            scenePager.offscreenPageLimit = 1
            scenePager.getRecyclerView().overScrollMode = View.OVER_SCROLL_NEVER

            sceneController.evaluatingMgr = EvaluatingMgr(this@BaseEvaluatingScenesActivity).also { evaluatingMgr = it }
            sceneController.originalPlayer = mediaPlayerMgr
            sceneController.recordedPlayer = recordExoPlayer
            // The controller stays hidden until the loader reports loaded, where it is faded in.
            sceneController.setHidden(true)
        }.also { views = it }

        // Runs before the adapter and pager callback are attached, so the subclass can prepare the
        // model they read.
        onCreateTaskModel()
        views.scenePager.adapter = generateScenesAdapter().also { scenesAdapter = it }

        // Pager changes go to mediaScenesModel, which turns them into the pager states handled in
        // subscribe().
        views.scenePager.registerOnPageChangeCallback(mediaScenesModel.pagerListener)
        initListeners()
        subscribe()

        // Called after subscribe(), so the loader-state subscription is already in place when
        // loading reports its state.
        mediaScenesModel.loading(false)
    }

    abstract fun onCreateTaskModel()
    protected abstract val mediaScenesModel: MediaScenesModel
    protected abstract val popupFinishToast: PopupToast?

    open fun onSceneActivated(model: SceneEvalModel<out StatefulResource<out Any>, out EvaluableResource<out Any>>) {
        Log.d(this::class.simpleName, "onSceneActivated => ${views.scenePager.currentItem}")

        views.sceneController.cleanAnimation()
        evaluatingMgr.nextEvent(EvaluatingMgr.Event.cancel)
        mediaPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.stop)

        disposableScene.forEach { it?.dispose() }
        disposableScene.clear()
        disposableTimer.forEach { it?.dispose() }
        disposableTimer.clear()
        popupEvalScore?.dismiss()

        // Previous and next buttons are faded according to whether this is the first or the last
        // page.
        views.sceneController.views.btnPrev.fadeOutElseIn(mediaScenesModel.isFirstPage)
        views.sceneController.views.btnNext.fadeOutElseIn(mediaScenesModel.isLastPage())

        model.subscribeEvent {
            handleSceneEvent(it)
        }.recycle(disposableScene)
        // From here on, button clicks and the scene and evaluator handlers act on this model.
        sceneModel = model

        // Evaluator subscriptions are per scene, so results are handled only while a scene is
        // active.
        evaluatingMgr.subscribeEvent {
            Log.d(this::class.simpleName, "EvaluatingMgr subscribeEvent => $it")
            handleEvalEvent(it)
        }.recycle(disposableScene)
        evaluatingMgr.subscribeState {
            Log.d(this::class.simpleName, "EvaluatingMgr subscribeState => $it")
            handleEvalState(it)
        }.recycle(disposableScene)
    }
    /**
     * Only drops scene-scoped subscriptions and timers; players and evaluator are stopped by the
     * next activation.
     */
    open fun onSceneDeactivated(model: SceneEvalModel<out StatefulResource<out Any>, out EvaluableResource<out Any>>) {
        Log.d(this::class.simpleName, "onSceneDeactivated => ${views.scenePager.currentItem}")

        disposableScene.forEach { it?.dispose() }
        disposableScene.clear()
        disposableTimer.forEach { it?.dispose() }
        disposableTimer.clear()
    }

    open fun subscribe() {
        mediaScenesModel.apply {
            subscribePagerState {
                // A page index without a created model yet is ignored.
                sceneModels[it.index]?.let { model ->
                    when (it) {
                        ViewPager2Model.PagerState.autoActivated,
                        ViewPager2Model.PagerState.dragActivated -> {
                            // The flag tells the model whether the page was reached automatically
                            // rather than by dragging; the callback then activates the scene here.
                            model.onSceneBegin(it == ViewPager2Model.PagerState.autoActivated) {
                                onSceneActivated(model)
                            }
                        }
                        // Both the pending and the completed deactivation end the scene.
                        ViewPager2Model.PagerState.willDeactivate,
                        ViewPager2Model.PagerState.deactivated -> {
                            model.onSceneEnd {
                                onSceneDeactivated(model)
                            }
                        }
                        else -> {}
                    }
                }
            }.recycle(disposableMain)

            subscribeLoaderState {
                if (it == RequestModel.LoaderState.loaded) {
                    views.sceneController.fadeIn()
                    // Once data is present the evaluator is initialised and the adapter refreshed
                    // so getItemCount picks up the loaded list.
                    evaluatingMgr.init()
                    scenesAdapter.notifyDataSetChanged()
                    Log.d(
                        this@BaseEvaluatingScenesActivity::class.simpleName,
                        "subscribeLoaderState => Loaded, ${views.scenePager.currentItem}"
                    )

                    // One-shot listener: it removes itself first, then moves to the model's page
                    // after the refreshed pages have been laid out.
                    views.scenePager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            v.removeOnLayoutChangeListener(this)
                            Log.d(
                                this@BaseEvaluatingScenesActivity::class.simpleName,
                                "subscribeLoaderState => doOnNextLayout, ${views.scenePager.currentItem}"
                            )
                            mediaScenesModel.setCurrentItem(page)
                        }
                    })
                    // If the pager is already at 0, setCurrentItem(0) would not trigger a layout,
                    // so one is requested; e.g. page = 3 and currentItem = 0 gives requestLayout,
                    // then the listener moves to 3. Otherwise it jumps to 0 without animation.
                    if (views.scenePager.currentItem == 0) {
                        views.scenePager.requestLayout()
                    } else {
                        views.scenePager.setCurrentItem(0, false)
                    }
                }
            }.recycle(disposableMain)
        }

        // Original media must not play during an evaluation; any playback that starts then is
        // paused immediately.
        mediaPlayerMgr.subscribePlayEvent {
            if (it == MediaPlayerMgr.PlayEvent.playing && sceneModel.isEvaluating) {
                mediaPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.pause)
            }
        }.recycle(disposableMain)
    }

    /**
     * Cancels evaluation and playback, then asks for confirmation unless the task is finished and
     * the preview is visible; in that case nothing happens. The activity finishes only when the
     * dialog returns false.
     */
    open fun onTaskClose() {
        cancelAudioEval()

        if (!mediaScenesModel.isFinished || popupPreviewWorks?.isVisible != true) {
            PopupConfirm.cancelMediaConfirm
                .show(supportFragmentManager) { isOK ->
                    if (!isOK) finish()
                }
        }
    }
    /**
     * Stops all playback and timers, resets the task model and shows the preview of the recorded
     * works for the current scene's media.
     */
    open fun onPreviewWorks() {
        repeatPlayDisposable?.dispose()
        mediaPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.stop)
        recordExoPlayer.nextEvent(MediaPlayerMgr.PlayEvent.stop)
        disposableTimer.forEach { it?.dispose() }
        disposableTimer.clear()

        mediaScenesModel.reset()
        popupPreviewWorks = EvalPreviewFragment().apply {
            loadingPreview(
                this@BaseEvaluatingScenesActivity, sceneModel.sceneData as StatefulMedia<out Any>
            ) { hidePreview ->
                if (hidePreview) {
                    TaskFinished(style = TaskFinished.Style.Score)
                        .bindDataAward(mediaScenesModel.dataAward)
                        .popup(supportFragmentManager)
                } else {
                    popupPreviewWorks = null
                    sceneModel.selectStatement(0)
                }
            }
        }
    }

    /**
     * Wires the back button and the controller buttons; prev and next navigate by the indices that
     * mediaScenesModel computes.
     */
    private fun initListeners() {
        views.titleBar.btnBack.setOnClickListener {
            onTaskClose()
        }
        views.sceneController.views
            .also { controller ->
                controller.btnPrev.setOnClickListener {
                    views.scenePager.setCurrentItem(mediaScenesModel.prev, true)
                }
                controller.btnNext.setOnClickListener {
                    views.scenePager.setCurrentItem(mediaScenesModel.next, true)
                }
                // Replay and original send their scene event through pauseOrDo on the matching
                // player.
                controller.btnReplay.setOnClickListener {
                    recordExoPlayer.pauseOrDo {
                        sceneModel.nextEvent(SceneEvalModel.Event.playRecorded)
                    }
                }
                controller.btnOriginal.setOnClickListener {
                    mediaPlayerMgr.pauseOrDo {
                        sceneModel.nextEvent(SceneEvalModel.Event.playStatement)
                    }
                }
                controller.btnRecording.setOnClickListener {
                    sceneModel.startEval(false)
                }
            }
    }

    /**
     * Turns scene-model events into player, evaluator and controller actions for the active scene.
     */
    private fun handleSceneEvent(event: SceneEvalModel.Event) {
        Log.d(this::class.simpleName, "handleSceneEvent => $event, ${sceneModel.focusIndex}")
        when (event) {
            // Original media is paused (keeping its position) while the recording is stopped, and
            // any pending replay is cancelled.
            SceneEvalModel.Event.stopMedia -> {
                mediaPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.pause)
                recordExoPlayer.nextEvent(MediaPlayerMgr.PlayEvent.stop)
                repeatPlayDisposable?.dispose()
                repeatPlayDisposable = null
            }
            SceneEvalModel.Event.cancelEval -> {
                views.sceneController.cleanAnimation()
                evaluatingMgr.nextEvent(EvaluatingMgr.Event.cancel)

                disposableTimer.forEach { it?.dispose() }
                disposableTimer.clear()
            }
            // The score badge is shown only for an evaluated statement, and replay is enabled only
            // if a local recording exists; any other state hides the score and disables replay.
            SceneEvalModel.Event.statefulChanged -> {
                views.sceneController.apply {
                    if (event.stateful.state == EvalState.evaluated) {
                        showScoreBadge(event.stateful.state.score)
                        views.btnReplay.isEnabled = event.stateful.localRecord != null
                    } else {
                        views.evalScore.setDismiss(true)
                        views.btnReplay.isEnabled = false
                    }
                }
            }
            // The evaluation request is tagged with the scene's task id, or an empty string when
            // the scene has none.
            SceneEvalModel.Event.evalStart -> {
                evaluatingMgr.nextEvent(EvaluatingMgr.Event.newEvaluation.with(
                    event.stateful.evalData.apply { taskId = sceneModel.sceneData.evalTaskId ?: "" }
                ))
            }
            // Starts the mic animation; the delayed replay can later be cancelled through either
            // repeatPlayDisposable or disposableTimer.
            SceneEvalModel.Event.evalManual -> {
                views.sceneController.startMicAnimation()
                // Replay the statement shortly after manual evaluation starts
                repeatPlayDisposable = views.root.delayDo(1000L) {
                    sceneModel.nextEvent(SceneEvalModel.Event.playStatement)
                }.recycle(disposableTimer)
            }
            // Records the finished scene, then either opens the preview on the last page or
            // animates to the next page.
            SceneEvalModel.Event.sceneFinished -> {
                mediaScenesModel.onSceneFinished()
                if (mediaScenesModel.isLastPage()) {
                    onPreviewWorks()
                } else {
                    views.scenePager.setCurrentItem(mediaScenesModel.next, true)
                }
            }
            else -> {}
        }
    }

    /**
     * Unlike scene activation, this pauses rather than stops the original media.
     */
    private fun cancelAudioEval() {
        views.sceneController.cleanAnimation()
        evaluatingMgr.nextEvent(EvaluatingMgr.Event.cancel)
        mediaPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.pause)
        recordExoPlayer.nextEvent(MediaPlayerMgr.PlayEvent.stop)
        repeatPlayDisposable?.dispose()
        disposableTimer.forEach { it?.dispose() }
        disposableTimer.clear()

        popupEvalScore?.dismiss()
    }

    /**
     * An activating evaluation cancels any pending replay so the statement does not play over
     * recording.
     */
    private fun handleEvalEvent(event: EvaluatingMgr.Event) {
        if (event.isActivating()) {
            repeatPlayDisposable?.dispose()
            repeatPlayDisposable = null
        }

        // A saved recording is offered to each scene model in turn; firstOrNull stops at the first
        // model whose updateLocalRecord returns true, and the result itself is not used.
        if (this::sceneModel.isInitialized && event == EvaluatingMgr.Event.recordSaved) {
            val evalData = event.evalData ?: return
            sceneModels.values.firstOrNull { model ->
                model.updateLocalRecord(
                    evalData.resourceId,
                    evaluatingMgr.recordedOf(MyApplication.loginUser.userId, evalData.resourceId)
                )
            }
        }
    }

    /**
     * Ignored until a non-empty scene is active; pending timers are dropped before the
     * finished-evaluation handling runs.
     */
    private fun handleEvalState(state: EvaluatingMgr.State) {
        if (!this::sceneModel.isInitialized || sceneModel.isEmpty) return

        disposableTimer.forEach { it?.dispose() }
        disposableTimer.clear()
        evaluatingMgr.handleEvalFinished(
            this,
            sceneModel.statement,
            supportFragmentManager,
            state,
            true
        ) { evalResult ->
            if (sceneModels.values.firstOrNull { model ->
                    model.updateEvalScore(evalResult)
                } != null) {
                // The overall score is truncated, e.g. 87.6 shows as 87.
                views.sceneController.showScoreBadge(evalResult.evalScore.overall.toInt())
                sceneModel.finishEval(evalResult.evalData.resourceId)
            }
        }?.recycle(disposableScene)
    }

    /**
     * Back presses take the same path as the title-bar back button.
     */
    override fun onBackPressed() {
        onTaskClose()
    }

    override fun onResume() {
        super.onResume()
        hideStatusBar()
    }

    /**
     * Leaving the foreground cancels evaluation, pauses original media and stops recording
     * playback.
     */
    override fun onPause() {
        super.onPause()
        evaluatingMgr.nextEvent(EvaluatingMgr.Event.cancel)
        mediaPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.pause)
        recordExoPlayer.nextEvent(MediaPlayerMgr.PlayEvent.stop)
    }

    /**
     * Scene and timer work is disposed before the evaluator and players are released, and
     * activity-level subscriptions last, before super.
     */
    override fun onDestroy() {
        repeatPlayDisposable?.dispose()
        disposableScene.forEach { it?.dispose() }
        disposableScene.clear()
        disposableTimer.forEach { it?.dispose() }
        disposableTimer.clear()
        evaluatingMgr.release()
        mediaPlayerMgr.release()
        recordExoPlayer.release()
        disposableMain.forEach { it?.dispose() }
        disposableMain.clear()
        super.onDestroy()
    }

    /**
     * Builds one scene fragment per data item, choosing the fragment type by the kind of media.
     */
    private fun generateScenesAdapter() = object : FragmentStateAdapter(this) {
        override fun getItemCount() = mediaScenesModel.data.size

        override fun createFragment(position: Int): EvalScene<out SceneMediaModel<out StatefulMedia<*>>, StatefulSubtitle> {
            val sceneData = mediaScenesModel.data[position] as StatefulMedia<*>
            val scene: EvalScene<out SceneMediaModel<out StatefulMedia<*>>, StatefulSubtitle> = when (sceneData) {
                is StatefulVideo -> {
                    // Reuses the stored model only if it has the matching type; otherwise a new
                    // model is created and replaces the map entry.
                    val sceneModel = sceneModels[position] as? SceneVideoEvalModel
                        ?: SceneVideoEvalModel(
                            mediaScenesModel.context,
                            sceneData
                        ).also { model ->
                            sceneModels[position] = model
                        }
                    SceneVideoEval(sceneModel, mediaPlayerMgr, views.sceneController)
                }
                is StatefulSong -> {
                    val sceneModel = sceneModels[position] as? SceneSongEvalModel
                        ?: SceneSongEvalModel(
                            mediaScenesModel.context,
                            sceneData
                        ).also { model ->
                            sceneModels[position] = model
                        }
                    SceneSongStageEval(sceneModel, mediaPlayerMgr, views.sceneController)
                }
                else -> {
                    // Any media other than video or song cannot be shown and fails fast.
                    throw IllegalStateException("Nonsupport stateful scene type")
                }
            }
            // The recording player is attached after either branch so all scene types get it.
            scene.recordPlayerMgr = recordExoPlayer
            return scene
        }
    }
}
