/*
 * Hosts a vertical pager of media scenes with a shared ExoPlayer-backed player, an action area
 * (like, favorite, first/second buttons) and a MotionLayout ranking panel, leaving subclasses to
 * supply the pager model, adapter and evaluation start. onCreate builds the views and player mode,
 * then calls the subclass hooks and wires the pager, listeners and pager/loader subscriptions. As
 * the pager moves, onSceneActivated and onSceneDeactivated swap the per-scene subscriptions held
 * in disposableScene, while activity-lifetime ones live in disposableMain until onDestroy. Scene
 * events drive playback and the next-scene countdown popup, and the player is paused on pause, on
 * leaving, and whenever the ranking panel opens.
 */
package com.quaratro.aienglish.application.media.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.WindowManager
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.stateful.EvaluableResource
import com.quaratro.aienglish.application.data.stateful.StatefulMedia
import com.quaratro.aienglish.application.data.stateful.StatefulResource
import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel
import com.quaratro.aienglish.application.media.models.MediaScenesModel
import com.quaratro.aienglish.application.media.models.MediaScenesModel.PlayerMode
import com.quaratro.aienglish.application.media.widget.MediaRankingFragment
import com.quaratro.aienglish.application.media.widget.player.PopupNextTimer
import com.quaratro.aienglish.application.models.app.MediaExoPlayer
import com.quaratro.aienglish.application.models.base.MediaPlayerMgr
import com.quaratro.aienglish.components.activity.ZPPageActivity
import com.quaratro.aienglish.databinding.ActivityMediaPlayerScenesBinding
import com.quaratro.aienglish.databinding.MediaPlayerRankingTriggerBinding
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.extension.dpToPx
import com.quaratro.aienglish.utils.extension.getRecyclerView
import com.quaratro.aienglish.utils.extension.recycle
import com.quaratro.aienglish.utils.extension.setDismiss
import com.quaratro.aienglish.utils.extension.setHidden
import com.quaratro.aienglish.widgets.round.ZPRoundDrawable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

abstract class BasePlayerScenesActivity() : ZPPageActivity() {

    /**
     * Set once in onCreate from the launching intent before resetModeUI runs; RANKING is used when
     * the extra is absent.
     */
    internal lateinit var playerMode: PlayerMode
    /**
     * Read in onCreate for its pager listener only after onCreateTaskModel, so a subclass may
     * create it in that hook.
     */
    internal abstract val playerModel: MediaScenesModel
    internal lateinit var mediaPlayerMgr: MediaExoPlayer

    internal val sceneModels = mutableMapOf<Int, SceneEvalModel<out StatefulResource<*>, out EvaluableResource<*>>>()
    /**
     * Uninitialized until the first scene is activated; resetModeUI checks isInitialized before
     * reading it.
     */
    internal lateinit var sceneModel: SceneEvalModel<out StatefulResource<*>, out EvaluableResource<*>>
    /**
     * Null when the current scene's data is not a StatefulMedia; throws if read before any scene
     * has been activated.
     */
    internal val sceneData get() = sceneModel.sceneData as? StatefulMedia<*>

    /**
     * Holds subscriptions that live until onDestroy, including the end-of-list popup timer.
     */
    protected val disposableMain = mutableListOf<Disposable?>()
    /**
     * Holds only the active scene's subscriptions; cleared on every scene switch, deactivation and
     * destroy.
     */
    internal val disposableScene = mutableListOf<Disposable?>()

    // views
    internal lateinit var views: ActivityMediaPlayerScenesBinding
        private set
    protected lateinit var viewsRankArea: MediaPlayerRankingTriggerBinding
    internal lateinit var scenesAdapter: FragmentStateAdapter
    protected var rankingPanel: MediaRankingFragment? = null
        private set

    /**
     * Each activated scene's data is pushed here, and the ranking panel observes it in modes other
     * than RANKING.
     */
    protected abstract val sceneDataSubject: BehaviorSubject<StatefulMedia<*>>

    abstract fun onViewsInflated()
    abstract fun onCreateTaskModel()
    abstract fun generateScenesAdapter(): FragmentStateAdapter
    abstract fun onStartEvaluating()

    /**
     * Final so that the order below holds: views and mode exist before onViewsInflated, and
     * playerModel exists before its pager listener is registered.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // init mp
        mediaPlayerMgr = MediaExoPlayer(this)

        // inflation layout
        views = ActivityMediaPlayerScenesBinding.inflate(layoutInflater)
        setContentView(views.root)

        // keep the screen on
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // setup scenes pager
        views.scenePager
            .apply {
                // Keeps up to three pages on each side of the current one alive, so their
                // fragments are not recreated on short swipes.
                offscreenPageLimit = 3
                getRecyclerView().overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            }

        // ranking panel trigger
        MediaPlayerRankingTriggerBinding.bind(views.root)
            .apply {
                triggerIndicator.background = ZPRoundDrawable(
                    AppCompatResources.getColorStateList(root.context, R.color.trigger_indicator),
                    4f
                )
                // Bound against the root layout, so the trigger and panel views are part of the
                // activity layout itself.
                viewsRankArea = this
            }

        // apply window insets to the title bar
        views.titleBar.root.setOnApplyWindowInsetsListener(TitleBarInsetsListener(views))

        // hidden initially
        views.playerOverlay.setDismiss(true)
        // The overlay and action area start hidden until a subclass or scene shows them.
        views.actionArea.root.setHidden(true)

        // setup player mode
        resetModeUI(
            PlayerMode.from(
                intent.getIntExtra(
                    ZPConstants.IntentKey.KEY_MEDIA_PLAYER_MODE.name,
                    PlayerMode.RANKING.value
                )
            ).apply { playerMode = this }
        )

        // init ranking panel
        if (playerMode != PlayerMode.RANKING) {
            // In RANKING mode no panel fragment is created, and resetModeUI has already moved the
            // MotionLayout to its hidden ranking state.
            rankingPanel = MediaRankingFragment()
                .observingResource(sceneDataSubject)
            rankingPanel?.embed(supportFragmentManager, viewsRankArea.rankingPanel.id)
        }

        // on inflation event
        onViewsInflated()

        // prepare playable model
        onCreateTaskModel()

        // prepare controller
        views.scenePager.registerOnPageChangeCallback(playerModel.pagerListener)
        // The callback is registered before the adapter is set, so the listener is in place when
        // the first page is laid out.
        views.scenePager.adapter = generateScenesAdapter().apply { scenesAdapter = this }

        // event subscribers
        initListeners()
        subscribe()

        // Signals the model that initial setup is done once every subscriber is attached.
        playerModel.loading(false)
    }

    /**
     * Stops playback first, so the outgoing scene never keeps playing while the new one loads.
     */
    open fun onSceneActivated(model: SceneEvalModel<out StatefulResource<*>, out EvaluableResource<*>>) {
        Log.d(this::class.simpleName, "onSceneActivated => ${playerModel.page}")

        // stop current playback
        mediaPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.stop)

        // observe new scene
        disposableScene.forEach { it?.dispose() }
        disposableScene.clear()

        // Per-scene data subscription; disposing disposableScene on the next switch ends it.
        model.subscribeData(SceneDataSubscriber(model, this, model))
            .recycle(disposableScene)
        // The event subscription is tracked in both lists, so either a scene switch here or the
        // model's own disposal ends it.
        model.subscribeEvent { handleSceneEvent(it) }
            .apply {
                recycle(disposableScene)
                recycle(model.disposableBag)
            }

        // notify data subject
        sceneDataSubject.onNext(model.sceneData as StatefulMedia<*>)

        // refresh current scene
        this.sceneModel = model
    }

    /**
     * Disposes the scene's subscriptions, including a running next-scene countdown recycled into
     * disposableScene.
     */
    open fun onSceneDeactivated(model: SceneEvalModel<out StatefulResource<*>, out EvaluableResource<*>>) {
        Log.d(this::class.simpleName, "onSceneDeactivated => ${playerModel.page}")

        disposableScene.forEach { it?.dispose() }
        disposableScene.clear()

        // pre-emptive remove any popup timer
        popupNextTimer?.dismiss()
    }

    /**
     * Both subscriptions live for the activity lifetime and are disposed in onDestroy.
     */
    open fun subscribe() {
        playerModel.subscribePagerState(PagerStateSubscriber(this))
            .recycle(disposableMain)
        playerModel.subscribeLoaderState(LoaderStateSubscriber(this))
            .recycle(disposableMain)
    }

    /**
     * Any mode other than ORIGINAL reads the like/collect state from the work's actionInfo;
     * ORIGINAL reads it from myStatus.
     */
    internal open fun bindSceneData(media: StatefulMedia<*>?) {
        views.actionArea.run {
            Log.d(this@BasePlayerScenesActivity::class.simpleName, "bindSceneData => $sceneData")

            val info =
                if (isCover()) media?.userWork?.actionInfo
                else media?.myStatus
            // Drawable level 1 shows the liked state and 0 the unliked one; a null media or info
            // counts as not liked.
            btnLike.setImageLevel(if ((info?.isIsUserUp == true)) 1 else 0)
            // Favorite uses levels 2 for collected and 3 for not collected, matching the default
            // level 3 set in resetModeUI.
            btnFavorite.setImageLevel(if ((info?.isUserCollected == true)) 2 else 3)
            // Missing usage info shows zero, e.g. a work with no usageInfo displays a count of 0
            // likes.
            txtLikeTip.text = resources.getString(
                R.string.text_liked_count,
                media?.userWork?.usageInfo?.upTimes ?: 0
            )
            txtFirstTip.text = resources.getString(
                R.string.text_donate_count,
                media?.userWork?.usageInfo?.rewardTotal ?: 0
            )
        }
    }

    /**
     * Only stopMedia and sceneFinished are acted on; every other event is ignored.
     */
    protected open fun handleSceneEvent(event: SceneEvalModel.Event) {
        // handle event action
        when (event) {
            SceneEvalModel.Event.stopMedia -> mediaPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.pause)
            SceneEvalModel.Event.sceneFinished -> {
                playerModel.onSceneFinished()

                // On the last page a single-item list closes at once; a longer list shows an
                // end-of-list countdown that closes the activity when it completes.
                if (playerModel.isLastPage()) {
                    // if only one, finish directly.
                    if (playerModel.data.size == 1) finish()
                    else {
                        // Recycled into disposableMain, so it survives the scene deactivation and
                        // is disposed only on destroy.
                        PopupNextTimer(getString(R.string.text_media_list_end))
                            .apply { popupNextTimer = this }
                            .embed(supportFragmentManager) { finish() }
                            .recycle(disposableMain)
                    }
                } else {
                    // Recycled into disposableScene, so leaving the scene early disposes this
                    // countdown before it can change pages.
                    PopupNextTimer()
                        .apply { popupNextTimer = this }
                        .embed(supportFragmentManager) {
                            // Cleared before paging so onSceneDeactivated does not dismiss a popup
                            // that has already finished.
                            popupNextTimer = null
                            views.scenePager.run { currentItem = playerModel.next }
                        }
                        .recycle(disposableScene)
                }
            }
            else -> {}
        }
    }

    /**
     * Decides whether to swallow a pager touch, based on where the drag began relative to the
     * player overlay.
     */
    protected open fun onPagerTouched(event: MotionEvent): Boolean {
        // handle gesture
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
            }
            MotionEvent.ACTION_MOVE -> {
                // The start is taken from the first MOVE rather than DOWN, and kept for the rest
                // of the gesture.
                if (touchScrollBeginY == -1f) {
                    touchScrollBeginY = event.y
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The -1 sentinel marks no gesture in progress, so a tap that never moves is never
                // consumed.
                touchScrollBeginY = -1f
            }
        }

        // Consumes the gesture when it began above overlay bottom plus 30dp, e.g. bottom 600px at
        // density 3 gives 690px: a drag starting at y=650 is swallowed, one at y=800 reaches the
        // pager.
        return touchScrollBeginY >= 0 && views.playerOverlay.bottom
            .plus(views.root.dpToPx(30))
            .toFloat() > touchScrollBeginY
    }

    private fun initListeners() {
        views.run {
            // user actions
            titleBar.btnBack.setOnClickListener {
                // Routed through onBackPressed, so an expanded ranking panel collapses instead of
                // the activity closing.
                onBackPressed()
            }

            // pager
            views.scenePager.getRecyclerView().setOnTouchListener { _, event ->
                event?.let { onPagerTouched(it) } ?: false
            }

            // action area
            actionArea.run {
                btnLike.setOnClickListener(LikeClickListener(this, this@BasePlayerScenesActivity))
                btnFavorite.setOnClickListener(
                    FavoriteClickListener(
                        this,
                        this@BasePlayerScenesActivity
                    )
                )
                btnFirst.setOnClickListener(FirstClickListener(this@BasePlayerScenesActivity))
                btnSecond.setOnClickListener { this@BasePlayerScenesActivity.onStartEvaluating() }
            }

            // rank actions
            viewsRankArea.btnExit.setOnClickListener {
                // Exit and the dim mask both return the MotionLayout to its transition's start
                // state.
                root.transitionToStart()
            }
            viewsRankArea.dimMask.setOnClickListener {
                root.transitionToStart()
            }
            viewsRankArea.expandTrigger.setOnClickListener {
                root.transitionToEnd()
            }

            // motion layout actions
            root.setTransitionListener(object : MotionLayout.TransitionListener {
                override fun onTransitionStarted(
                    motionLayout: MotionLayout?,
                    startId: Int,
                    endId: Int
                ) {
                    // Any transition toward a state other than the hidden ranking state pauses
                    // playback, so opening the panel stops the media.
                    when (endId) {
                        R.id.media_player_ranking_hidden -> {}
                        else -> mediaPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.pause)
                    }
                }

                override fun onTransitionChange(
                    motionLayout: MotionLayout?,
                    startId: Int,
                    endId: Int,
                    progress: Float
                ) {
                }

                override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                    when (currentId) {
                        // Playback resumes only when the panel settles in its collapsed state;
                        // other end states leave the player paused.
                        R.id.media_player_ranking_collapsed ->
                            mediaPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.play)
                    }
                }

                override fun onTransitionTrigger(
                    motionLayout: MotionLayout?,
                    triggerId: Int,
                    positive: Boolean,
                    progress: Float
                ) {
                }
            })
        }
    }

    /**
     * Called in onCreate before any scene is active, so the ownership checks below are skipped
     * then and apply only on later calls.
     */
    internal open fun resetModeUI(playerMode: PlayerMode) {
        views.actionArea.run {
            // Resets favorite to its not-collected level before mode rules apply.
            btnFavorite.setImageLevel(3)

            when (playerMode) {
                PlayerMode.ORIGINAL -> {
                    // ORIGINAL mode dismisses the like and first-action controls with their tips.
                    btnLike.setDismiss(true)
                    txtLikeTip.setDismiss(true)
                    btnFirst.setDismiss(true)
                    txtFirstTip.setDismiss(true)
                }
                PlayerMode.RANKING -> {
                    // RANKING forces the ranking panel into its hidden state, since no panel
                    // fragment exists in this mode.
                    views.root.transitionToState(R.id.media_player_ranking_hidden)

                    if (this@BasePlayerScenesActivity::sceneModel.isInitialized) {
                        // When the current work belongs to the logged-in user, favorite and the
                        // first action with their tips are dismissed; otherwise they are shown.
                        btnFavorite.setDismiss(
                            sceneData?.userWork?.userInfoSimple?.userId == MyApplication.loginUser.userId
                        )
                        txtFavoriteTip.setDismiss(
                            sceneData?.userWork?.userInfoSimple?.userId == MyApplication.loginUser.userId
                        )
                        btnFirst.setDismiss(
                            sceneData?.userWork?.userInfoSimple?.userId == MyApplication.loginUser.userId
                        )
                        txtFirstTip.setDismiss(
                            sceneData?.userWork?.userInfoSimple?.userId == MyApplication.loginUser.userId
                        )
                    }
                }
                PlayerMode.COVER -> {
                    // COVER applies the same ownership rule as RANKING without changing the
                    // MotionLayout state.
                    if (this@BasePlayerScenesActivity::sceneModel.isInitialized) {
                        btnFavorite.setDismiss(
                            sceneData?.userWork?.userInfoSimple?.userId == MyApplication.loginUser.userId
                        )
                        txtFavoriteTip.setDismiss(
                            sceneData?.userWork?.userInfoSimple?.userId == MyApplication.loginUser.userId
                        )
                        btnFirst.setDismiss(
                            sceneData?.userWork?.userInfoSimple?.userId == MyApplication.loginUser.userId
                        )
                        txtFirstTip.setDismiss(
                            sceneData?.userWork?.userInfoSimple?.userId == MyApplication.loginUser.userId
                        )
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Set from onActivityResult and run from onResume, which follows the result delivery.
     */
    internal var onActivityResultResumeTask: (() -> Unit)? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (resultCode) {
            // Only this result code schedules work; all other results are ignored.
            ZPConstants.ActivityResultCode.HOME_TASK_FINISHED_TO_NEXT.code -> {
                // run on next resume
                onActivityResultResumeTask = HomeTaskResumeTask(this)
            }
        }
    }

    private fun pauseMediaPlayer() {
        mediaPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.pause)
    }

    override fun onBackPressed() {
        // While the ranking panel is expanded, back collapses it instead of leaving.
        if (views.root.currentState == R.id.media_player_ranking_expanded) {
            views.root.transitionToStart()
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on every resume since other screens or dialogs may bring the status bar back.
        hideStatusBar()

        // resume here
        onActivityResultResumeTask?.invoke()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Only on gaining focus, as the status bar can reappear after focus returns from a
            // popup or dialog.
            hideStatusBar()
        }
    }

    override fun onPause() {
        // pause media player
        pauseMediaPlayer()

        // pre-emptive remove any popup
        popupNextTimer?.dismiss()

        super.onPause()
    }

    override fun onDestroy() {
        // The scene's subscriptions are disposed, the player is released and the activity-lifetime
        // subscriptions are disposed: pager state, loader state and the end-of-list timer.
        disposableScene.forEach { it?.dispose() }
        disposableScene.clear()
        mediaPlayerMgr.release()
        disposableMain.forEach { it?.dispose() }
        disposableMain.clear()
        super.onDestroy()
    }

    /**
     * True for every mode except ORIGINAL, including RANKING, which selects actionInfo in
     * bindSceneData.
     */
    internal fun isCover() = playerMode != PlayerMode.ORIGINAL

    /**
     * Y of the first move in the current gesture, or -1 when no gesture is in progress.
     */
    private var touchScrollBeginY = -1f
    /**
     * The countdown popup currently shown, if any; dismissed on pause and on scene deactivation.
     */
    protected var popupNextTimer: PopupNextTimer? = null
}
