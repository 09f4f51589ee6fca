/*
 * Shows a scene's video fullscreen under an overlay with play, seek, like and recording controls,
 * plus a title bar and a subtitle area. On activation the scene subscribes to the shared player's
 * events, keeps only those whose resourceId matches its own, and updates the cover, seek bar,
 * durations and current subtitle from them. Playback starts once the model reports loaded, or 100
 * ms after activation if it already has data. Deactivation cancels that pending start, sends a
 * stop event and resets the views. Eval model events seek to a statement, advance to the next one
 * or play a recording, and focusSubtitleIndex stops a subtitle from being handled twice.
 */
package com.quaratro.aienglish.application.home.scenes

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.picasso.Picasso
import com.quaratro.aienglish.application.data.VideoExoResource
import com.quaratro.aienglish.application.data.stateful.StatefulMedia
import com.quaratro.aienglish.application.data.stateful.StatefulSubtitle
import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel
import com.quaratro.aienglish.application.home.models.scene.SceneVideoModel
import com.quaratro.aienglish.application.media.activity.BasePlayerScenesActivity
import com.quaratro.aienglish.application.models.app.MediaExoPlayer
import com.quaratro.aienglish.application.models.base.MediaPlayerMgr
import com.quaratro.aienglish.application.models.base.RequestModel
import com.quaratro.aienglish.components.activity.ZPPageActivity
import com.quaratro.aienglish.databinding.SceneMediaVideoFullscreenBinding
import com.quaratro.aienglish.utils.ZPUtils
import com.quaratro.aienglish.utils.extension.toTimeStr
import com.quaratro.aienglish.utils.extension.fadeIn
import com.quaratro.aienglish.utils.extension.fadeOut
import com.quaratro.aienglish.utils.extension.fadeOutElseIn
import com.quaratro.aienglish.utils.extension.setDismiss
import com.quaratro.aienglish.utils.extension.onMain
import com.quaratro.aienglish.utils.extension.recycle

/**
 * playCover switches the video URL and the like state to the user's own work instead of the
 * scene's resource, and playOverlayListener receives the overlay's visibility.
 */
open class SceneVideoFullscreen constructor(
        sceneModel: SceneVideoModel,
        protected val videoPlayerMgr: MediaExoPlayer,
        var playCover: Boolean = false,
        val playOverlayListener: ((Boolean) -> Unit)? = null
) : EvalScene<SceneVideoModel, StatefulSubtitle>(sceneModel) {

    /**
     * True only between touch start and stop on the seek bar, so playing events do not pull the
     * thumb away from the user's finger.
     */
    protected var isDragSeekBar = false;

    protected lateinit var views: SceneMediaVideoFullscreenBinding
        private set

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): ConstraintLayout {
        // activity is cast to ZPPageActivity below, so a detached scene fails here with
        // IllegalStateException.
        check(activity != null) { "Activity cannot be null" }
        views = SceneMediaVideoFullscreenBinding.inflate(inflater)
        // 填充状态栏
        (activity as? ZPPageActivity)?.apply {
            views.mediaTitle.root.apply {
                // Adds the status bar height to the title bar's top padding so the title sits
                // below the status bar; this only happens when the activity is a ZPPageActivity.
                setPadding(paddingLeft, statusBarHeight, paddingRight, paddingBottom)
            }
        }
        return views.root
    }


    /**
     * -1 means no subtitle is focused, so after reset the first subtitle reached counts as new.
     */
    protected var focusSubtitleIndex = -1
    /**
     * Kept as one instance so sceneDeactivated can remove exactly the callback that sceneActivated
     * posted.
     */
    private val delayedStartPlay = Runnable { startPlay() }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        views.videoOverlay.views.apply {
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Progress set from code by playing events is ignored here, because that
                    // handler updates txtBegin itself.
                    if (fromUser) {
                        views.videoOverlay.showing()
                        txtBegin.text = ZPUtils.timeDuration(progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    isDragSeekBar = true
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    isDragSeekBar = false
                    // The player seeks once, on release, rather than on every step of the drag.
                    videoPlayerMgr.seekTo(seekBar.progress)
                }
            })
        }
        views.videoPlayer.setOnClickListener {
            views.videoOverlay.showing()
        }
        views.mediaTitle.title.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        // Image level 1 means Chinese is shown and 0 means hidden; the flag is read again at the
        // next playing event, when the Chinese subtitle line is shown or hidden.
        views.mediaTitle.btnRightImg.setImageLevel(if (sceneModel.showChinese) 1 else 0)
        views.mediaTitle.btnRightImg.setOnClickListener {
            sceneModel.showChinese = !sceneModel.showChinese
            views.mediaTitle.btnRightImg.setImageLevel(if (sceneModel.showChinese) 1 else 0)
        }
        views.videoOverlay.apply {
            setOnVisibleChanged { visibleChanged ->
                if (hasActivated) {
                    this@SceneVideoFullscreen.views.mediaTitle.root.fadeOutElseIn(!visibleChanged)
                    playOverlayListener?.invoke(visibleChanged)
                }
            }
            setOnClickListener {
                dismiss {}
            }
            this.views.apply {
                imgPlay.setOnClickListener {
                    showing()
                    videoPlayerMgr.playOrPause()
                }
                // 用户是否点赞
                val userPraise = if (playCover) {
                    sceneModel.sceneData.userWork?.actionInfo
                } else {
                    sceneModel.sceneData.myStatus
                }?.isUserUp ?: false
                btnLike.setImageLevel(if (userPraise)  4 else 2)
                btnLike.setOnClickListener {
                    showing()
                    likeStateChanged()
                    // The result arrives on the main thread, and the icon is then set again from
                    // the returned state, replacing whatever likeStateChanged showed.
                    sceneModel.sceneData.doLike(playCover).onMain { sceneStateful ->
                        // 用户是否点赞
                        val userPraise = if (playCover) {
                            sceneStateful.userWork?.actionInfo
                        } else {
                            sceneStateful.myStatus
                        }?.isUserUp ?: false
                        btnLike.setImageLevel(if (userPraise)  4 else 2)
                        // The cast throws ClassCastException if sceneData is not a StatefulMedia;
                        // the returned like info is copied back so later reads see it.
                        val media = sceneModel.sceneData as StatefulMedia<*>
                        if (playCover) {
                            media.userWork?.actionInfo = sceneStateful.userWork?.actionInfo
                        } else {
                            media.myStatus = sceneStateful.myStatus
                        }
                        // usageInfo is copied in both modes.
                        media.userWork?.usageInfo = sceneStateful.userWork?.usageInfo
                    }
                }
                // Started as the portrait button starts it, so the result comes back to the player.
                btnRecording.setOnClickListener { (requireActivity() as BasePlayerScenesActivity).onStartEvaluating() }
            }
        }
        // Puts the views in their idle state before the first activation.
        reset()
    }

    private fun reset() {
        focusSubtitleIndex = -1
        views.mediaTitle.title.text = sceneModel.sceneData.name
        views.mediaTitle.root.fadeOut()
        // The seek bar goes back to 0 and the time shows "--:--" until the next prepared event.
        views.videoOverlay.views.seekBar.progress = 0
        views.videoOverlay.views.txtBegin.text = "--:--"
        views.videoCover.fadeIn()
        views.videoOverlay.dismiss()
    }

    override fun sceneActivated(byUser: Boolean) {
        super.sceneActivated(byUser)
        // The player is shared, so events for other resource ids are dropped; the subscription is
        // disposed through disposablesMain.
        videoPlayerMgr.subscribePlayEvent { playEvent ->
            if (playEvent.resourceId == sceneModel.sceneData.resourceId) {
                views.videoOverlay.stateForPlayerEvent(playEvent)
                if (playEvent == MediaPlayerMgr.PlayEvent.idle
                        || playEvent == MediaPlayerMgr.PlayEvent.preparing) {
                    // Idle and preparing bring the cover back, and the first playing event hides
                    // it.
                    views.videoCover.fadeIn()
                } else if (playEvent == MediaPlayerMgr.PlayEvent.end) {
                    sceneModel.playEnd(playEvent.resourceId)
                } else if (playEvent == MediaPlayerMgr.PlayEvent.prepared) {
                    views.videoOverlay.views.apply {
                        seekBar.max = playEvent.maxDuration
                        txtBegin.text = playEvent.duration.toTimeStr
                        txtEnd.text = playEvent.maxDuration.toTimeStr
                    }
                    // Prepared reports position 0 with the full length to the model.
                    sceneModel.updateDuration(0, playEvent.maxDuration)
                } else if (playEvent == MediaPlayerMgr.PlayEvent.playing) {
                    sceneModel.updateDuration(playEvent.duration, playEvent.maxDuration)
                    views.videoCover.fadeOut()
                    if (!isDragSeekBar) {
                        views.videoOverlay.views.apply {
                            seekBar.progress = playEvent.duration
                            seekBar.max = playEvent.maxDuration
                            txtBegin.text = playEvent.duration.toTimeStr
                            txtEnd.text = playEvent.maxDuration.toTimeStr
                        }
                    }

                    // toPlay is false so that reaching a subtitle during playback does not emit
                    // playStatement, which would seek back to its beginTime; for example, entering
                    // subtitle 3 at 12 s only sets the focus to 3.
                    sceneModel.sceneData.lyricOf(playEvent.duration)?.let { subtitle ->
                        smoothScrollToSubtitle(subtitle, false)
                        views.subtitleArea.apply {
                            fadeIn()
                            views.txtSubtitleEn.text = subtitle.enText
                            views.txtSubtitleCn.text = subtitle.cnText
                            // The subtitle area is hidden when the English text is empty, and the
                            // Chinese line is hidden when Chinese is turned off or that text is
                            // empty.
                            setDismiss(subtitle.enText.isEmpty())
                            views.txtSubtitleCn.setDismiss(!sceneModel.showChinese || subtitle.cnText.isEmpty())
                        }
                    }
                }
            }
        }.recycle(disposablesMain)

        // With no data yet, playback waits for the loaded state; otherwise it starts after 100 ms
        // through delayedStartPlay.
        if (sceneModel.isEmpty()) {
            sceneModel.subscribeLoaderState { state ->
                if(state == RequestModel.LoaderState.loaded){
                    startPlay()
                }
            }.recycle(disposablesMain)
        } else {
            views.root.postDelayed(delayedStartPlay, 100)
        }
    }

    open fun startPlay(){
        // In cover mode the user's work URL is used, and the resource's videoUrl when there is
        // none.
        videoPlayerMgr.newSource(
            VideoExoResource(
                if(playCover) (sceneModel.sceneData.userWork?.url ?: sceneModel.sceneData.resource.videoUrl)
                else sceneModel.sceneData.resource.videoUrl,
                sceneModel.sceneData.resourceId,
                views.videoPlayer
            )
        )
    }

    override fun sceneDeactivated() {
        // Removing the pending start first stops a quick deactivation from starting playback after
        // the scene has left.
        views.root.removeCallbacks(delayedStartPlay)
        videoPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.stop)
        super.sceneDeactivated()
        reset()
    }

    override fun onPrepared() {
        // The cover image loads when the scene is prepared, before any playing event hides it.
        Picasso.get().load(sceneModel.sceneData.resource.coverImg).into(views.videoCover)
    }

    override fun onEvalModelEvent(event: SceneEvalModel.Event, statement: StatefulSubtitle) {
        if (event == SceneEvalModel.Event.statefulChanged) {
            smoothScrollToSubtitle(statement)
        } else if (event == SceneEvalModel.Event.playStatement) {
            // beginTime is truncated to Int for the player's seek.
            videoPlayerMgr.seekTo(statement.resource.beginTime.toInt())
        } else if (event == SceneEvalModel.Event.playStatementEnd) {
            // Playing a statement to its end moves the model on to the next statement.
            sceneModel.nextStatement()
        } else if (event == SceneEvalModel.Event.playRecorded) {
            // 播放录音
            statement.recordAudio?.let { recordAudio ->
                recordPlayerMgr?.newSource(recordAudio)
            }
        }
    }

    /**
     * Returns true only when the focus moves to a new index; with focus 2, index 2 returns false
     * and does nothing, while index 3 sets focus 3, emits playStatement if toPlay, and returns
     * true.
     */
    protected fun smoothScrollToSubtitle(subtitle: StatefulSubtitle, toPlay: Boolean = true): Boolean {
        if (focusSubtitleIndex != subtitle.index) {
            focusSubtitleIndex = subtitle.index
            if(toPlay){
                sceneModel.nextEvent(SceneEvalModel.Event.playStatement)
            }
            return true
        }
        return false
    }
}
