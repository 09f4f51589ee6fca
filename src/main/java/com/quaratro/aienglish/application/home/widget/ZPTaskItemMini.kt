package com.quaratro.aienglish.application.home.widget

import android.animation.Animator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.data.home.LearnPart
import com.quaratro.aienglish.databinding.HomeTaskItemMiniBinding
import com.quaratro.aienglish.utils.extension.doAnimator
import com.quaratro.aienglish.utils.extension.onMain
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ZPTaskItemMini @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class Position(val value: Int) {
        Top(0), Middle(1), Bottom(2);

        companion object {
            /**
             * Unknown values fall back to Middle, so from(5) gives Middle and both connector lines
             * show.
             */
            fun from(value: Int): Position {
                return Position.values().find { it.value == value } ?: Middle
            }
        }
    }

    var position: Position = Position.Middle
        set(value) {
            field = value
            // INVISIBLE rather than GONE keeps the line's space, so rows stay aligned whichever
            // lines are hidden.
            views.zpTaskUpLine.visibility = if (value != Position.Top) View.VISIBLE else View.INVISIBLE
            views.zpTaskDownLine.visibility = if (value != Position.Bottom) View.VISIBLE else View.INVISIBLE
        }

    var status: LearnPart.State = LearnPart.State.Lock
        set(value) {
            field = value
            when (value) {
                LearnPart.State.Lock -> {
                    views.zpTaskStatusImg.setImageResource(R.mipmap.ic_home_task_todo)
                    views.zpTaskIcon.setImageDrawable(taskIconTodo)
                    views.zpTaskUpLine.setBackgroundResource(R.color.colorTodo)
                    views.zpTaskDownLine.setBackgroundResource(R.color.colorTodo)
                    views.zpTaskTitle.isActivated = false
                }
                LearnPart.State.Todo -> {
                    views.zpTaskStatusImg.setImageResource(R.mipmap.ic_home_task_todo)
                    views.zpTaskIcon.setImageDrawable(taskIconDone)
                    views.zpTaskUpLine.setBackgroundResource(R.color.colorTodo)
                    views.zpTaskDownLine.setBackgroundResource(R.color.colorTodo)
                    views.zpTaskTitle.isActivated = true
                }
                LearnPart.State.Doing -> {
                    views.zpTaskStatusImg.setImageResource(R.mipmap.ic_home_task_doing)
                    views.zpTaskIcon.setImageDrawable(taskIconDone)
                    views.zpTaskUpLine.setBackgroundResource(R.color.colorPrimary)
                    views.zpTaskDownLine.setBackgroundResource(R.color.colorTodo)
                    views.zpTaskTitle.isActivated = true
                }
                LearnPart.State.Done -> {
                    views.zpTaskStatusImg.setImageResource(R.mipmap.ic_home_task_done)
                    views.zpTaskIcon.setImageDrawable(taskIconDone)
                    views.zpTaskUpLine.setBackgroundResource(R.color.colorPrimary)
                    views.zpTaskDownLine.setBackgroundResource(R.color.colorPrimary)
                    views.zpTaskTitle.isActivated = true
                }
                else -> {}
            }
            if (isAttachedToWindow) {
                startJitterAnimator()
            }
        }

    /**
     * Renamed on the JVM because the property's own setter already has the signature
     * setStatus(State).
     */
    @JvmName("statusSet") fun setStatus(value: LearnPart.State) { status = value }
    /**
     * Int overload for callers holding whole scores, e.g. setRating(3) stores 3f.
     */
    fun setRating(value: Int) { rating = value.toFloat() }
    var rating: Float = 0f
        set(value) {
            field = value
            views.zpTaskRatingScore.rating = value
        }

    var title: String? = null
        set(value) {
            field = value
            views.zpTaskTitle.text = value
        }

    lateinit var views: HomeTaskItemMiniBinding
        private set

    private var taskIconDone: Drawable? = null
    private var taskIconTodo: Drawable? = null

    init {
        // Passing this as root adds the layout as children of this LinearLayout. It must run
        // before the attribute reads below, since every setter writes into views.
        views = HomeTaskItemMiniBinding.inflate(LayoutInflater.from(context), this)

        context.obtainStyledAttributes(attrs, R.styleable.ZPTaskItemMini).apply {
            // Both icons are read before status is set, so the status setter has drawables to
            // show.
            taskIconDone = getDrawable(0)
            taskIconTodo = getDrawable(1)
            // Index 2 defaults to 1, which maps to Middle. Index 4 defaults to Lock.
            position = Position.from(getInt(2, 1))
            rating = getFloat(3, 0f)
            status = LearnPart.State.from(getInt(4, LearnPart.State.Lock.value))
            title = getString(8)
            recycle()
        }
    }

    /// 需要要晃动的卡片
    private var jitterDisposable: Disposable? = null
    private var jitterAnimator: Animator? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startJitterAnimator()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cleanJitterAnimator()
    }

    fun startJitterAnimator() {
        // A new interval starts only when none is live, so repeated calls from setters and attach
        // do not stack timers.
        if (status == LearnPart.State.Todo) {
            if (jitterDisposable == null || jitterDisposable!!.isDisposed) {
                // Any leftover one-shot is cancelled before playing a new one. Its trailing block
                // sets jitterAnimator back to null.
                jitterAnimator?.cancel()
                jitterAnimator = views.zpTaskContent.doAnimator(R.animator.card_jitter) {
                    jitterAnimator = null
                }
                // Each tick replays the animator through onMain. The Disposable is kept so a later
                // status change or detach can stop the ticks.
                jitterDisposable = Observable.interval(1500, TimeUnit.MILLISECONDS, Schedulers.computation())
                    .onMain {
                        jitterAnimator = views.zpTaskContent.doAnimator(R.animator.card_jitter) {
                            jitterAnimator = null
                        }
                    }
            }
        } else {
            jitterDisposable?.dispose()
            jitterDisposable = null
            jitterAnimator?.end()
        }
    }

    /**
     * Ends the animator and disposes the interval, so no further ticks replay it on the detached
     * view.
     */
    fun cleanJitterAnimator() {
        jitterAnimator?.end()
        jitterAnimator = null
        jitterDisposable?.dispose()
        jitterDisposable = null
    }
}
