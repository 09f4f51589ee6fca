/*
 * Plays a list of songs as pager scenes below a player overlay and lets the user send the current
 * song to evaluation. onViewsInflated sizes the overlay and embeds it, wiring its prev/next
 * buttons to the pager; onCreateTaskModel builds the scenes model, which loads songs from the
 * application's player list, and subscribes to pager and play events to update the overlay. The
 * adapter creates one SceneSongModel per position and caches it in sceneModels, which the
 * pager-state handler checks before touching the buttons. playerModel is lateinit, so the adapter
 * and click handlers that read it fail if they run before onCreateTaskModel assigns it.
 * Subscriptions are recycled into disposableMain.
 */
package com.quaratro.aienglish.application.media.activity

import android.content.Intent
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.stateful.StatefulMedia
import com.quaratro.aienglish.application.data.stateful.StatefulSong
import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel
import com.quaratro.aienglish.application.home.models.scene.SceneSongModel
import com.quaratro.aienglish.application.home.scenes.SceneSongCD
import com.quaratro.aienglish.application.media.models.MediaScenesModel
import com.quaratro.aienglish.application.media.widget.player.PlayerSongOverlay
import com.quaratro.aienglish.application.models.base.MediaPlayerMgr
import com.quaratro.aienglish.application.models.base.RequestModel
import com.quaratro.aienglish.application.models.base.ViewPager2Model
import com.quaratro.aienglish.server.thrift.REWARD_TYPE
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.ZPServerThrift
import com.quaratro.aienglish.utils.extension.fadeOutElseIn
import com.quaratro.aienglish.utils.extension.recycle
import com.quaratro.aienglish.utils.extension.setDismiss
import com.quaratro.aienglish.utils.extension.toAngle
import io.reactivex.rxjava3.subjects.BehaviorSubject

class PlaySongsActivity : BasePlayerScenesActivity() {

    /**
     * A BehaviorSubject replays its latest value, so subscribers get StatefulSong.empty at once
     * until real scene data is pushed.
     */
    override val sceneDataSubject = BehaviorSubject.createDefault<StatefulMedia<out Any>>(StatefulSong.empty)
    private var playerOverlay = PlayerSongOverlay()
    override lateinit var playerModel: MediaScenesModel

    override fun onViewsInflated() {
        views.playerCurtain.setDismiss(true)
        // Both overlay sizes are 0 (match constraints), so the overlay is pinned under the title
        // bar, spans the parent's width and takes its height from the ratio: a 1000 px wide
        // overlay gets 482 px height.
        ConstraintSet().apply {
            clone(views.playerContent)
            clear(views.playerOverlay.id)
            constrainWidth(views.playerOverlay.id, 0)
            constrainHeight(views.playerOverlay.id, 0)
            connect(views.playerOverlay.id, ConstraintSet.TOP, views.titleBar.root.id, ConstraintSet.BOTTOM)
            connect(views.playerOverlay.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(views.playerOverlay.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            setDimensionRatio(views.playerOverlay.id, "1:0.482")
            applyTo(views.playerContent)
        }
        // The button listeners are set in the callback given to embed, where the overlay's views
        // are read.
        playerOverlay.embed(supportFragmentManager, views.playerOverlay.id) {
            playerOverlay.views.btnPrev.setOnClickListener {
                // The pager scrolls smoothly to the index that the model reports as previous or
                // next.
                views.scenePager.setCurrentItem(playerModel.prev, true)
            }

            playerOverlay.views.btnNext.setOnClickListener {
                views.scenePager.setCurrentItem(playerModel.next, true)
            }
        }
    }

    override fun onCreateTaskModel() {
        val model = generatePlayerModel().apply {
            subscribePagerState {
                // Buttons change only once the adapter has cached a scene model for that index and
                // the page was activated automatically or by dragging. Other pager states are
                // ignored.
                if (sceneModels[it.index] != null
                    && (it == ViewPager2Model.PagerState.autoActivated || it == ViewPager2Model.PagerState.dragActivated)) {
                    // isFirstPage drives the prev button and isLastPage() drives the next button.
                    playerOverlay.views.btnPrev.fadeOutElseIn(isFirstPage)
                    playerOverlay.views.btnNext.fadeOutElseIn(isLastPage())
                }
            }.recycle(disposableMain)
        }

        playerModel = model
        // Start and play events turn djBar to 0 degrees. Pause, end and stop turn it to -22.
        mediaPlayerMgr.subscribePlayEvent {
            when (it) {
                MediaPlayerMgr.PlayEvent.start, MediaPlayerMgr.PlayEvent.play -> {
                    playerOverlay.views.djBar.toAngle(0.0f)
                }
                MediaPlayerMgr.PlayEvent.pause, MediaPlayerMgr.PlayEvent.end, MediaPlayerMgr.PlayEvent.stop -> {
                    playerOverlay.views.djBar.toAngle(-22.0f)
                }
            }
        }.recycle(disposableMain)
    }

    override fun onStartEvaluating() {
        (sceneModel.sceneData as? StatefulSong)?.let {
            Intent(this, EvaluatingSongsActivity::class.java).apply {
                putExtra(ZPConstants.IntentKey.KEY_MEDIA_EVALUATING_SONG.name, it)
                // The last page uses the MEDIA_EVAL_SONG_END request code; every other page uses
                // MEDIA_EVAL_SONG.
                startActivityForResult(this, if (playerModel.isLastPage()) ZPConstants.ActivityRequestCode.MEDIA_EVAL_SONG_END.code
                else ZPConstants.ActivityRequestCode.MEDIA_EVAL_SONG.code)
            }
        }
    }

    override fun resetModeUI(playerMode: MediaScenesModel.PlayerMode) {
        super.resetModeUI(playerMode)
        views.actionArea.apply {
            // Only ORIGINAL mode relabels the second action button with the sing text, tip and
            // icon. Other modes keep what the superclass set.
            if (playerMode == MediaScenesModel.PlayerMode.ORIGINAL) {
                btnSecond.text = resources.getString(R.string.text_to_sing)
                txtSecondTip.text = resources.getString(R.string.text_to_sing_tip)
                btnSecond.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.btn_player_sing, 0, 0, 0)
            }
        }
    }

    override fun handleSceneEvent(event: SceneEvalModel.Event) {
        when (event) {
            SceneEvalModel.Event.stopMedia -> {
                mediaPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.pause)
            }
            // The model is told the scene finished before the page check. The activity closes
            // after the last song and otherwise clears popupNextTimer and moves to the next page.
            SceneEvalModel.Event.sceneFinished -> {
                playerModel.onSceneFinished()
                if (playerModel.isLastPage()) finish()
                else {
                    popupNextTimer = null
                    views.scenePager.setCurrentItem(playerModel.next)
                }
            }
        }
    }

    override fun generateScenesAdapter() = object : FragmentStateAdapter(this) {
        // Page count follows the loaded song list, so an empty list yields no pages.
        override fun getItemCount() = playerModel.data.size

        override fun createFragment(position: Int): SceneSongCD {
            val media = playerModel.data[position]
            // check throws IllegalStateException for any non-song entry.
            check(media is StatefulSong) { "Nonsupport media scene type" }
            // A cached model is reused, so a fragment recreated for the same position shares its
            // scene state. New models are stored before use.
            val sceneModel = sceneModels[position] as? SceneSongModel
                ?: SceneSongModel(playerModel.context, media).apply {
                    sceneModels.put(position, this)
                }
            // The flag passed to SceneSongCD is true in every mode except ORIGINAL.
            return SceneSongCD(sceneModel, mediaPlayerMgr, playerMode != MediaScenesModel.PlayerMode.ORIGINAL)
        }
    }

    private fun generatePlayerModel() = object : MediaScenesModel(this@PlaySongsActivity) {
        override val rewardType = REWARD_TYPE.SING_SONG
        override val rewardTaskId = ""

        // The client is unused. If playerList is not a List, an empty list is returned, and an
        // empty result also emits LoaderState.empty.
        override fun doLoading(client: ZPServerThrift.ProxyClient): List<StatefulSong> {
            return (MyApplication.instance.playerList as? List<StatefulSong> ?: emptyList()).apply {
                if (isEmpty()) {
                    stateSubject.onNext(RequestModel.LoaderState.empty)
                }
            }
        }

        // Submitting and onLoaded are intentionally empty in this model.
        override fun doSubmitting() {
        }

        override fun onLoaded(data: List<StatefulMedia<out Any>>) {
        }
    }

}
