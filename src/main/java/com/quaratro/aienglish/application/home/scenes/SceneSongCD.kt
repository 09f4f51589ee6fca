/*
 * Plays a song scene's audio through a shared player and reflects playback in a seek bar, play
 * button, slowly turning cover image and auto-focused lyric list. View setup wires the seek bar,
 * play button and translation toggle, then calls reset. sceneActivated subscribes to player events
 * for this scene's resource id and starts playback, either when the model finishes loading or
 * after a 100 ms post. sceneDeactivated cancels that post, stops the player and resets the views.
 * focusSubtitleIndex is shared by the playback ticks and the evaluation events, so a lyric is only
 * re-focused when its index changes.
 */
package com.quaratro.aienglish.application.home.scenes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.picasso.Picasso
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
import com.quaratro.aienglish.databinding.SceneMediaSongBinding
import com.quaratro.aienglish.server.thrift.Song
import com.quaratro.aienglish.utils.ZPUtils
import com.quaratro.aienglish.utils.extension.recycle
import com.quaratro.aienglish.utils.extension.toTimeStr

/**
 * playCover is passed to the subtitle adapter and also decides in startPlay whether the user's own
 * recording is played instead of the song audio.
 */
open class SceneSongCD(
    sceneModel: SceneSongModel,
    protected val songPlayerMgr: MediaExoPlayer,
    val playCover: Boolean = false
) : EvalScene<SceneSongModel, StatefulSubtitle>(sceneModel) {

	protected lateinit var views: SceneMediaSongBinding

	protected open val mediaSubtitleAdapter = MediaSubtitleAdapter(
		playCover = playCover
	)

	/**
	 * True while the user holds the seek bar thumb; playing ticks then leave the bar, time labels
	 * and play icon alone so they don't jump under the finger.
	 */
	var isDragSeekBar = false

	/**
	 * Kept as one instance so the removeCallbacks call in sceneDeactivated cancels the same
	 * Runnable that sceneActivated posted.
	 */
	private val delayedStartPlay = Runnable { startPlay() }

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): ConstraintLayout {
		val activity = activity ?: error("Activity cannot be null")
		views = SceneMediaSongBinding.inflate(inflater).apply {
			(activity as? ZPPageActivity)?.let { activity ->
				mediaTitle.root.apply {
					// Only ZPPageActivity hosts get the status bar height as top padding on the
					// title bar; other hosts keep the inflated padding.
					setPadding(paddingLeft, activity.statusBarHeight, paddingRight, paddingBottom)
				}
			}
		}
		return views.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		mediaSubtitleAdapter.setOnItemClick { index ->
			val phrase = sceneModel.statements[index].resource
			// The clicked index is used directly on statements, so the adapter's order must match
			// the array given to setSubtitles in onPrepared.
			songPlayerMgr.seekTo(phrase.beginTime.toInt())
		}
		views.seekBarArea.apply {
			seekBar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener{
				override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
					if(fromUser){
						// Only user drags write the label here; progress set from playing events
						// updates txtNow itself.
						txtNow.text = ZPUtils.timeDuration(progress)
					}
				}

				override fun onStartTrackingTouch(seekBar: SeekBar) {
					isDragSeekBar = true
				}

				override fun onStopTrackingTouch(seekBar: SeekBar) {
					isDragSeekBar = false
					// Seeking happens once on release rather than on every progress change during
					// the drag.
					songPlayerMgr.seekTo(seekBar.progress)
				}
			})
		}

		views.mediaArea.btnPlay.setOnClickListener{
			songPlayerMgr.playOrPause()
		}

		views.mediaTitle.apply {
			btnRightImg.setImageLevel(if(sceneModel.showChinese) 1 else 0)
			btnRightImg.setOnClickListener{
				sceneModel.showChinese = !sceneModel.showChinese
				btnRightImg.setImageLevel(if(sceneModel.showChinese) 1 else 0)
				mediaSubtitleAdapter.switchTranslate(sceneModel.showChinese, views.subtitleLister, true)
			}
		}
		reset()
		super.onViewCreated(view, savedInstanceState)
	}

	/**
	 * -1 matches no subtitle index, so the first lyric reached after a reset is always focused.
	 */
	private var focusSubtitleIndex = -1
	private fun reset(){
		focusSubtitleIndex = -1
		mediaSubtitleAdapter.cleanFocus(views.subtitleLister);
		views.apply {
			mediaTitle.title.text = sceneModel.sceneData.name
			mediaArea.btnPlay.setImageLevel(0)
			seekBarArea.apply {
				seekBar.progress = 0
				txtNow.text = 0.toTimeStr
			}
		}
	}

	override fun sceneActivated(byUser: Boolean) {
		super.sceneActivated(byUser)
		songPlayerMgr.subscribePlayEvent {event ->
			if(event.resourceId != sceneModel.sceneData.resourceId) return@subscribePlayEvent
			// Pausing and stopping both switch the button back to image level 0.
			if(event == MediaPlayerMgr.PlayEvent.pausing || event == MediaPlayerMgr.PlayEvent.stopped){
				views.mediaArea.btnPlay.setImageLevel(0)
			} else if(event == MediaPlayerMgr.PlayEvent.end){
				views.mediaArea.btnPlay.setImageLevel(0)
				sceneModel.playEnd(event.resourceId)
			} else if(event == MediaPlayerMgr.PlayEvent.playing){
				// The model receives the position on every tick, even while the user is dragging.
				sceneModel.updateDuration(event.duration, event.maxDuration)
				if(!isDragSeekBar){
					views.mediaArea.btnPlay.setImageLevel(1)
					views.seekBarArea.apply {
						seekBar.progress = event.duration
						txtNow.text = event.duration.toTimeStr

						seekBar.max = event.maxDuration
						txtMax.text = event.maxDuration.toTimeStr
					}
				}

				// Spin the CD cover a little on every playing tick
				views.mediaArea.cdCover.apply{
					// Each tick adds 0.1 degree to the current rotation, so 100 ticks turn the
					// cover by 10 degrees.
					setRotation(rotation + 0.1f)
				}

				// lyricOf can return null for the current position; focus then stays on the last
				// lyric.
				val lyricPiece = sceneModel.sceneData.lyricOf(event.duration)
				lyricPiece?.let { lyric ->
					smoothScrollToSubtitle(lyric)
				}
			}
		}.recycle(disposablesMain)
		// An empty model defers playback until its loader reports loaded and ignores every other
		// state; otherwise playback starts after a 100 ms post.
		if(sceneModel.isEmpty()) sceneModel.subscribeLoaderState { state ->
			when (state) {
				RequestModel.LoaderState.loaded -> {
					startPlay()
				}
				else -> {}
			}
		}.recycle(disposablesMain)
		else {
			views.root.postDelayed(delayedStartPlay, 100);
		}
	}

	fun startPlay(){
		val source = MediaResource((if(playCover){
			// The user's work URL is used only if userWork and its url are both non-null;
			// otherwise the song audio is used.
			sceneModel.sceneData.userWork?.url ?: sceneModel.sceneData.resource.audioUrl
		}else{
			sceneModel.sceneData.resource.audioUrl
		}), sceneModel.sceneData.resourceId)
		songPlayerMgr.newSource(source)
	}

	override fun sceneDeactivated() {
		views.root.removeCallbacks(delayedStartPlay)
		// The stop goes through the player's event stream, then after super runs, reset returns
		// the views to zero and clears the lyric focus.
		songPlayerMgr.nextEvent(MediaPlayerMgr.PlayEvent.stop)
		super.sceneDeactivated()
		reset()
	}

	override fun onPrepared() {
		// Throws ClassCastException if the scene resource is not a Song.
		val song = sceneModel.sceneData.resource as Song
		Picasso.get().load(song.coverImg).into(views.mediaArea.cdCover)
		mediaSubtitleAdapter.switchTranslate(sceneModel.showChinese, views.subtitleLister)
		mediaSubtitleAdapter.setSubtitles(sceneModel.statements.toTypedArray())
		views.subtitleLister.adapter = mediaSubtitleAdapter
	}

	override fun onEvalModelEvent(event: SceneEvalModel.Event, statement: StatefulSubtitle) {
		if(event == SceneEvalModel.Event.statefulChanged) {
			smoothScrollToSubtitle(statement)
		} else if(event == SceneEvalModel.Event.playStatement){
			// With a toast message, the seek waits for the toast callback instead of happening at
			// once.
			if(event.toast.isNotEmpty()) {
				PopupToast.show(childFragmentManager, event.toast) {
					songPlayerMgr.seekTo(statement.resource.beginTime.toInt())
				}
			} else {
				songPlayerMgr.seekTo(statement.resource.beginTime.toInt())
			}
		} else if (event == SceneEvalModel.Event.playStatementEnd) {
			sceneModel.nextStatement()
		} else if(event == SceneEvalModel.Event.playRecorded){
			val audio = statement.recordAudio ?: return
			// Statements without a recording do nothing, and the call is skipped when
			// recordPlayerMgr is null.
			recordPlayerMgr?.newSource(audio)
		}
	}

	protected open fun smoothScrollToSubtitle(subtitle: StatefulSubtitle, toPlay:Boolean = false): Boolean{
		// Returns true only when focus moves: with focus on 3, subtitle 3 returns false, while
		// subtitle 4 focuses row 4 and, if toPlay is set, emits playStatement.
		if(focusSubtitleIndex != subtitle.index) {
			focusSubtitleIndex = subtitle.index
			views.apply {
				mediaSubtitleAdapter.requestFocus(subtitle.index, subtitleLister)
				if(toPlay) sceneModel.nextEvent(SceneEvalModel.Event.playStatement)
			}
			return true
		}
		return false
	}

}
