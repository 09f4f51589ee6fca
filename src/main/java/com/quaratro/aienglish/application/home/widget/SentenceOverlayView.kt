/*
 * Shows one sentence's evaluation state as an overlay made of an outline, a play-state icon and a
 * score badge, all inflated from a binding and added as a child. Assigning `state` drives the
 * visuals: its setter calls `applyState`, which fades parts in or out and picks drawable levels.
 * After the first layout pass, the score badge also gets an enlarged touch area.
 */
package com.quaratro.aienglish.application.home.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.widget.FrameLayout
import com.quaratro.aienglish.application.data.EvalState
import com.quaratro.aienglish.databinding.TaskFollowSentenceCoverBinding
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.extension.dpToPx
import com.quaratro.aienglish.utils.extension.fadeIn
import com.quaratro.aienglish.utils.extension.fadeOut
import com.quaratro.aienglish.utils.extension.imageLevel

class SentenceOverlayView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    // The binding is inflated without a parent, so its root is attached in `init` through
    // `addView`.
    val views = TaskFollowSentenceCoverBinding.inflate(LayoutInflater.from(context))
    // Every assignment reruns `applyState`, even when the value is unchanged, so reassigning the
    // same state replays the fades.
    var state = EvalState.hidden
        set(value) {
            field = value
            applyState()
        }
    // This lets Kotlin code call `setState(value)`, which only assigns the property. `@JvmName`
    // gives it a JVM name that does not clash with the property's generated setter.
    @JvmName("stateSet") fun setState(value: EvalState) { state = value }

    init {
        addView(views.root)
        // This is posted so that the hit rect is read on a later pass of the message loop, after
        // layout has had a chance to give `evalScore` a size.
        post {
            val hit = Rect()
            views.evalScore.getHitRect(hit)
            val viewWidth = hit.width()
            val viewHeight = hit.height()
            val desiredViewWidth = dpToPx(44f)
            val desiredViewHeight = dpToPx(44f)
            // Each edge moves out by half the gap to 44dp. For example, if 44dp is 132 px and the
            // badge is 100×60 px, then left and right move 16 px and top and bottom move 36 px,
            // giving 132×132.
            hit.left -= (desiredViewWidth - viewWidth) / 2
            hit.top -= (desiredViewHeight - viewHeight) / 2
            hit.right += (desiredViewWidth - viewWidth) / 2
            hit.bottom += (desiredViewHeight - viewHeight) / 2
            (views.evalScore.parent as View).touchDelegate = TouchDelegate(hit, views.evalScore)
        }
    }

    // Drawable `level` and `imageLevel` choose among states inside the outline, icon and badge
    // drawables, so one view per part serves every state.
    private fun applyState() {
        when (state) {
            EvalState.hidden -> {
                // HIDDEN
                views.blueOutline.background.level = 2
                views.blueOutline.fadeIn()
                views.evalScore.fadeOut()
                views.playState.fadeOut()
            }
            EvalState.notEvaluated -> {
                // NOT_EVALUATED
                views.blueOutline.background.level = 0
                views.playState.imageLevel = 0
                views.playState.fadeIn()
                views.evalScore.fadeOut()
            }
            EvalState.playing -> {
                // PLAYING
                views.blueOutline.background.level = 1
                views.blueOutline.fadeIn()
                views.playState.imageLevel = 1
                views.playState.fadeIn()
                views.evalScore.fadeOut()
            }
            EvalState.evaluated -> {
                // EVALUATED
                views.blueOutline.background.level = 0
                // The grade derived from the score selects the badge background level, while the
                // raw score is shown as text.
                val evalGrade = ZPConstants.EvalGrade.eval(state.score)
                views.evalScore.background.level = evalGrade.level
                views.evalScore.text = state.score.toString()
                views.blueOutline.fadeOut()
                views.evalScore.fadeIn()
                views.playState.fadeOut()
            }
        }
    }
}
