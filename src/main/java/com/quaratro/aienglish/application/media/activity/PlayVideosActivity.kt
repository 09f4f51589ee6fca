/*
 * Plays a paged list of videos with a control overlay whose layout and scene fragments differ
 * between portrait and landscape. The videos come from the application's player list through an
 * anonymous MediaScenesModel. The model's pager state sets whether the prev and next buttons show,
 * and player events set the overlay's state. On an orientation change the current scene is ended,
 * the overlay constraints are rebuilt, the adapter is replaced and the current page is restored
 * after a short delay. Starting an evaluation passes the current video to another activity.
 */
package com.quaratro.aienglish.application.media.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.stateful.StatefulMedia
import com.quaratro.aienglish.application.data.stateful.StatefulSubtitle
import com.quaratro.aienglish.application.data.stateful.StatefulVideo
import com.quaratro.aienglish.application.home.models.scene.SceneVideoModel
import com.quaratro.aienglish.application.home.scenes.EvalScene
import com.quaratro.aienglish.application.home.scenes.SceneVideo
import com.quaratro.aienglish.application.home.scenes.SceneVideoFullscreen
import com.quaratro.aienglish.application.media.models.MediaScenesModel
import com.quaratro.aienglish.application.media.widget.player.PlayerVideoOverlay
import com.quaratro.aienglish.application.models.base.RequestModel
import com.quaratro.aienglish.application.models.base.ViewPager2Model
import com.quaratro.aienglish.server.thrift.REWARD_TYPE
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.ZPServerThrift
import com.quaratro.aienglish.utils.extension.delayDo
import com.quaratro.aienglish.utils.extension.dpToPx
import com.quaratro.aienglish.utils.extension.fadeOutElseIn
import com.quaratro.aienglish.utils.extension.recycle
import com.quaratro.aienglish.utils.extension.setDismiss
import io.reactivex.rxjava3.subjects.BehaviorSubject

class PlayVideosActivity : BasePlayerScenesActivity() {

    /**
     * Starts with StatefulVideo.Empty, so a subscriber gets a value at once, before any scene is
     * loaded.
     */
    override val sceneDataSubject: BehaviorSubject<StatefulMedia<*>> = BehaviorSubject.createDefault(StatefulVideo.Empty)

    /**
     * Assigned in onCreateTaskModel. The overlay click listeners and the adapter read it, and
     * reading it before that assignment throws.
     */
    override lateinit var playerModel: MediaScenesModel
    internal var playerOverlay = PlayerVideoOverlay()

    override fun onViewsInflated() {
        // Constraints are applied before the overlay fragment is embedded into the container with
        // that id.
        setPlayerOverlayConstraints()
        playerOverlay.embed(supportFragmentManager, views.playerOverlay.id) {
            playerOverlay.views.apply {
                btnPrev.setOnClickListener {
                    // The target index comes from the model, and the pager scrolls to it with
                    // animation.
                    views.scenePager.setCurrentItem(playerModel.prev, true)
                }
                btnNext.setOnClickListener {
                    views.scenePager.setCurrentItem(playerModel.next, true)
                }
                // Toggles the title bar with the inverse of the overlay's visibility flag.
                root.setOnVisibleChanged {
                    views.titleBar.root.fadeOutElseIn(!it)
                }
            }
        }
    }

    /**
     * Rebuilds the overlay's constraints from the current layout. Width and height of 0 mean
     * match-constraints, so the connections below set its size.
     */
    private fun setPlayerOverlayConstraints() {
        ConstraintSet().apply {
            clone(views.playerContent)
            // Clearing drops the connections left by the other orientation, for example the
            // landscape bottom link, which would otherwise clash with the portrait ratio.
            clear(views.playerOverlay.id)
            constrainWidth(views.playerOverlay.id, 0)
            constrainHeight(views.playerOverlay.id, 0)
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                connect(views.playerOverlay.id, ConstraintSet.TOP, views.scenePager.id, ConstraintSet.TOP)
                connect(views.playerOverlay.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                // In landscape the overlay spans from the pager top to the parent bottom, inset
                // 50dp on each side.
                connect(views.playerOverlay.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, views.root.dpToPx(50f))
                connect(views.playerOverlay.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, views.root.dpToPx(50f))
            } else {
                connect(views.playerOverlay.id, ConstraintSet.TOP, views.scenePager.id, ConstraintSet.TOP)
                connect(views.playerOverlay.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(views.playerOverlay.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                // In portrait the overlay is full width and its height comes from the ratio, so a
                // 360px wide overlay is 270px tall.
                setDimensionRatio(views.playerOverlay.id, "4:3")
            }
        }.applyTo(views.playerContent)
    }

    override fun onCreateTaskModel() {
        val model = generatePlayerModel().apply pagerModel@{
            subscribePagerState {
                // Acts only when the new page already has a cached scene model and was activated
                // automatically or by dragging. The prev button hides on the first page and the
                // next button on the last.
                if (sceneModels[it.index] != null && (it == ViewPager2Model.PagerState.autoActivated || it == ViewPager2Model.PagerState.dragActivated)) {
                    playerOverlay.views.apply {
                        btnPrev.fadeOutElseIn(this@pagerModel.isFirstPage)
                        btnNext.fadeOutElseIn(this@pagerModel.isLastPage())
                    }
                }
            }.recycle(disposableMain)
        }
        playerModel = model
        // On each play event the overlay's state is updated and its visibility listener is set
        // again.
        mediaPlayerMgr.subscribePlayEvent {
            // 通知控制浮层播放事件
            playerOverlay.views.root.stateForPlayerEvent(it)
            playerOverlay.views.root.setOnVisibleChanged {
                views.titleBar.root.fadeOutElseIn(!it)
            }
        }.recycle(disposableMain)
    }

    override fun onStartEvaluating() {
        // Portrait is forced before the evaluation screen starts. Scene data that is not a
        // StatefulVideo starts nothing.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        (sceneModel.sceneData as? StatefulVideo)?.also {
            Intent(this@PlayVideosActivity, EvaluatingVideosActivity::class.java).apply {
                putExtra(ZPConstants.IntentKey.KEY_MEDIA_EVALUATING_VIDEO.name, it)
                // On the last page the END request code is used; every other page uses the plain
                // one.
                startActivityForResult(this, if (playerModel.isLastPage()) ZPConstants.ActivityRequestCode.MEDIA_EVAL_VIDEO_END.code else ZPConstants.ActivityRequestCode.MEDIA_EVAL_VIDEO.code)
            }
        }
    }

    /**
     * Only ORIGINAL mode relabels the second action button as dubbing, with its tip and icon.
     * Other modes keep what the superclass set.
     */
    override fun resetModeUI(playerMode: MediaScenesModel.PlayerMode) {
        super.resetModeUI(playerMode)
        views.actionArea.apply {
            if (playerMode == MediaScenesModel.PlayerMode.ORIGINAL) {
                btnSecond.text = getString(R.string.text_to_dubbing)
                txtSecondTip.text = getString(R.string.text_to_dubbing_tip)
                btnSecond.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.btn_player_dubbing, 0, 0, 0)
            }
        }
    }

    /**
     * The model's reward type is PLAY_VIDEO and its reward task id is empty. Submitting and the
     * loaded callback do nothing.
     */
    private fun generatePlayerModel(): MediaScenesModel {
        return object : MediaScenesModel(this@PlayVideosActivity) {
            override val rewardType: REWARD_TYPE = REWARD_TYPE.PLAY_VIDEO

            override val rewardTaskId: String = ""

            override fun doLoading(client: ZPServerThrift.ProxyClient): List<StatefulVideo> {
                // The server client is not used. A missing or non-list playerList becomes an empty
                // list.
                val list = (MyApplication.instance.playerList as? List<StatefulVideo>) ?: emptyList<StatefulVideo>()
                if (list.isEmpty()) {
                    // An empty list emits the empty loader state before it is returned.
                    stateSubject.onNext(RequestModel.LoaderState.empty)
                }
                return list
            }

            override fun doSubmitting() {
            }

            override fun onLoaded(data: List<StatefulMedia<*>>) {
            }
        }
    }

    /**
     * A new adapter is built on every orientation change, so the orientation is read each time a
     * fragment is created.
     */
    override fun generateScenesAdapter(): FragmentStateAdapter {
        return object : FragmentStateAdapter(this@PlayVideosActivity) {
            override fun getItemCount(): Int {
                // The page count follows the model's data, so it changes when that data changes.
                return playerModel.data.size
            }

            override fun createFragment(position: Int): EvalScene<SceneVideoModel, StatefulSubtitle> {
                // Both branches reuse the SceneVideoModel cached for this position, or create one
                // and cache it. Scenes rebuilt after rotation therefore keep their models.
                val media = playerModel.data[position]
                if (media is StatefulVideo) {
                    return if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        val model = sceneModels[position] as? SceneVideoModel ?: SceneVideoModel(playerModel.context, media).apply {
                            sceneModels.put(position, this)
                        }
                        // The landscape scene takes the same mode flag, true unless the mode is
                        // ORIGINAL. Its callback shows or hides the overlay with an animation.
                        SceneVideoFullscreen(
                            model,
                            mediaPlayerMgr,
                            playerMode != MediaScenesModel.PlayerMode.ORIGINAL
                        ) {
                            if (it) {
                                playerOverlay.views.root.doShowingAnimation {}
                            } else {
                                playerOverlay.views.root.doDismissAnimation {}
                            }
                        }
                    } else {
                        val model = sceneModels[position] as? SceneVideoModel ?: SceneVideoModel(playerModel.context, media).apply {
                            sceneModels.put(position, this)
                        }
                        // The portrait scene also gets a fixed true flag before the mode flag.
                        SceneVideo(
                            model,
                            mediaPlayerMgr,
                            true,
                            playerMode != MediaScenesModel.PlayerMode.ORIGINAL
                        ) {
                            if (it) {
                                playerOverlay.views.root.doShowingAnimation {}
                            } else {
                                playerOverlay.views.root.doDismissAnimation {}
                            }
                        }
                    }
                }
                // Reached only when the media at this position is not a StatefulVideo.
                throw IllegalStateException("Nonsupport media scene type")
            }

        }
    }

    /**
     * In landscape, back returns to portrait and stays on this screen.
     */
    override fun onBackPressed() {
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume forces portrait, including a return from the evaluation activity.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        hideStatusBar()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any pending next-scene popup is dismissed, and the current scene is ended and
        // deactivated before its fragment is replaced.
        popupNextTimer?.dismiss()
        sceneModels[playerModel.page]?.let { scene ->
            scene.onSceneEnd {
                onSceneDeactivated(scene)
            }
        }
        // The overlay constraints are rebuilt first so that they match the new orientation.
        setPlayerOverlayConstraints()
        views.scenePager.apply {
            // Recreate the adapter so the scenes are rebuilt for the current orientation
            scenesAdapter = generateScenesAdapter()
            adapter = scenesAdapter
        }
        // Landscape goes fullscreen, hides the ranking and dismisses the action area. Portrait
        // hides the status bar, collapses the ranking and shows the action area.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            showAsFullscreen(true)
            views.root.transitionToState(R.id.media_player_ranking_hidden)
            views.actionArea.root.setDismiss(true)
        } else {
            hideStatusBar()
            views.root.transitionToState(R.id.media_player_ranking_collapsed)
            views.actionArea.root.setDismiss(false)
        }
        // Waits 100 ms after the adapter swap, then restores the model's page without animation
        // and tells the model about it.
        views.root.delayDo(100) {
            views.scenePager.setCurrentItem(playerModel.page, false)
            playerModel.setCurrentItem(playerModel.page)
        }
    }
}
