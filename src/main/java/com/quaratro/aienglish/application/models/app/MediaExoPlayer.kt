/*
 * Drives one ExoPlayer from two streams. A resource pushed into sourceSubject resets the playback
 * state, attaches a PlayerView for video resources, loads the URL (through PrefetchManager unless
 * it is a file URL) and prepares it. The player's state listener turns idle, buffering, ready and
 * ended into events on playEventSubject. On READY it starts playback and a progress ticker unless
 * cancelAnything is set. Play, pause and stop commands arrive as events on that same subject and
 * are dispatched to the private methods, so playOrPause, pauseOrDo and seekTo act by emitting
 * events. The companion plays short raw resources on a separate MediaPlayer.
 */
package com.quaratro.aienglish.application.models.app

import android.content.Context
import android.media.MediaPlayer
import android.util.Log
import android.view.ViewGroup
import android.webkit.URLUtil
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.quaratro.aienglish.application.data.MediaResource
import com.quaratro.aienglish.application.data.VideoExoResource
import com.quaratro.aienglish.application.models.base.MediaPlayerMgr
import com.quaratro.aienglish.utils.extension.onMain
import com.quaratro.aienglish.utils.extension.recycle
import com.quaratro.aienglish.utils.extension.removeFromParent
import com.quaratro.aienglish.utils.media.PrefetchManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MediaExoPlayer(context: Context) : MediaPlayerMgr<MediaResource>() {

    internal val exoPlayer: SimpleExoPlayer = SimpleExoPlayer.Builder(context).build()
    /**
     * Ticker subscription that emits playing events. It is disposed on each new source and before
     * every new ticker, so each READY leaves at most one ticker running.
     */
    internal var progressObserver: Disposable? = null
    /**
     * Subscriptions passed to recycle. release disposes all of them and then empties the list.
     */
    internal val disposables = mutableListOf<Disposable>()
    /**
     * Resource whose id fills the events. play() re-emits it into sourceSubject to rebuild the
     * player after an IllegalStateException.
     */
    internal var currentSource: MediaResource? = null
    /**
     * Tags keyed by resourceId, written by newSource. A repeated id overwrites its tag, and
     * nothing here removes entries.
     */
    internal val sourceTags = mutableMapOf<String, String>()
    /**
     * False from each new source until its first STATE_READY. It gates the prepared event and
     * decides whether play() may call play or prepare. stop() clears it when stopping fails.
     */
    var isSourcePrepared = false
        private set
    /**
     * Set by pause and stop, cleared by play and by a new source. While it is true, READY only
     * records preparation and returns, so a pause requested during buffering is not undone by
     * auto-start.
     */
    internal var cancelAnything = false
    /**
     * Exists only for VideoExoResource sources. It is detached from its parent on the next source
     * and on release.
     */
    private var playerView: PlayerView? = null

    init {
        Log.d(MediaExoPlayer::class.simpleName, "Create thread => ${Thread.currentThread().name}")

        exoPlayer.addListener(object : Player.EventListener {
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    Player.STATE_IDLE -> {
                        Log.d(
                            MediaExoPlayer::class.simpleName, "onPlaybackStateChanged => STATE_IDLE($state)"
                        )
                        playEventSubject.onNext(PlayEvent.idle.apply {
                            resourceId = currentSource?.resourceId
                            tag = sourceTags[resourceId]
                        })
                    }
                    Player.STATE_BUFFERING -> {
                        Log.d(
                            MediaExoPlayer::class.simpleName,
                            "onPlaybackStateChanged => STATE_BUFFERING($state)"
                        )
                        playEventSubject.onNext(PlayEvent.buffering.apply {
                            resourceId = currentSource?.resourceId
                            tag = sourceTags[resourceId]
                        })
                    }
                    Player.STATE_READY -> {
                        Log.d(
                            MediaExoPlayer::class.simpleName,
                            "onPlaybackStateChanged => STATE_READY($state)"
                        )
                        // Only the first READY of a source is its prepared event.
                        if (!isSourcePrepared) playEventSubject.onNext(PlayEvent.prepared.apply {
                            resourceId = currentSource?.resourceId
                            maxDuration = exoPlayer.duration.toInt()
                            tag = sourceTags[resourceId]
                        })
                        // Set after the check, so a later READY (for example after rebuffering
                        // from a seek) skips prepared but still resumes, emits start and restarts
                        // the ticker.
                        isSourcePrepared = true

                        if (cancelAnything) {
                            return
                        }

                        exoPlayer.play()
                        playEventSubject.onNext(PlayEvent.start.apply {
                            resourceId = currentSource?.resourceId
                            maxDuration = exoPlayer.duration.toInt()
                            tag = sourceTags[resourceId]
                        })
                        // Every READY builds a new ticker, so the old one must be disposed first
                        // or they would stack and emit duplicate progress.
                        progressObserver?.dispose()
                        // Report playback progress periodically while playing
                        progressObserver = Observable.interval(32, TimeUnit.MILLISECONDS, Schedulers.computation())
                            .onMain { _ ->
                                if (exoPlayer.isPlaying) {
                                    // Emits only while playing, so ticks during a pause send
                                    // nothing. duration carries the position in ms, for example
                                    // 1500 at one and a half seconds in, while maxDuration is the
                                    // length.
                                    playEventSubject.onNext(PlayEvent.playing.apply {
                                        duration = exoPlayer.currentPosition.toInt()
                                        resourceId = currentSource?.resourceId
                                        maxDuration = exoPlayer.duration.toInt()
                                        tag = sourceTags[resourceId]
                                    })
                                }
                            }
                            .recycle(disposables)
                    }
                    Player.STATE_ENDED -> {
                        Log.d(
                            MediaExoPlayer::class.simpleName,
                            "onPlaybackStateChanged => STATE_ENDED($state)"
                        )

                        playEventSubject.onNext(PlayEvent.end.apply {
                            resourceId = currentSource?.resourceId
                            tag = sourceTags[resourceId]
                        })
                    }
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {

            }
        })

        // Null sources are filtered out. The order is: stop and clear the player, reset flags,
        // swap the view, set the item, emit preparing, then prepare. Setting isSourcePrepared to
        // false here is what lets the next READY count as prepared.
        sourceSubject
            .filter { it != null }
            .onMain { source ->
                exoPlayer.stop(true)
                progressObserver?.dispose()

                currentSource = source
                cancelAnything = false
                isSourcePrepared = false
                // The old view is detached before a new one is added. For non-video sources the
                // field keeps the detached view.
                playerView?.removeFromParent()
                when (source) {
                    is VideoExoResource -> {
                        playerView = PlayerView(context).apply {
                            useController = false
                            player = exoPlayer
                            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        }
                        // The player view fills the container.
                        source.container.addView(
                            playerView,
                            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        )
                    }
                }
                Log.d(
                    MediaExoPlayer::class.simpleName,
                    "sourceSubject#setDataSource => ${source.url}"
                )
                // File URLs are played as given. Any other URL is swapped for PrefetchManager's
                // cached form.
                if (URLUtil.isFileUrl(source.url)) {
                    exoPlayer.setMediaItem(MediaItem.fromUri(source.url))
                } else {
                    exoPlayer.setMediaItem(MediaItem.fromUri(PrefetchManager.cachedUrl(source.url)))
                }
                // Emitted before prepare(), so subscribers see preparing ahead of the buffering
                // and ready events.
                playEventSubject.onNext(PlayEvent.preparing.apply {
                    resourceId = currentSource?.resourceId
                    tag = sourceTags[resourceId]
                })
                exoPlayer.prepare()
            }
            .recycle(disposables)

        // Command dispatch. Only play, pause and stop trigger actions, and every other event
        // passes through without effect.
        playEventSubject
            .onMain {
                when (it) {
                    PlayEvent.play -> play()
                    PlayEvent.pause -> pause()
                    PlayEvent.stop -> stop()
                    else -> {

                    }
                }
            }
            .recycle(disposables)
    }

    override fun newSource(source: MediaResource, tag: String) {
        // The tag is stored before delegating, so it is already present for anything the base
        // class triggers with this source.
        sourceTags[source.resourceId] = tag
        super.newSource(source, tag)
    }

    override fun nextEvent(event: PlayEvent) {
        // Only an empty id is replaced by the current source's id. A null id stays null.
        if (event.resourceId?.isEmpty() == true) {
            event.resourceId = currentSource?.resourceId
        }
        super.nextEvent(event)
    }

    override fun playOrPause() {
        if (exoPlayer.isPlaying) {
            playEventSubject.onNext(PlayEvent.pause.apply {
                resourceId = currentSource?.resourceId
                tag = sourceTags[resourceId]
            })
        } else {
            // At the end, for example position 60000 with duration 60000, it rewinds to 0 before
            // emitting play, so the play command restarts the clip.
            if (exoPlayer.currentPosition >= exoPlayer.duration) {
                exoPlayer.seekTo(0)
            }
            playEventSubject.onNext(PlayEvent.play.apply {
                resourceId = currentSource?.resourceId
                tag = sourceTags[resourceId]
            })
        }
    }

    /**
     * Pauses if playing. Otherwise it runs doing instead of resuming, and emits play only when
     * doing is null.
     */
    override fun pauseOrDo(doing: (() -> Unit)?) {
        if (exoPlayer.isPlaying) {
            playEventSubject.onNext(PlayEvent.pause.apply {
                resourceId = currentSource?.resourceId
                tag = sourceTags[resourceId]
            })
        } else {
            if (doing != null) {
                doing.invoke()
            } else {
                playEventSubject.onNext(PlayEvent.play.apply {
                    resourceId = currentSource?.resourceId
                    tag = sourceTags[resourceId]
                })
            }
        }
    }

    private fun play() {
        try {
            cancelAnything = false
            // An ended player is rewound so play() starts from 0.
            if (exoPlayer.playbackState == Player.STATE_ENDED) {
                exoPlayer.seekTo(0)
            }
            // If not yet prepared, the cleared cancel flag lets STATE_READY start playback once
            // preparation finishes. A stopped player is idle and is prepared again first.
            if (exoPlayer.playbackState == Player.STATE_IDLE && isSourcePrepared) {
                exoPlayer.prepare()
            } else if (isSourcePrepared) {
                exoPlayer.play()
            }
        } catch (e: IllegalStateException) {
            // Recovery re-emits the current source, which rebuilds the player through the
            // sourceSubject handler from scratch.
            sourceSubject.onNext(currentSource)
        }
    }

    private fun pause() {
        try {
            // The flag is set even when nothing is playing, so a READY still pending will not
            // auto-start. pausing is emitted only if playback was actually running.
            cancelAnything = true
            if (exoPlayer.isPlaying) {
                exoPlayer.pause()
                playEventSubject.onNext(PlayEvent.pausing.apply {
                    resourceId = currentSource?.resourceId
                    tag = sourceTags[resourceId]
                })
            }
        } catch (e: IllegalStateException) {
        }
    }

    override fun seekTo(milliseconds: Int, autoPlay: Boolean) {
        try {
            // Positions outside 0..duration are ignored, for example 90000 on a 60000 ms clip.
            // autoPlay still emits play afterward.
            if (milliseconds >= 0 && milliseconds <= exoPlayer.duration) {
                exoPlayer.seekTo(milliseconds.toLong())
            }
            if (!exoPlayer.isPlaying && autoPlay) {
                playEventSubject.onNext(PlayEvent.play.apply {
                    resourceId = currentSource?.resourceId
                    tag = sourceTags[resourceId]
                })
            }
        } catch (e: IllegalStateException) {

        }
    }

    private fun stop() {
        try {
            // The player is stopped only while playing, and stopped is emitted only then. A
            // stopped player goes idle with isSourcePrepared still true, so a later play()
            // prepares it again.
            cancelAnything = true
            if (exoPlayer.isPlaying) {
                exoPlayer.stop()
                playEventSubject.onNext(PlayEvent.stopped.apply {
                    resourceId = currentSource?.resourceId
                    tag = sourceTags[resourceId]
                })
            }
        } catch (e: IllegalStateException) {
            // On failure the player is fully cleared and marked unprepared, so play() will not
            // prepare or play it.
            exoPlayer.stop(true)
            isSourcePrepared = false
        }
    }

    override fun release() {
        // The ticker is disposed directly as well as through the disposables list, because it is
        // cleared on its own path.
        progressObserver?.dispose()
        playerView?.removeFromParent()
        disposables.forEach { it.dispose() }
        disposables.clear()
        exoPlayer.release()
    }

    companion object {
        /**
         * Shared across calls, so only one raw clip plays at a time. Each call releases the
         * previous one.
         */
        var mediaPlayer: MediaPlayer? = null
            private set

        /**
         * Releases any earlier clip, creates and starts the new one, and on completion releases it
         * and invokes onComplete. If create returns null, the !! throws and the catch handles it.
         * Any exception releases the player and still invokes onComplete, so callers waiting on it
         * continue.
         */
        fun playRaw(context: Context, res: Int, onComplete: (() -> Unit)? = null) {
            try {
                mediaPlayer?.release()
                mediaPlayer = null
                mediaPlayer = MediaPlayer.create(context, res)
                mediaPlayer!!.setOnCompletionListener {
                    Log.d(MediaExoPlayer::class.simpleName, "playRaw => media OnCompletion")
                    mediaPlayer?.release()
                    mediaPlayer = null
                    onComplete?.invoke()
                }
                mediaPlayer?.start()
            } catch (e: Exception) {
                Log.d(MediaExoPlayer::class.simpleName, "playRaw => Exception: " + e.message, e)
                mediaPlayer?.release()
                mediaPlayer = null
                onComplete?.invoke()
            }
        }
    }
}
