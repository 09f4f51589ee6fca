/*
 * Extension helpers for Android views. They cover visibility flags that set visibility and alpha
 * together, and short animations for alpha, position and rotation. toAlpha, move and toAngle share
 * one animator slot in the view tag R.id.view_animator_tag: each ends the stored animator, starts
 * its own, then binds it, so a view tracks one such animator at a time. The rest are a main-thread
 * delay, dp/px conversion, screen size, translations as fractions of the view's size, and
 * detaching from the parent.
 */
package com.quaratro.aienglish.utils.extension

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.util.Log
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.animation.addListener
import androidx.core.animation.doOnEnd
import com.quaratro.aienglish.R
import com.quaratro.aienglish.utils.ZPConstants
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * @描述 View扩展
 */

var View.hidden: Boolean
    get() = visibility != View.VISIBLE || alpha == 0F
    set(value) {
        // Setting true writes both INVISIBLE and alpha 0, so the getter, which reports hidden if
        // either holds, stays consistent. A GONE view also reads as hidden.
        if (value) {
            visibility = View.INVISIBLE
            alpha = 0F
        } else {
            visibility = View.VISIBLE
            alpha = 1F
        }
    }

/**
 * Unlike hidden, the getter checks only GONE, so a VISIBLE view at alpha 0 is hidden but not
 * dismissed.
 */
var View.dismiss: Boolean
    get() = visibility == View.GONE
    set(value) {
        if (value) {
            visibility = View.GONE
            alpha = 0F
        } else {
            visibility = View.VISIBLE
            alpha = 1F
        }
    }

@JvmName("setDismissOf")
fun View.setDismiss(value: Boolean) { dismiss = value }
@JvmName("setDismissOfView")
fun setDismiss(view: View, value: Boolean) { view.dismiss = value }
@JvmName("setHiddenOf")
fun View.setHidden(value: Boolean) { hidden = value }
@JvmName("hiddenOf")
fun View.getHidden() = hidden
@JvmName("visibleOf")
fun View.getVisible() = visible
var View.isHidden: Boolean
    @JvmName("isHiddenOf") get() = hidden
    @JvmName("setIsHiddenOf") set(value) { hidden = value }
var View.isDismiss: Boolean
    @JvmName("isDismissOf") get() = dismiss
    @JvmName("setIsDismissOf") set(value) { dismiss = value }
/**
 * Reads 0 when the ImageView has no drawable.
 */
var ImageView.imageLevel: Int
    get() = drawable?.level ?: 0
    set(value) = setImageLevel(value)

/**
 * Needs both VISIBLE and a positive alpha.
 */
val View.visible: Boolean
    get() = visibility == View.VISIBLE && alpha > 0F

/**
 * The animator has no target; its update listener writes alpha each frame. complete runs on end or
 * cancel. If alpha already equals to, complete runs at once and nothing is bound.
 */
fun View.toAlpha(to: Float, complete: (() -> Unit)? = null) {
    if (this.alpha != to) {
        val animator = ObjectAnimator.ofFloat(this.alpha, to)
            .setDuration(ZPConstants.AnimDuration.NORMAL.value)
        animator.addUpdateListener { this.alpha = it.animatedValue as Float }
        animator.addListener(onEnd = {
            complete?.invoke()
            setTag(R.id.view_animator_tag, null)
        }, onCancel = {
            complete?.invoke()
            setTag(R.id.view_animator_tag, null)
        })
        // Ending the previous animator fires its end listener, which clears the tag, before this
        // one starts and is bound.
        endAnimator()
        animator.start()
        bindAnimator(animator)
    } else {
        complete?.invoke()
    }
}

fun View.fadeIn(complete: (() -> Unit)? = null) {
    // A running fade-out is ended first, so its hiding doesn't come after the visibility below.
    endAnimator()
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
    toAlpha(1F, complete)
}

/**
 * Visibility changes only after alpha reaches 0, or at once if it is already 0.
 */
fun View.fadeOut(gone: Boolean = false, complete: (() -> Unit)? = null) {
    toAlpha(0F) {
        visibility = if (gone) View.GONE else View.INVISIBLE
        complete?.invoke()
    }
}

fun View.fadeOutElseIn(out: Boolean, gone: Boolean = false, complete: (() -> Unit)? = null) {
    if (out) fadeOut(gone, complete) else fadeIn(complete)
}

/**
 * Animates x and y together from their current values, so x=10, dx=20 moves 10→30. Zero on both
 * axes skips the animation and calls complete directly.
 */
fun View.move(dx: Float = 0f, dy: Float = 0f, complete: ((View) -> Unit)? = null) {
    if (dx == 0f && dy == 0f) {
        complete?.invoke(this)
    } else {
        AnimatorSet().apply {
            playTogether(
                ValueAnimator.ofFloat(x, x + dx).apply { addUpdateListener { this@move.x = it.animatedValue as Float } },
                ValueAnimator.ofFloat(y, y + dy).apply { addUpdateListener { this@move.y = it.animatedValue as Float } })
            duration = ZPConstants.AnimDuration.NORMAL.value
            addListener(onEnd = {
                complete?.invoke(this@move)
                setTag(R.id.view_animator_tag, null)
            })
        }.apply { endAnimator(); start(); bindAnimator(this) }
    }
}

/**
 * Both cancel and end snap rotation to angle, so an interrupted turn still finishes at the target.
 */
fun View.toAngle(angle: Float, complete: ((View) -> Unit)? = null) {
    if (this.rotation != angle) {
        ObjectAnimator.ofFloat(this.rotation, angle)
            .apply { addUpdateListener { this@toAngle.rotation = it.animatedValue as Float } }
            .apply {
                addListener(onCancel = {
                    this@toAngle.rotation = angle
                    complete?.invoke(this@toAngle)
                    setTag(R.id.view_animator_tag, null)
                }, onEnd = {
                    this@toAngle.rotation = angle
                    complete?.invoke(this@toAngle)
                    setTag(R.id.view_animator_tag, null)
                })
            }
            .apply { duration = ZPConstants.AnimDuration.NORMAL.value }
            .apply { endAnimator(); start(); bindAnimator(this) }
    } else {
        complete?.invoke(this)
    }
}

/**
 * An id of 0 means no animator and completes at once. The view is forced VISIBLE while running and
 * its earlier visibility is restored on end. A resource that fails to load or isn't an AnimatorSet
 * makes the cast throw, so complete runs and null is returned. This animator is not bound to the
 * tag slot.
 */
fun View.doAnimator(animatorId: Int, complete: (() -> Unit)? = null): Animator? {
    if (animatorId == 0) {
        complete?.invoke()
        return null
    }
    return try {
        val initVisibility = this.visibility
        (AnimatorInflater.loadAnimator(this.context, animatorId) as AnimatorSet).apply {
            visibility = View.VISIBLE
            doOnEnd {
                visibility = initVisibility
                setTag(R.id.view_animator_tag, null)
                complete?.invoke()
            }
            setTarget(this@doAnimator)
            start()
        }
    } catch (e: Exception) {
        complete?.invoke()
        null
    }
}

/**
 * Used for log lines. getResourceName throws for ids that aren't resources, such as NO_ID, so the
 * numeric id is the fallback.
 */
fun View.nameOfId(): String = try {
    resources.getResourceName(id) ?: id.toString()
} catch (e: Exception) {
    id.toString()
}

fun View.bindAnimator(animator: Animator) {
    Log.d("ViewExtension", "${nameOfId()} bindAnimator => $animator")
    setTag(R.id.view_animator_tag, animator)
}

/**
 * The slot is cleared before end(). end() jumps to the final value and fires end listeners, such
 * as fadeOut's visibility change, unless noListener strips them first. Stored animators that
 * aren't running are just dropped.
 */
fun View.endAnimator(noListener: Boolean = false) {
    (animation)?.cancel()
    (getTag(R.id.view_animator_tag) as? Animator)?.let {
        setTag(R.id.view_animator_tag, null)
        if (it.isRunning) {
            Log.d("ViewExtension", "${nameOfId()} endAnimator => noListener: $noListener")
            if (noListener) {
                it.removeAllListeners()
            }
            it.end()
        }
    }
}

/**
 * A single timer tick after duration milliseconds on the Android main thread.
 */
fun View.delayDo(duration: Long, complete: (() -> Unit)? = null): Disposable =
    Observable.timer(duration, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).onMain { complete?.invoke() }

/**
 * The Int overload adds 0.5 but returns an unrounded Float. At density 2.75, 3dp gives 8.75f,
 * while the Float overload rounds 8.75 to 9.
 */
fun View.dpToPx(dp: Int) = dp * this.context.resources.displayMetrics.density + 0.5f
fun View.dpToPx(dp: Float) = (dp * this.context.resources.displayMetrics.density + 0.5f).roundToInt()
/**
 * Both share the JVM name dpToPxOf, which works because their parameter types differ.
 */
@JvmName("dpToPxOf") fun dpToPx(view: View, dp: Int) = view.dpToPx(dp)
@JvmName("dpToPxOf") fun dpToPx(view: View, dp: Float) = view.dpToPx(dp)

/**
 * 28px at density 2.75 gives 10.18 + 0.5 = 10.68, rounded to 11.
 */
fun View.pxToDp(px: Int) = (px / this.context.resources.displayMetrics.density + 0.5f).roundToInt()

val View.screenSize: Size
    get() = Size(this.context.resources.displayMetrics.widthPixels, this.context.resources.displayMetrics.heightPixels)


/**
 * Runs through post, so width is read when the runnable executes rather than at call time. Width
 * 200 with 0.5 gives translationX 100.
 */
fun View.setXPercentage(percentage: Float) = post {
    translationX = width * percentage
}

/**
 * Returns 0 for an unmeasured view to avoid dividing by zero. The branches are Int and Float, so
 * the static result type is their common supertype.
 */
fun View.getXPercentage() = if (width <= 0) 0 else translationX / width

fun View.setYPercentage(percentage: Float) = post {
    translationY = height * percentage
}

fun View.getYPercentage() = if (height <= 0) 0 else translationY / height

/**
 * Scales by the smaller side: 300×200 with 0.1 gives 20.
 */
fun View.setZPercentage(percentage: Float) = post {
    translationZ = min(width, height) * percentage
}

fun View.getZPercentage() = if (min(width, height) <= 0) 0 else translationZ / min(width, height)

/**
 * Does nothing when the view is detached or its parent isn't a ViewGroup.
 */
fun View.removeFromParent() {
    if (parent is ViewGroup) {
        (parent as ViewGroup).removeView(this)
    }
}
