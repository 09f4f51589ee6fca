/*
 * Shows a video overlay layer and hides it again after a delay, and subclasses drive it from
 * player events. showing animates in only when the overlay is not yet shown, then schedules
 * dismissDelay. Each new showing or dismiss call cancels the pending timer, so only the latest one
 * fires. While keepShowing is true, animated dismisses are blocked until a subclass clears the
 * flag; dismissNow ignores the flag and hides at once. The optional listener set through
 * setOnVisibleChanged reports each visibility change.
 */
package com.quaratro.aienglish.application.media.widget.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.quaratro.aienglish.application.models.base.MediaPlayerMgr.PlayEvent
import com.quaratro.aienglish.utils.extension.delayDo
import com.quaratro.aienglish.utils.extension.fadeIn
import com.quaratro.aienglish.utils.extension.fadeOut
import com.quaratro.aienglish.utils.extension.hidden
import io.reactivex.rxjava3.disposables.Disposable

abstract class AVideoOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Auto-hide delay in milliseconds, used by showing and as the default for dismissDelay.
     */
    protected val shortShowDuration: Long = 2000
    /**
     * While true, both timed and zero-duration dismisses leave the overlay up and skip their
     * complete callback.
     */
    protected var keepShowing: Boolean = false

    /**
     * Pending hide timer, which is non-null only while a delayed dismiss is scheduled.
     */
    private var disposable: Disposable? = null
    private var isShowing: Boolean = false

    private var onVisibleChangedListener: ((showed: Boolean) -> Unit)? = null

    protected fun getOnVisibleChangedListener(): ((showed: Boolean) -> Unit)? {
        return onVisibleChangedListener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Every attach starts hidden without animation, which also cancels any timer left from an
        // earlier attachment.
        dismissNow()
    }

    fun showing(keepShow: Boolean = false, complete: (() -> Unit)? = null) {
        // Cancelling first makes a repeated call restart the 2000 ms countdown instead of stacking
        // timers.
        disposable?.dispose()
        keepShowing = keepShow
        if (!isShowing) {
            isShowing = true
            doShowingAnimation {
                dismissDelay(shortShowDuration, complete)
            }
        } else {
            dismissDelay(shortShowDuration, complete)
        }
    }

    /**
     * @param duration <=0 为立即消失
     * */
    fun dismissDelay(duration: Long = shortShowDuration, complete: (() -> Unit)? = null) {
        // When the overlay is neither shown nor pending, nothing happens and complete is never
        // invoked.
        if (isShowing || disposable != null) {
            disposable?.dispose()
            disposable = null
            if (duration <= 0) {
                if (!keepShowing) {
                    isShowing = false
                    // complete runs before the fade-out starts, not after it ends.
                    complete?.invoke()
                    doDismissAnimation {}
                }
            } else {
                disposable = this.delayDo(duration) {
                    disposable = null
                    if (!keepShowing) {
                        isShowing = false
                        complete?.invoke()
                        doDismissAnimation {}
                    }
                }
            }
        }
    }

    fun dismiss(complete: (() -> Unit)? = null) {
        dismissDelay(0, complete)
    }

    /**
     * 不带动画的直接消失
     * */
    fun dismissNow(complete: (() -> Unit)? = null) {
        disposable?.dispose()
        disposable = null
        // isShowing is reset even while keepShowing is true, and false is always reported to the
        // listener.
        isShowing = false
        onVisibleChangedListener?.invoke(false)
        hidden = true
        complete?.invoke()
    }

    /**
     * 动画是显示
     * */
    open fun doShowingAnimation(onComplete: () -> Unit) {
        // The listener hears true as the fade-in starts, before onComplete runs.
        onVisibleChangedListener?.invoke(true)
        fadeIn {
            onComplete()
        }
    }

    /**
     * 动画是消失
     * */
    open fun doDismissAnimation(onComplete: () -> Unit) {
        onVisibleChangedListener?.invoke(false)
        fadeOut(true) {
            onComplete()
        }
    }

    fun setOnVisibleChanged(listener: ((showed: Boolean) -> Unit)? = null): AVideoOverlay {
        onVisibleChangedListener = listener
        return this
    }

    open fun stateForPlayerEvent(playEvent: PlayEvent) {}
}
