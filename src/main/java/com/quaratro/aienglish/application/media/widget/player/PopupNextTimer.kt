/*
 * Shows a popup that counts down from playNextTimer seconds, then closes itself and runs an
 * optional completion callback. embed adds the fragment with a fade, stores the callback and
 * starts a one-second interval. Each tick lowers the displayed number and, when no custom message
 * was given, reformats the hint. Tapping the root cancels the interval and closes the popup
 * without running the callback. In landscape the content is re-constrained to fill the overlay.
 */
package com.quaratro.aienglish.application.media.widget.player

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.quaratro.aienglish.R
import com.quaratro.aienglish.components.popup.common.PopupFragment
import com.quaratro.aienglish.databinding.MediaPlayerNextTimerBinding
import com.quaratro.aienglish.utils.extension.onMain
import com.quaratro.aienglish.utils.extension.recycle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class PopupNextTimer(val msg: String = "") : PopupFragment() {
    lateinit var views: MediaPlayerNextTimerBinding
        private set

    override val noDim = true
    override val animRes: Int = R.style.ZPPopupDialogFadeAnimation
    /**
     * Countdown length in seconds, shown as the starting number before the first tick.
     */
    val playNextTimer = 2
    /**
     * Holds the running interval so that both the tap handler and the final tick can cancel it.
     */
    private var disposable: Disposable? = null
    private var onDismissed: (() -> Unit)? = null

    private var isEmbed = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        return activity?.let {
            MediaPlayerNextTimerBinding.inflate(inflater).also { bind ->
                views = bind
                views.txtTimer.text = playNextTimer.toString()
                // A blank msg selects the formatted resource hint, which is refreshed on every
                // tick. A custom msg stays fixed.
                if(msg.isBlank()) views.txtTimerHint.text = String.format(requireContext().getString(R.string.text_media_next_hint), playNextTimer)
                else views.txtTimerHint.text = msg

                // Cancels the countdown before closing, so onDismissed is never invoked on this
                // path.
                views.root.setOnClickListener {
                    disposable?.dispose()
                    disposable = null
                    fallOff()
                }
            }.root
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity()
        // In landscape the content stretches over the whole overlay
        if(activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // clear removes all of the container's existing constraints first, so the layout's own
            // constraints cannot conflict with the parent connections added below.
            ConstraintSet().also {
                it.clone(views.overlay)
                it.clear(views.contentContainer.id)
                it.constrainWidth(views.contentContainer.id, ConstraintSet.MATCH_CONSTRAINT_SPREAD)
                it.constrainHeight(views.contentContainer.id, ConstraintSet.MATCH_CONSTRAINT_SPREAD)
                it.connect(views.contentContainer.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                it.connect(views.contentContainer.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                it.connect(views.contentContainer.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                it.connect(views.contentContainer.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

                it.applyTo(views.overlay)
            }
        }
    }

    private fun dismissTimer(): Disposable {
        // interval emits 0, 1, 2… with the first emission one second after subscription. With
        // playNextTimer 2, tick 0 shows 1, and tick 1 computes 0, which takes the else branch and
        // ends the popup about two seconds after embed.
        return Observable.interval(1, TimeUnit.SECONDS).onMain { time ->
            if(playNextTimer-1-time>0) {
                views.txtTimer.text = (playNextTimer - 1 - time).toString()
                if(msg.isBlank()) views.txtTimerHint.text =
                    String.format(requireContext().getString(R.string.text_media_next_hint), playNextTimer-1-time)
            } else {
                // Disposing before fallOff stops any later tick from touching views after the
                // popup closes.
                disposable?.dispose()
                disposable = null
                fallOff()
                onDismissed?.invoke()
            }
        }.also {
            // Stored so that the root's click handler can cancel this same subscription.
            disposable = it
        }.recycle(getDisposableBag())
    }

    /**
     * Returns the countdown subscription. complete runs only when the countdown reaches zero, not
     * when the user taps to close.
     */
    fun embed(manager: FragmentManager, parentId: Int = android.R.id.content, complete: (() -> Unit)? = null): Disposable {
        isEmbed = true
        val manager = manager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .add(parentId, this)
        // The transaction runs synchronously and does not throw if the host's state is already
        // saved.
        manager.commitNowAllowingStateLoss()

        // Assigned before the timer starts, so the final tick always sees it.
        onDismissed = complete
        return dismissTimer()
    }
}
