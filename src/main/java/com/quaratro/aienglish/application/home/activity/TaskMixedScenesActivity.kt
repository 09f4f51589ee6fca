/*
 * Hosts a task made of mixed evaluation scenes as pages of a ViewPager2, with one shared
 * controller bar, two ExoPlayer wrappers (original audio and recorded playback) and one evaluator.
 * onCreate builds the players and bindings, asks the subclass for its task model, installs the
 * adapter, wires listeners and subscriptions, then shows the loading splash and starts loading.
 * onSceneActivated takes the scene model that became current and resets playback and evaluation.
 * It then swaps the old scene's subscriptions for ones on the new model and the evaluator. Scene
 * events drive media, evaluation, score display and advancing to a newly inserted page.
 * Subscriptions are kept in three lists with different lifetimes: the whole activity, the current
 * scene, and timers that are disposed on more occasions.
 */
package com.quaratro.aienglish.application.home.activity

import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.EvalState
import com.quaratro.aienglish.application.data.handleEvalFinished
import com.quaratro.aienglish.application.data.stateful.EvaluableResource
import com.quaratro.aienglish.application.data.stateful.StatefulDialogueTextBook
import com.quaratro.aienglish.application.data.stateful.StatefulDialogueVideo
import com.quaratro.aienglish.application.data.stateful.StatefulPhraseQuizOptions
import com.quaratro.aienglish.application.data.stateful.StatefulPhraseQuizPic
import com.quaratro.aienglish.application.data.stateful.StatefulPhraseReadPic
import com.quaratro.aienglish.application.data.stateful.StatefulPhraseReadVideo
import com.quaratro.aienglish.application.data.stateful.StatefulResource
import com.quaratro.aienglish.application.data.stateful.StatefulSong
import com.quaratro.aienglish.application.data.stateful.StatefulTextBook
import com.quaratro.aienglish.application.data.stateful.StatefulVideo
import com.quaratro.aienglish.application.home.models.TaskScenesModel
import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel
import com.quaratro.aienglish.application.home.models.scene.ScenePhraseModel
import com.quaratro.aienglish.application.home.models.scene.SceneSongEvalModel
import com.quaratro.aienglish.application.home.models.scene.SceneTextBookModel
import com.quaratro.aienglish.application.home.models.scene.SceneVideoEvalModel
import com.quaratro.aienglish.application.home.models.scene.SceneVideoModel
import com.quaratro.aienglish.application.home.scenes.EvalScene
import com.quaratro.aienglish.application.home.scenes.SceneSongStageEval
import com.quaratro.aienglish.application.home.scenes.SceneTextBookEval
import com.quaratro.aienglish.application.home.scenes.SceneTextBookQA
import com.quaratro.aienglish.application.home.scenes.SceneVideoEval
import com.quaratro.aienglish.application.home.scenes.SceneVideoQA
import com.quaratro.aienglish.application.home.scenes.phrases.ScenePhraseQuizOptions
import com.quaratro.aienglish.application.home.scenes.phrases.ScenePhraseQuizPicture
import com.quaratro.aienglish.application.home.scenes.phrases.ScenePhraseReadPicture
import com.quaratro.aienglish.application.home.scenes.phrases.ScenePhraseReadVideo
import com.quaratro.aienglish.application.models.app.EvaluatingMgr
import com.quaratro.aienglish.application.models.app.MediaExoPlayer
import com.quaratro.aienglish.application.models.base.MediaPlayerMgr
import com.quaratro.aienglish.components.activity.ZPPageActivity
import com.quaratro.aienglish.components.popup.TaskFinished
import com.quaratro.aienglish.components.popup.TaskLoading
import com.quaratro.aienglish.components.popup.common.PopupConfirm
import com.quaratro.aienglish.components.popup.common.PopupToast
import com.quaratro.aienglish.databinding.ActivityTaskEvalScenesBinding
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.extension.fadeOut
import com.quaratro.aienglish.utils.extension.fadeOutElseIn
import com.quaratro.aienglish.utils.extension.getRecyclerView
import com.quaratro.aienglish.utils.extension.recycle
import com.quaratro.aienglish.utils.extension.setHidden
import io.reactivex.rxjava3.disposables.Disposable

/**
 * 混合评测页
 */
abstract class TaskMixedScenesActivity: ZPPageActivity() {

    /**
     * Set to true by the splash dismissal callback in onCreate, right after transitTask has run;
     * internal so helper classes can read it.
     */
    internal var loadingSplashEnd = false
    /**
     * Swipe tracking for the pager's touch listener: a begin value of 0 means no start recorded
     * yet, and both values are reset to 0 on ACTION_UP.
     */
    private var touchScrollOffsetX: Float = 0f
    private var touchScrollBeginX: Float = 0f

    internal lateinit var views: ActivityTaskEvalScenesBinding
    internal lateinit var scenesAdapter: FragmentStateAdapter
    /**
     * Run once when the loading splash is dismissed; if it is still null then, nothing runs.
     */
    internal var transitTask: (() -> Unit)? = null
    /**
     * Model of the currently activated scene, assigned in onSceneActivated; the evaluator handlers
     * check isInitialized before touching it.
     */
    internal lateinit var sceneModel: SceneEvalModel<out StatefulResource<*>, out EvaluableResource<*>>

    //场景回响
    internal lateinit var recordExoPlayer: MediaExoPlayer
    /**
     * Plays the original audio. It is handed to the controller as originalPlayer and to every
     * scene fragment, while recordExoPlayer plays back the user's recordings.
     */
    internal lateinit var mediaPlayerMgr: MediaExoPlayer
    internal lateinit var evaluatingMgr: EvaluatingMgr

    //场景交互数据model
    internal val sceneModels = mutableMapOf<Int, SceneEvalModel<out StatefulResource<*>, out EvaluableResource<*>>>()

    //生命周期订阅
    protected val disposableMain: MutableList<Disposable> = mutableListOf()
    /**
     * Per-scene subscriptions, disposed whenever a scene is activated or deactivated and in
     * onDestroy.
     */
    protected val disposableScene: MutableList<Disposable> = mutableListOf()
    /**
     * Timer subscriptions, disposed on every scene switch and also on cancelEval, cancelAudioEval
     * and each evaluator state change.
     */
    protected val disposableTimer: MutableList<Disposable> = mutableListOf()

    /**
     * Called from onCreate before the scenes adapter is created, since the adapter reads the task model.
     */
    abstract fun onCreateTaskModel()

    /**
     * Final so the setup order cannot change: players exist before the controller is wired, and
     * the task model exists before the adapter reads it. The saved state is not forwarded, so the
     * fragment manager does not restore old scene fragments, and pages are rebuilt from taskModel
     * and sceneModels instead.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        hideStatusBar()

        mediaPlayerMgr = MediaExoPlayer(this)
        recordExoPlayer = MediaExoPlayer(this)
        views = ActivityTaskEvalScenesBinding.inflate(layoutInflater)
        setContentView(views.root)
        // Keeps the screen on for as long as the task window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        views.titleBar.root.setOnApplyWindowInsetsListener(TitleBarInsetsListener(views))
        // Pager state is not saved either, matching the null passed to super.onCreate.
        views.scenePager.isSaveEnabled = false
        // Up to three pages on each side stay alive, so their fragments are not recreated on short
        // swipes.
        views.scenePager.offscreenPageLimit = 3
        views.scenePager.getRecyclerView().overScrollMode = View.OVER_SCROLL_NEVER

        views.sceneController.apply {
            // The qualified this is needed because the controller has its own evaluatingMgr
            // property. One instance is created, stored on the activity and then shared with the
            // controller.
            this@TaskMixedScenesActivity.evaluatingMgr = EvaluatingMgr(this@TaskMixedScenesActivity)
            evaluatingMgr = this@TaskMixedScenesActivity.evaluatingMgr
            originalPlayer = mediaPlayerMgr
            recordedPlayer = recordExoPlayer
            // The controller starts hidden, with its count timer off.
            showCountTimer = false
            setHidden(true)
        }

        onCreateTaskModel()

        // The adapter is also kept in scenesAdapter so that sceneFinished can call
        // notifyItemInserted on it.
        views.scenePager.adapter = generateScenesAdapter().also { this.scenesAdapter = it }
        views.scenePager.registerOnPageChangeCallback(taskModel.pagerListener)

        initListeners()
        subscribe()

        // The dismissal callback runs transitTask first, then marks the splash as ended; loading
        // starts only after the splash has been shown.
        popupSplash.show(supportFragmentManager) {
            transitTask?.invoke()
            loadingSplashEnd = true
        }
        taskModel.loading()
    }

    protected abstract val popupSplash: TaskLoading
    protected abstract val popupFinishToast: PopupToast

    /**
     * Must be usable as soon as onCreateTaskModel returns, because the adapter, pager callback and
     * subscriptions read it straight after.
     */
    internal abstract val taskModel: TaskScenesModel<out StatefulResource<*>>

    /**
     * Stops the controller animation, any evaluation and the original audio, then disposes the
     * previous scene's subscriptions and timers so its events no longer reach the handlers.
     */
    open fun onSceneActivated(model: SceneEvalModel<out StatefulResource<*>, out EvaluableResource<*>>) {

        views.sceneController.cleanAnimation()
        evaluatingMgr.nextEvent(EvaluatingMgr.Event.cancel)
        mediaPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.stop)

        disposableScene.forEach { it.dispose() }
        disposableScene.clear()
        disposableTimer.forEach { it.dispose() }
        disposableTimer.clear()

        views.sceneController.views.btnPrev.fadeOutElseIn(taskModel.isFirstPage)
        views.sceneController.views.btnNext.fadeOutElseIn(taskModel.isLastPage())

        // The event subscription goes into both disposableScene and the model's own bag, so
        // whichever is disposed first ends it.
        model.subscribeEvent {handleSceneEvent(it)}.also {
            it.recycle(disposableScene)
            it.recycle(model.disposableBag)
        }
        // sceneModel is assigned before the evaluator subscriptions so their handlers see the new
        // scene.
        sceneModel = model

        evaluatingMgr.subscribeEvent { handleEvalEvent(it) }.also { it.recycle(disposableScene) }
        evaluatingMgr.subscribeState { handleEvalState(it) }.also { it.recycle(disposableScene) }
    }

    /**
     * Only disposes subscriptions and timers; evaluation and playback are reset when the next
     * scene is activated or the activity pauses.
     */
    open fun onSceneDeactivated(model: SceneEvalModel<out StatefulResource<*>, out EvaluableResource<*>>) {

        disposableScene.forEach { it.dispose() }
        disposableScene.clear()
        disposableTimer.forEach { it.dispose() }
        disposableTimer.clear()
    }

    /***************** subscription *****************/
    open fun subscribe() {

        // Pager and loader listeners live in disposableMain, which is disposed only in onDestroy.
        taskModel.subscribePagerState(PagerStateListener(this))
            .also { it.recycle(disposableMain) }

        taskModel.subscribeLoaderState(LoaderStateListener(taskModel, this))
            .also { it.recycle(disposableMain) }

        // When audio is preparing or playing, cancel the evaluation and its animation.
        mediaPlayerMgr.subscribePlayEvent {
            // Other play events, such as pause or stop, leave the evaluation running.
            if(it == MediaPlayerMgr.PlayEvent.preparing || it == MediaPlayerMgr.PlayEvent.play || it == MediaPlayerMgr.PlayEvent.playing) {
                evaluatingMgr.nextEvent(EvaluatingMgr.Event.cancel)
                views.sceneController.cleanAnimation()
            }
        }.also { it.recycle(disposableMain) }
    }

    /**
     * Playback and evaluation are stopped before asking. On an unfinished task, the confirm popup
     * finishes the activity only when its callback gets false.
     */
    open fun onTaskClose() {
        cancelAudioEval()
        if(!taskModel.isFinished()) {
            PopupConfirm.cancelTaskConfirm.show(supportFragmentManager) {
                if(!it) { finish() }
            }
        } else {
            setResult(ZPConstants.ActivityResultCode.HOME_TASK_FINISHED.code)
            // super is called because this class overrides onBackPressed to call onTaskClose, and
            // calling the override would loop.
            super.onBackPressed() // 关闭activity
        }
    }

    private fun initListeners() {
        views.titleBar.btnBack.setOnClickListener { onTaskClose() }
        // Returning false leaves the event unconsumed, so the pager still scrolls normally.
        views.scenePager.getRecyclerView().setOnTouchListener { view, event ->
            when(event?.action) {
                MotionEvent.ACTION_MOVE -> {
                    if(touchScrollBeginX == 0f) touchScrollBeginX = event.x
                    else touchScrollOffsetX = event.x - touchScrollBeginX
                }
                MotionEvent.ACTION_UP -> {
                    // A negative offset means the finger moved left, toward the next page. For
                    // example, begin 300 and last move 260 give -40, which is below -20, so the
                    // toast shows if the other two checks also hold.
                    if(touchScrollOffsetX < -20 && !taskModel.getNoHidden() && taskModel.isLastPage(taskModel.getShowWords().size)) {
                        PopupToast.showDark(supportFragmentManager, "按照顺序录制哦~")
                    }
                    touchScrollOffsetX = 0f
                    touchScrollBeginX = 0f
                }
                else -> { }
            }
            false
        }

        views.sceneController.views.also{

            // Each controller button gets its own listener class, given the binding and this
            // activity.
            it.btnPrev.setOnClickListener(PrevClickListener(views, this))
            it.btnNext.setOnClickListener(NextClickListener(views, this))
            it.btnReplay.setOnClickListener(ReplayClickListener(views, this))
            it.btnOriginal.setOnClickListener(OriginalClickListener(views, this))
            it.btnRecording.setOnClickListener(RecordingClickListener(views, this))
        }
    }

    private fun handleSceneEvent(event: SceneEvalModel.Event) {
        when(event) {
            SceneEvalModel.Event.stopMedia -> {
                // Original audio is paused, keeping its position, while the recording playback is
                // stopped.
                mediaPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.pause)
                recordExoPlayer.nextEvent(MediaPlayerMgr.PlayEvent.stop)
            }
            SceneEvalModel.Event.cancelEval -> {
                views.sceneController.cleanAnimation()
                evaluatingMgr.nextEvent(EvaluatingMgr.Event.cancel)
                //msg : 其它处没有被清除的定时器
                disposableTimer.forEach { it.dispose() }
                disposableTimer.clear()
            }
            SceneEvalModel.Event.statefulChanged -> {
                Log.d(this::class.simpleName, "handleSceneEvent => $event")
                views.sceneController.apply {
                    // The score badge appears only for an evaluated state. Replay is enabled only
                    // when a local recording exists; for every other state the score fades out and
                    // replay is disabled.
                    if(event.stateful.state == EvalState.evaluated) {
                        showScoreBadge(event.stateful.state.score)
                        views.btnReplay.isEnabled = event.stateful.localRecord != null
                    } else {
                        views.evalScore.fadeOut()
                        views.btnReplay.isEnabled = false
                    }
                }
            }
            SceneEvalModel.Event.evalStart -> {
                // apply writes rewardTaskId into the scene's evalData object itself before it is
                // sent as a new evaluation.
                evaluatingMgr.nextEvent(EvaluatingMgr.Event.newEvaluation.with(event.stateful.evalData.apply { this.taskId = taskModel.rewardTaskId }))
            }
            SceneEvalModel.Event.evalManual -> {
                views.sceneController.startMicAnimation()
            }
            SceneEvalModel.Event.sceneFinished -> {
                // The task model is told first, so isLastPage, next and getShowWords reflect the
                // finished scene.
                taskModel.onSceneFinished()
                if(taskModel.isLastPage()) {
                    popupFinishToast.show(supportFragmentManager) {
                        TaskFinished().bindDataAward(taskModel.dataAward).popup(supportFragmentManager)
                    }
                }else {
                    views.scenePager.let{
                        // The listener removes itself on its first call, so it fires once. It is
                        // registered before the insertion so it catches the relayout that follows,
                        // and only then moves to taskModel.next.
                        it.addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                view: View,
                                left: Int, top: Int, right: Int, bottom: Int,
                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                            ) {
                                view.removeOnLayoutChangeListener(this)
                                views.scenePager.currentItem = taskModel.next
                            }
                        })
                    }
                    scenesAdapter.notifyItemInserted(taskModel.getShowWords().size)
                }
            }
            else -> { }
        }

    }

    /**
     * Same reset as cancelEval, plus pausing the original audio; used before closing the task.
     */
    private fun cancelAudioEval() {
        views.sceneController.cleanAnimation()
        evaluatingMgr.nextEvent(EvaluatingMgr.Event.cancel)
        mediaPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.pause)
        //msg : 其它处的定时器
        disposableTimer.forEach { it.dispose() }
        disposableTimer.clear()
    }

    /**
     * Acts only on recordSaved. It offers the saved recording, looked up by logged-in user id and
     * resource id, to every cached scene model, not just the current one, and stops at the first
     * model that returns true.
     */
    private fun handleEvalEvent(event: EvaluatingMgr.Event) {
        if(!::sceneModel.isInitialized || event != EvaluatingMgr.Event.recordSaved) return

        event.evalData?.let {
            for (model in sceneModels.values) {
                if (model.updateLocalRecord(
                        it.resourceId,
                        evaluatingMgr.recordedOf(MyApplication.loginUser.userId, it.resourceId)
                    )
                ) break
            }
        }
    }

    private fun handleEvalState(state: EvaluatingMgr.State) {
        // Ignores states before any scene is active or while the scene is empty; otherwise every
        // state change disposes pending timers.
        if(!::sceneModel.isInitialized || sceneModel.isEmpty()) return

        disposableTimer.forEach { it.dispose() }
        disposableTimer.clear()

        // The play-statement lambda returns true after asking the scene to replay its statement.
        // Any Disposable that comes back is tied to the current scene.
        evaluatingMgr.handleEvalFinished(
            this,
            sceneModel.statement,
            supportFragmentManager,
            state,
            this.sceneModel.useComTryAgain,
            { sceneModel.nextEvent(SceneEvalModel.Event.playStatement); true },
            EvalStateHandler(this)
        )?.also {
            it.recycle(disposableScene)
        }
    }

    /**
     * Back goes through the same close flow as the title bar button.
     */
    override fun onBackPressed() { onTaskClose() }

    override fun onResume() {
        super.onResume()
        // The status bar is hidden again on resume and whenever focus returns, since onCreate
        // hides it only once.
        hideStatusBar()
    }
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if(hasFocus) hideStatusBar()
    }
    override fun onPause() {
        super.onPause()
        // Pausing cancels evaluation, pauses the original audio and stops recording playback,
        // matching the stopMedia handling.
        evaluatingMgr.nextEvent(EvaluatingMgr.Event.cancel)
        mediaPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.pause)
        recordExoPlayer.nextEvent(MediaPlayerMgr.PlayEvent.stop)
    }
    override fun onDestroy() {
        super.onDestroy()
        // The scene's subscriptions and timers are disposed, the players and evaluator released,
        // and the subscriptions held for the activity's lifetime disposed.
        disposableScene.forEach { it.dispose() }
        disposableScene.clear()
        disposableTimer.forEach { it.dispose() }
        disposableTimer.clear()
        evaluatingMgr.release()
        mediaPlayerMgr.release()
        recordExoPlayer.release()
        disposableMain.forEach { it.dispose() }
        disposableMain.clear()
    }

    /**
     * The page count comes from getShowWords().size while pages are read from taskModel.data, so
     * data must hold at least as many entries as the shown words.
     */
    private fun generateScenesAdapter(): FragmentStateAdapter {
        return object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return taskModel.getShowWords().size
            }
            /**
             * Reuses the scene model cached for the position, or creates and caches a new one.
             */
            override fun createFragment(position: Int): EvalScene<*, *> {
                val filledData = taskModel.data[position]
                val evalScene = when(filledData) {
                    is StatefulDialogueTextBook -> {
                        (sceneModels[position] as? SceneTextBookModel ?: SceneTextBookModel(taskModel.context, filledData.sceneData).also {
                            // Only dialogue textbook scenes turn checkEvaluated off; the flag is
                            // set only when the model is first created.
                            it.checkEvaluated = false
                            sceneModels[position] = it
                        }).let { SceneTextBookQA(it, mediaPlayerMgr, filledData, views.sceneController)
                        }
                    }
                    is StatefulDialogueVideo -> {
                        (sceneModels[position] as? SceneVideoModel ?: SceneVideoModel(taskModel.context, filledData.sceneData).also{
                            sceneModels[position] = it
                        }).let {
                            SceneVideoQA(it, mediaPlayerMgr, filledData, views.sceneController)
                        }
                    }
                    is StatefulTextBook -> {
                        (sceneModels[position] as? SceneTextBookModel ?: SceneTextBookModel(taskModel.context, filledData).also{
                            sceneModels[position] = it
                        }).let {
                            SceneTextBookEval(it, mediaPlayerMgr, views.sceneController)
                        }
                    }
                    is StatefulPhraseQuizPic -> {
                        (sceneModels[position] as? ScenePhraseModel ?: ScenePhraseModel(taskModel.context, filledData).also {
                            sceneModels[position] = it
                            // Quiz scenes turn off useComTryAgain, which handleEvalState passes on
                            // to handleEvalFinished.
                            it.useComTryAgain = false
                        }).let {
                            ScenePhraseQuizPicture(it, mediaPlayerMgr, views.sceneController)
                        }
                    }
                    is StatefulPhraseQuizOptions -> {
                        (sceneModels[position] as? ScenePhraseModel ?: ScenePhraseModel(taskModel.context, filledData).also {
                            sceneModels[position] = it
                            it.useComTryAgain = false
                            // A null evalTaskId becomes an empty string.
                            it.evalTaskId = filledData.evalTaskId ?: ""
                        }).let {
                            ScenePhraseQuizOptions(it, mediaPlayerMgr, views.sceneController)
                        }
                    }
                    is StatefulPhraseReadPic -> {
                        (sceneModels[position] as? ScenePhraseModel ?: ScenePhraseModel(taskModel.context, filledData).also{
                            sceneModels[position] = it
                        }).let {
                            ScenePhraseReadPicture(it, mediaPlayerMgr, views.sceneController)
                        }
                    }
                    is StatefulPhraseReadVideo -> {
                        (sceneModels[position] as? ScenePhraseModel ?: ScenePhraseModel(taskModel.context, filledData).also {
                            sceneModels[position] = it
                        }).let {
                            ScenePhraseReadVideo(it, mediaPlayerMgr, views.sceneController)
                        }
                    }
                    is StatefulVideo -> {
                        (sceneModels[position] as? SceneVideoEvalModel ?: SceneVideoEvalModel(taskModel.context, filledData).also {
                            sceneModels[position] = it
                        }).let {
                            SceneVideoEval(it, mediaPlayerMgr, views.sceneController)
                        }
                    }
                    is StatefulSong -> {
                        (sceneModels[position] as? SceneSongEvalModel ?: SceneSongEvalModel(taskModel.context, filledData).also {
                            sceneModels[position] = it
                        }).let {
                            SceneSongStageEval(it, mediaPlayerMgr, views.sceneController)
                        }
                    }
                    else -> throw IllegalStateException("Nonsupport stateful scene type: ${filledData::class.qualifiedName}")
                }
                // Every scene shares the same recording player, whichever branch built it.
                evalScene.recordPlayerMgr = recordExoPlayer
                return evalScene

            }
        }
    }

}
