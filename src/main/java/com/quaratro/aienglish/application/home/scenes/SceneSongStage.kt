/*
 * Plays a song's audio through the passed-in player manager and keeps a seek bar and a subtitle
 * list in step with its play events. onCreateView inflates the binding; onViewCreated wires the
 * subtitle taps, seek bar and translate button, then resets. sceneActivated subscribes to play
 * events for this scene's resource and starts playback, either once the model reports loaded or
 * after a 100 ms delay. sceneDeactivated cancels any pending start, sends stop and resets.
 * focusSubtitleIndex is shared by reset and smoothScrollToSubtitle, so a subtitle that is already
 * focused is not focused again.
 */
package com.quaratro.aienglish.application.home.scenes

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.quaratro.aienglish.application.data.MediaResource
import com.quaratro.aienglish.application.data.stateful.StatefulSubtitle
import com.quaratro.aienglish.application.home.adapter.MediaSubtitleAdapter
import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel
import com.quaratro.aienglish.application.home.models.scene.SceneSongModel
import com.quaratro.aienglish.application.models.app.MediaExoPlayer
import com.quaratro.aienglish.application.models.base.MediaPlayerMgr
import com.quaratro.aienglish.application.models.base.RequestModel
import com.quaratro.aienglish.components.activity.ZPPageActivity
import com.quaratro.aienglish.components.popup.common.PopupToast
import com.quaratro.aienglish.databinding.SceneMediaSongEvalBinding
import com.quaratro.aienglish.utils.ZPUtils
import com.quaratro.aienglish.utils.extension.recycle
import com.quaratro.aienglish.utils.extension.setHidden
import com.quaratro.aienglish.utils.extension.toTimeStr

/**
 * When playCover is true, startPlay prefers the user's own recording URL over the resource audio.
 */
open class SceneSongStage(sceneModel: SceneSongModel,
                          protected val songPlayerMgr: MediaExoPlayer, val playCover: Boolean = false) :
        EvalScene<SceneSongModel, StatefulSubtitle>(sceneModel) {

    /**
     * Assigned only in onCreateView, so reading it before the view exists throws.
     */
    protected lateinit var views: SceneMediaSongEvalBinding
        private set
    /**
     * True while the user drags the thumb, so playing events do not pull the thumb back to the
     * playback position.
     */
    protected var isDragSeekBar = false
    protected open val mediaSubtitleAdapter = MediaSubtitleAdapter(playCover = playCover)
    /**
     * -1 means no subtitle is focused; any real subtitle index differs, so the first lyric always
     * gets focused.
     */
    protected var focusSubtitleIndex = -1
    /**
     * Held as one instance so that removeCallbacks in sceneDeactivated cancels exactly the start
     * posted in sceneActivated.
     */
    private val delayedStartPlay = Runnable { startPlay() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        // The view is returned only when an activity exists; otherwise control falls through to
        // the throw.
        activity?.also { activity ->
            views = SceneMediaSongEvalBinding.inflate(inflater, container, false);
            (activity as? ZPPageActivity)?.also { pageActivity ->
                views.mediaTitle.root.apply {
                    // Moves the title bar down by the status bar height, but only inside a
                    // ZPPageActivity.
                    setPadding(paddingLeft, pageActivity.statusBarHeight, paddingRight, paddingBottom)
                }
            }
            return views.root
        }
        throw IllegalStateException("Activity cannot be null")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A tapped row's index is used directly into sceneModel.statements, so the adapter rows
        // must follow that list's order.
        mediaSubtitleAdapter.setOnItemClick { index ->
            songPlayerMgr.seekTo(sceneModel.statements[index].resource.beginTime.toInt())
        }
        views.mediaTitle.also {
            it.title.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            it.btnRightImg.setHidden(true)
        }
        views.seekBarArea.also { area ->
            area.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Only user drags update the label here; programmatic progress changes set the
                    // text themselves in the play-event handler.
                    if (fromUser) {
                        area.txtNow.text = ZPUtils.timeDuration(progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    isDragSeekBar = true
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    isDragSeekBar = false
                    // Seeking happens once, on release, not on every progress change during the
                    // drag.
                    songPlayerMgr.seekTo(seekBar.progress)
                }
            })
        }
        // Image level 1 marks the translation as shown, 0 as hidden.
        views.btnTranslate.setImageLevel(if (sceneModel.showChinese) 1 else 0)
        views.btnTranslate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(button: View) {
                sceneModel.showChinese = !sceneModel.showChinese
                views.btnTranslate.setImageLevel(if (sceneModel.showChinese) 1 else 0)
                val showChinese = sceneModel.showChinese
                mediaSubtitleAdapter.switchTranslate(showChinese, views.subtitleLister, true)
            }

        })
        reset()
        super.onViewCreated(view, savedInstanceState)
    }


    /**
     * Shared by onViewCreated and sceneDeactivated: clears focus, restores the title and puts the
     * seek bar and time label back to zero.
     */
    private fun reset() {
        focusSubtitleIndex = -1
        mediaSubtitleAdapter.cleanFocus(views.subtitleLister)
        views.mediaTitle.title.text = sceneModel.sceneData.name
        views.seekBarArea.also { area ->
            area.seekBar.progress = 0
            area.txtNow.text = 0.toTimeStr
        }
    }


    override fun sceneActivated(byUser: Boolean) {
        super.sceneActivated(byUser)
        // Events whose resourceId is not this scene's are dropped before any handling.
        songPlayerMgr.subscribePlayEvent { event ->
            if (event.resourceId != sceneModel.sceneData.resourceId) return@subscribePlayEvent
            if (event == MediaPlayerMgr.PlayEvent.end) {
                this.sceneModel.playEnd(event.resourceId)
            } else if (event == MediaPlayerMgr.PlayEvent.prepared) {
                // On prepared, the seek bar range becomes the track length and the model's
                // position is set to 0 of that length.
                views.seekBarArea.also { area ->
                    area.seekBar.max = event.maxDuration
                    area.txtNow.text = event.duration.toTimeStr
                    area.txtMax.text = event.maxDuration.toTimeStr
                }
                this.sceneModel.updateDuration(0, event.maxDuration)
            } else if (event == MediaPlayerMgr.PlayEvent.playing) {
                // The model is updated on every playing event, while the seek bar and labels are
                // updated only when no drag is in progress.
                this.sceneModel.updateDuration(event.duration, event.maxDuration)
                if (!isDragSeekBar) {
                    views.seekBarArea.also { area ->
                        area.seekBar.progress = event.duration
                        area.txtNow.text = event.duration.toTimeStr
                        area.seekBar.max = event.maxDuration
                        area.txtMax.text = event.maxDuration.toTimeStr
                    }
                }
                // lyricOf picks the subtitle for the current position; scrolling is skipped inside
                // smoothScrollToSubtitle if that subtitle is already focused.
                sceneModel.sceneData.lyricOf(event.duration)?.also { lyricNext ->
                    smoothScrollToSubtitle(lyricNext)
                }
            }
        }.recycle(disposablesMain)

        // Without loaded data, playback waits until the loader reaches loaded; otherwise it is
        // posted on the root view with a 100 ms delay.
        if (sceneModel.isEmpty())
            sceneModel.subscribeLoaderState { newState ->
                if (
                        newState == RequestModel.LoaderState.loaded)
                    startPlay()
            }.recycle(disposablesMain)
        else {
            views.root.postDelayed(delayedStartPlay, 100)
        }
    }

    open fun startPlay() {
        songPlayerMgr.newSource(
                MediaResource(
                        if (playCover) {
                            // Example: with playCover true and a userWork whose url is null, the
                            // resource audioUrl is used, just as when userWork itself is null.
                            sceneModel.sceneData.userWork?.let { userWork ->
                                userWork.url ?: sceneModel.sceneData.resource.audioUrl
                            } ?: sceneModel.sceneData.resource.audioUrl
                        } else {
                            sceneModel.sceneData.resource.audioUrl
                        }, sceneModel.sceneData.resourceId))
    }

    override fun sceneDeactivated() {
        // The pending start is cancelled before stop is sent, so a delayed startPlay cannot fire
        // after the scene is left.
        views.root.removeCallbacks(delayedStartPlay)
        songPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.stop)
        super.sceneDeactivated()
        reset()
    }


    override fun onPrepared() {
        val showChinese = sceneModel.showChinese
        // The translate mode is set before the subtitles and adapter are attached.
        mediaSubtitleAdapter.switchTranslate(showChinese, views.subtitleLister)
        mediaSubtitleAdapter.setSubtitles(sceneModel.statements.toTypedArray())
        views.subtitleLister.adapter = mediaSubtitleAdapter
    }

    override fun onEvalModelEvent(event: SceneEvalModel.Event, statement: StatefulSubtitle) {
        if (event == SceneEvalModel.Event.statefulChanged) {
            smoothScrollToSubtitle(statement, true)
        } else if (event == SceneEvalModel.Event.playStatement) {
            // With a non-empty toast, the seek to the statement start runs in the toast's callback
            // instead of at once.
            if (event.toast.isNotEmpty()) {
                PopupToast.show(this.childFragmentManager, event.toast) {
                    songPlayerMgr.seekTo(statement.resource.beginTime.toInt())
                }
            } else {
                songPlayerMgr.seekTo(statement.resource.beginTime.toInt())
            }
        } else if (event == SceneEvalModel.Event.playStatementEnd) {
            // When a statement finishes playing, the model moves on to the next one.
            sceneModel.nextStatement()
        } else if (event == SceneEvalModel.Event.playRecorded) {
            val audio = statement.recordAudio
            // Nothing is played when the statement has no recorded audio or recordPlayerMgr is
            // null.
            if (audio != null)
                recordPlayerMgr?.let { playMgr ->
                    playMgr.newSource(audio)
                }
        }
    }

    /**
     * Returns true only when focus moved to a new subtitle; with toPlay set it also sends
     * playStatement to the model, and that is not sent when the subtitle was already focused.
     */
    protected open fun smoothScrollToSubtitle(subtitle: StatefulSubtitle, toPlay: Boolean = false): Boolean {
        if (focusSubtitleIndex != subtitle.index) {
            focusSubtitleIndex = subtitle.index
            mediaSubtitleAdapter.requestFocus(subtitle.index, views.subtitleLister)
            if (toPlay)
                sceneModel.nextEvent(SceneEvalModel.Event.playStatement)
            return true
        }
        return false
    }
}
