/*
 * Plays a scene's video and keeps its seek bar, cover image, title bar and subtitle list in step
 * with the shared player. On activation it listens to play events, keeping only those for this
 * scene's resource id, and starts playback once the model has loaded or after a 100 ms post.
 * Deactivation cancels that pending start and sends a stop event. onPrepared resets the views,
 * loads the cover and binds the statements to the adapter. Evaluation events from the model seek
 * the player, advance the statement or play a recording, and focusSubtitleIndex stops repeated
 * scrolls to the same subtitle.
 */
package com.quaratro.aienglish.application.home.scenes

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.picasso.Picasso
import com.quaratro.aienglish.application.data.VideoExoResource
import com.quaratro.aienglish.application.data.stateful.StatefulSubtitle
import com.quaratro.aienglish.application.home.adapter.MediaSubtitleAdapter
import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel
import com.quaratro.aienglish.application.home.models.scene.SceneVideoModel
import com.quaratro.aienglish.application.models.app.MediaExoPlayer
import com.quaratro.aienglish.application.models.base.MediaPlayerMgr
import com.quaratro.aienglish.application.models.base.RequestModel
import com.quaratro.aienglish.components.activity.ZPPageActivity
import com.quaratro.aienglish.components.popup.common.PopupToast
import com.quaratro.aienglish.databinding.SceneMediaVideoBinding
import com.quaratro.aienglish.utils.ZPUtils
import com.quaratro.aienglish.utils.extension.fadeIn
import com.quaratro.aienglish.utils.extension.fadeOut
import com.quaratro.aienglish.utils.extension.fadeOutElseIn
import com.quaratro.aienglish.utils.extension.recycle
import com.quaratro.aienglish.utils.extension.setDismiss
import com.quaratro.aienglish.utils.extension.toTimeStr

open class SceneVideo : EvalScene<SceneVideoModel, StatefulSubtitle> {
    /**
     * When true, startPlay prefers the user work url over the resource video url, and the flag is
     * also passed to the subtitle adapter.
     */
    val playCover: Boolean
    /**
     * Receives the overlay's visibility, but only after the scene has been activated.
     */
    val playOverlayListener: ((Boolean) -> Unit)?

    protected val allowFullscreen: Boolean
    /**
     * This player is shared, which is why play events are filtered by resource id before they are
     * used.
     */
    protected val videoPlayerMgr: MediaExoPlayer
    /**
     * True while the user holds the seek bar thumb, so that playing events do not move the thumb
     * under the finger.
     */
    protected var isDragSeekBar = false
    protected lateinit var views: SceneMediaVideoBinding
    /**
     * Built lazily so that playCover is read after the constructor body has assigned it; an eager
     * initializer would run before that assignment.
     */
    protected open val mediaSubtitleAdapter: MediaSubtitleAdapter by lazy { MediaSubtitleAdapter(playCover = playCover) }
    /**
     * -1 means no subtitle has focus, so after a reset the first subtitle reached always takes
     * focus.
     */
    protected var focusSubtitleIndex = -1
    /**
     * Kept as one instance so that sceneDeactivated can remove exactly this callback.
     */
    private val delayedStartPlay = Runnable { startPlay() }

    constructor(
        sceneModel: SceneVideoModel,
        videoPlayerMgr: MediaExoPlayer,
        allowFullscreen: Boolean = false,
        playCover: Boolean = false,
        playOverlayListener: ((Boolean) -> Unit)? = null
    ) : super(sceneModel) {
        this.allowFullscreen = allowFullscreen
        this.videoPlayerMgr = videoPlayerMgr
        this.playCover = playCover
        this.playOverlayListener = playOverlayListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        if (activity == null) throw IllegalStateException("Activity cannot be null")
        return SceneMediaVideoBinding.inflate(inflater, container, false).also {
            views = it
            (activity as? ZPPageActivity)?.apply {
                views.mediaTitle.root.apply {
                    setPadding(paddingLeft, statusBarHeight, paddingRight, paddingBottom)
                }
            }
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mediaSubtitleAdapter.setOnItemClick {
            // The clicked position is used as an index into statements, so the adapter's order
            // must match the model's statement list.
            videoPlayerMgr.seekTo(sceneModel.statements[it].resource.beginTime.toInt())
        }
        views.seekBarArea.apply {
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, p: Int, fromUser: Boolean) {
                    // Only user drags update the time text here; programmatic progress changes set
                    // txtNow in the playing branch.
                    if (fromUser) this@apply.txtNow.text =
                        ZPUtils.timeDuration(p)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    isDragSeekBar = true
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    isDragSeekBar = false
                    // Seeks once on release rather than on every progress change during the drag.
                    videoPlayerMgr.seekTo(seekBar.progress)

                }
            })
        }
        views.mediaArea.root.setOnClickListener {
            views.mediaArea.videoOverlay.showing()
        }
        views.mediaTitle.title.apply {
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
        views.mediaTitle.btnRightImg.apply {
            // Image level 1 marks translation as shown and level 0 as hidden; the click flips the
            // model flag and then updates both the icon and the adapter.
            setImageLevel(if (sceneModel.showChinese) 1 else 0)
        }.setOnClickListener {
            sceneModel.showChinese = !sceneModel.showChinese
            views.mediaTitle.btnRightImg.setImageLevel(if (sceneModel.showChinese) 1 else 0)
            mediaSubtitleAdapter.switchTranslate(sceneModel.showChinese, views.subtitleLister, true)

        }
        views.mediaArea.videoOverlay.apply {
            setOnVisibleChanged {
                // Before activation, visibility changes (such as those caused by reset) neither
                // move the title bar nor reach playOverlayListener.
                if (hasActivated) {
                    this@SceneVideo.views.mediaTitle.root.fadeOutElseIn(!it)
                    playOverlayListener?.invoke(it)
                }
            }
            setOnClickListener {
                dismiss {}
            }
            views.imgPlay.setOnClickListener {
                videoPlayerMgr.playOrPause()
            }
            // Without fullscreen the button is dismissed; with it, a tap forces landscape
            // orientation.
            if (!allowFullscreen) {
                views.btnFullscreen.setDismiss(true)
            } else {
                views.btnFullscreen.setOnClickListener {
                    requireActivity().requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
        }
        // Puts the views into their blank state before the base class handles view creation.
        reset()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Called on view creation and again in onPrepared, so every new set of data starts with no
     * focus, zero progress, a "--:--" time, the cover shown and the overlay and title hidden.
     */
    private fun reset() {
        focusSubtitleIndex = -1
        views.apply {
            seekBarArea.apply {
                seekBar.progress = 0
                txtNow.text = "--:--"
            }
            mediaArea.apply {
                videoCover.fadeIn()
                videoOverlay.dismiss()
            }
            mediaTitle.apply {
                root.fadeOut()
                title.text = sceneModel.sceneData.name
            }
            mediaSubtitleAdapter.cleanFocus(subtitleLister)
        }
    }

    override fun sceneActivated(byUser: Boolean) {
        super.sceneActivated(byUser)
        videoPlayerMgr.subscribePlayEvent { playEvent ->
            if (playEvent.resourceId != sceneModel.sceneData.resourceId) return@subscribePlayEvent
            views.mediaArea.videoOverlay.stateForPlayerEvent(playEvent)
            when (playEvent) {
                MediaPlayerMgr.PlayEvent.preparing, MediaPlayerMgr.PlayEvent.idle ->
                    views.mediaArea.videoCover.fadeIn()
                MediaPlayerMgr.PlayEvent.playing -> {
                    // The model's duration is updated even while the user drags; only the seek bar
                    // widgets are left alone.
                    sceneModel.updateDuration(playEvent.duration, playEvent.maxDuration)
                    views.mediaArea.videoCover.fadeOut()
                    if (!isDragSeekBar) views.seekBarArea.apply {
                        seekBar.progress = playEvent.duration
                        seekBar.max = playEvent.maxDuration
                        txtNow.text = playEvent.duration.toTimeStr
                        txtMax.text = playEvent.maxDuration.toTimeStr
                    }
                    // Finds the subtitle at the current position and focuses it with toPlay false,
                    // because the video is already playing there and must not be sent back to the
                    // statement start.
                    sceneModel.sceneData.lyricOf(playEvent.duration)?.apply {
                        smoothScrollToSubtitle(this, false)
                    }

                }
                MediaPlayerMgr.PlayEvent.prepared -> {
                    // At prepared, only the maximum and the labels are set; the model's position
                    // is recorded as 0.
                    views.seekBarArea.apply {
                        seekBar.max = playEvent.maxDuration
                        txtNow.text = playEvent.duration.toTimeStr
                        txtMax.text = playEvent.maxDuration.toTimeStr
                    }
                    sceneModel.updateDuration(0, playEvent.maxDuration)
                }
                MediaPlayerMgr.PlayEvent.end -> {
                    sceneModel.playEnd(playEvent.resourceId)
                }
                else -> {}
            }
        }.recycle(disposablesMain)
        // An empty model waits for the loaded state before playing. Otherwise the start is posted
        // 100 ms later, and a deactivation within that window cancels it.
        if (sceneModel.isEmpty()) sceneModel.subscribeLoaderState {
            if (it == RequestModel.LoaderState.loaded) startPlay()
        }.recycle(disposablesMain)
        else views.root.postDelayed(delayedStartPlay, 100)
    }

    /**
     * With playCover and a user work whose url is non-null, that url plays; otherwise, and always
     * when playCover is false, the resource's video url plays.
     */
    open fun startPlay() {
        videoPlayerMgr.newSource(
            VideoExoResource(
                url =
                if (playCover) sceneModel.sceneData.userWork?.url
                    ?: sceneModel.sceneData.resource.videoUrl
                else sceneModel.sceneData.resource.videoUrl,
                resourceId = sceneModel.sceneData.resourceId,
                container = views.mediaArea.videoPlayer
            )
        )
    }

    override fun sceneDeactivated() {
        views.root.removeCallbacks(delayedStartPlay)
        videoPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.stop)
        super.sceneDeactivated()
    }

    override fun onPrepared() {
        reset()
        Picasso.get().load(sceneModel.sceneData.resource.coverImg)
            .into(views.mediaArea.videoCover)
        mediaSubtitleAdapter.switchTranslate(sceneModel.showChinese, views.subtitleLister)
        mediaSubtitleAdapter.setSubtitles(sceneModel.statements.toTypedArray())
        views.subtitleLister.adapter = mediaSubtitleAdapter
    }

    override fun onEvalModelEvent(event: SceneEvalModel.Event, statement: StatefulSubtitle) {
        when (event) {
            SceneEvalModel.Event.statefulChanged -> {
                smoothScrollToSubtitle(statement, true)
            }
            SceneEvalModel.Event.playStatement -> {
                // When the event carries toast text, the seek runs in the toast's callback. With
                // no text, it seeks at once.
                if (event.toast.isNotEmpty()) PopupToast.show(
                    childFragmentManager,
                    event.toast
                ) {
                    videoPlayerMgr.seekTo(statement.resource.beginTime.toInt())
                }
                else videoPlayerMgr.seekTo(statement.resource.beginTime.toInt())
            }
            SceneEvalModel.Event.playStatementEnd -> {
                // The end of a statement's playback advances the model to the next statement.
                sceneModel.nextStatement()
            }
            SceneEvalModel.Event.playRecorded -> {
                // Plays only when both a recording and a record player exist.
                statement.recordAudio?.apply { recordPlayerMgr?.newSource(this) }
            }
            else -> {}
        }
    }

    /**
     * Returns true only when focus moves. With focus on 3, a subtitle of index 3 does nothing and
     * returns false. Index 4 moves focus to 4 and, when toPlay is true, raises playStatement on
     * the model.
     */
    protected open fun smoothScrollToSubtitle(subtitle: StatefulSubtitle, toPlay: Boolean = true): Boolean {
        if (focusSubtitleIndex != subtitle.index) {
            focusSubtitleIndex = subtitle.index
            mediaSubtitleAdapter.requestFocus(subtitle.index, views.subtitleLister)
            if (toPlay) sceneModel.nextEvent(SceneEvalModel.Event.playStatement)
            return true
        }
        return false
    }


}
