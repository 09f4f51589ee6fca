/*
 * Turns UI events on media items into list actions. nextEvent pushes an Event into a
 * PublishSubject, and the subscriber set up at construction finds the event's media in
 * mutableData. For a match it either asks the subclass to play from that index or runs a favorite
 * or like request. A favorite or like writes the returned myStatus back and sends
 * LoaderState.notify on stateSubject so observers refresh. Other listeners attach through
 * subscribeEvent and see every event, including DonateGem, which the internal subscriber has no
 * branch for.
 */
package com.quaratro.aienglish.application.media.models

import android.content.Context
import android.util.Log
import com.quaratro.aienglish.application.data.stateful.StatefulMedia
import com.quaratro.aienglish.application.models.base.RequestListModel
import com.quaratro.aienglish.application.models.base.RequestModel
import com.quaratro.aienglish.utils.extension.forUI
import com.quaratro.aienglish.utils.extension.onMain
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlin.math.max
import kotlin.math.min

abstract class MediaPlayListModel<T : StatefulMedia<*>>(
    context: Context,
    val playerMode: MediaScenesModel.PlayerMode,
) : RequestListModel<T>(context, listOf()) {

    protected abstract fun playList(index: Int)

    private val eventSubject = PublishSubject.create<Event>()

    init {
        eventSubject.subscribe {
            Log.d(this::class.simpleName, "Event => $it")
            // indexOf returns -1 for media not in the list or for a null stateful, and
            // getOrNull(-1) is null, so such events are dropped here.
            val foundPosition = mutableData.indexOf(it.stateful)
            val found = mutableData.getOrNull(foundPosition)
            if (found != null) {
                // The comparison is by type only, since Event.equals ignores the attached media.
                if (it == Event.play) {
                    Log.d(this::class.simpleName, "playerMode => $playerMode")
                    // The index is bounded to 0..lastIndex, so a match at 2 in a 5-item list gives
                    // playList 2.
                    playList(
                        index = min(
                            mutableData.lastIndex,
                            max(0, foundPosition)
                        )
                    )
                } else if (it == Event.favorite) {
                    found.doFavorite().onMain {
                        mutableData[foundPosition].myStatus = it.myStatus
                        stateSubject.onNext(RequestModel.LoaderState.notify)
                    }
                } else if (it == Event.likeIt) {
                    found.doLike(
                        playerMode != MediaScenesModel.PlayerMode.ORIGINAL
                    ).onMain {
                        mutableData[foundPosition].myStatus = it.myStatus
                        stateSubject.onNext(RequestModel.LoaderState.notify)
                    }
                }
                Log.d(
                    this::class.simpleName,
                    "mutableData => $mutableData",
                )
            }

        }
    }

    /**
     * 会自动根据 Event 去 找到 position
     */
    fun nextEvent(event: Event) {
        eventSubject.onNext(event)
    }

    fun subscribeEvent(handler: (Event) -> Unit): Disposable {
        // Handlers get events whether or not their media is in the list.
        return eventSubject.forUI().subscribe { handler.invoke(it) }
    }

    class Event private constructor(
        private val type: Type,
        var stateful: StatefulMedia<*>? = null,
    ) {
        companion object {
            /**
             * Each access builds a new Event, so with() sets the media on a fresh instance rather
             * than a shared one.
             */
            val play get() = Event(Type.Play)
            val favorite get() = Event(Type.Favorite)
            val donateGem get() = Event(Type.DonateGem)
            val likeIt get() = Event(Type.LikeIt)
        }

        infix fun with(media: StatefulMedia<*>?): Event {
            stateful = media
            return this
        }

        override fun equals(other: Any?): Boolean {
            return other is Event && type == other.type
        }

        override fun hashCode(): Int {
            return type.hashCode()
        }

        override fun toString(): String {
            return "($type, $stateful)"
        }

        enum class Type {
            Play,
            Favorite,
            DonateGem,
            LikeIt,
        }
    }

}
