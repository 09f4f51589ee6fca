/*
 * Base for media player managers that report playback state as a stream of PlayEvent values and
 * take new sources through a second stream. Subclasses push state with nextEvent and sources with
 * newSource. Callers observe the state through subscribePlayEvent, or through
 * subscribeProgressTrace for only Playing events on the computation scheduler. Because
 * playEventSubject is a BehaviorSubject, each new subscriber first receives the latest event.
 */
package com.quaratro.aienglish.application.models.base

import android.util.Log
import com.quaratro.aienglish.utils.extension.onMain
import com.quaratro.aienglish.utils.extension.onSuccess
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

abstract class MediaPlayerMgr<T> {
	/**
	 * Last non-blank resourceId seen on playEventSubject; events without one leave it unchanged.
	 */
	private var sourceResId: String = ""

	class PlayEvent private constructor(
			private val type: Type,
			var resourceId: String? = "",
			var duration: Int = 0,
			var maxDuration: Int = 0,
			var tag: String? = null) {

		companion object {
			/**
			 * Each getter builds a fresh instance, so setting resourceId or duration on one event
			 * never changes another.
			 */
			val idle: PlayEvent get() = PlayEvent(Type.Idle)

			val start: PlayEvent get() = PlayEvent(Type.Start)

			val preparing: PlayEvent get() = PlayEvent(Type.Preparing)

			val buffering: PlayEvent get() = PlayEvent(Type.Buffering)

			val prepared: PlayEvent get() = PlayEvent(Type.Prepared)

			val play: PlayEvent get() = PlayEvent(Type.Play)

			val playing: PlayEvent get() = PlayEvent(Type.Playing)

			val pause: PlayEvent get() = PlayEvent(Type.Pause)

			val pausing: PlayEvent get() = PlayEvent(Type.Pausing)

			val stop: PlayEvent get() = PlayEvent(Type.Stop)

			val stopped: PlayEvent get() = PlayEvent(Type.Stopped)

			val end: PlayEvent get() = PlayEvent(Type.End)
		}

		private enum class Type {
			Idle, Start, Preparing, Buffering, Prepared, Play, Playing, Pause, Pausing, Stop, Stopped, End
		}

		/**
		 * Equality compares only the type, so a Playing event with any duration or tag equals
		 * PlayEvent.playing.
		 */
		override fun equals(other: Any?): Boolean {
			return other is PlayEvent && type == other.type
		}

		override fun hashCode(): Int {
			return type.hashCode()
		}

		override fun toString(): String {
			return "($type, $resourceId, $duration, $tag)"
		}
	}

	val playEventSubject: BehaviorSubject<PlayEvent> = BehaviorSubject.create()

	protected val sourceSubject: PublishSubject<T> = PublishSubject.create()

	init {
		playEventSubject.subscribe {
			if (!it.resourceId.isNullOrBlank()) sourceResId = it.resourceId!!
			// Playing events are not logged; every other event is logged with the remembered
			// resource id.
			if (it != PlayEvent.playing) Log.d(this::class.simpleName, "PlayEvent => Res: $sourceResId, $it")
		}
		sourceSubject.subscribe { Log.d(this::class.simpleName, "Source => $it") }
	}

	fun subscribePlayEvent(h: (PlayEvent) -> Unit): Disposable = playEventSubject.onMain { h(it) }

	fun subscribeProgressTrace(h: (PlayEvent) -> Unit): Disposable = playEventSubject
			.observeOn(Schedulers.computation())
			.filter { it == PlayEvent.playing }
			.onSuccess { h(it) }

	open fun newSource(source: T, tag: String = "") {
		sourceSubject.onNext(source)
	}

	open fun playOrPause() {
	}

	open fun seekTo(duration: Int, autoPlay: Boolean = true) {
	}

	open fun pauseOrDo(doing: (() -> Unit)? = null) {
	}

	open fun nextEvent(event: PlayEvent) {
		playEventSubject.onNext(event)
	}

	open fun release() {
	}
}
