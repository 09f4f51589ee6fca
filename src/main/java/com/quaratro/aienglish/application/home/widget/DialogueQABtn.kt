/*
 * A fullscreen popup holding a mic button that pulses while the popup is resumed. embed stores a
 * click callback and displays the popup in a container, which defaults to the activity content
 * view. A click cancels the pulse and then runs the callback. Cancelling, whether by a click or by
 * onPause, starts a short animation that brings the button back to normal size. A new pulse starts
 * on every resume.
 */
package com.quaratro.aienglish.application.home.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.quaratro.aienglish.components.popup.common.PopupFullscreen
import com.quaratro.aienglish.databinding.SceneDialogueQaTriggerBinding
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.extension.bindAnimator

/**
 * 对话问答小麦按钮视图
 */
class DialogueQABtn : PopupFullscreen() {
    /**
     * Assigned only in onCreateView, so reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var views: SceneDialogueQaTriggerBinding private set
    private var micAnimator: ValueAnimator? = null
    private var onClick: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // The binding is inflated only when the fragment has an activity; without one, creating
        // the view throws.
        if (activity != null) {
            views = SceneDialogueQaTriggerBinding.inflate(inflater)
            views.btnSceneQa.setOnClickListener {
                // The pulse is cancelled before the callback runs, so the button eases back to
                // normal size whatever the callback does.
                micAnimator?.cancel()
                onClick?.invoke()
            }

            return views.root
        } else {
            throw IllegalStateException("Activity cannot be null")
        }
    }

    fun embed(
        manager: FragmentManager,
        containerViewId: Int = android.R.id.content,
        onClick: () -> Unit
    ) {
        // The callback is read at click time. If it was never set, a click only stops the pulse.
        this.onClick = onClick
        super.display(manager, containerViewId, true)
    }

    override fun onResume() {
        super.onResume()
        // Each resume builds a new animator and overwrites the old reference, which onPause has
        // already cancelled.
        startMicAnimation()
    }

    override fun onPause() {
        micAnimator?.cancel()
        super.onPause()
    }

    private fun startMicAnimation() {
        val lg = 1f
        val lv = 1.1382f
        // The button scales 1 → 1.1382 → 1, reversed and repeated forever, with 900 ms per run. So
        // the button peaks at about 13.8% larger and returns, with each direction taking 900 ms.
        micAnimator = ObjectAnimator.ofFloat(lg, lv, lg).apply {
            addUpdateListener {
                views.btnSceneQa.scaleX = it.animatedValue as Float
                views.btnSceneQa.scaleY = it.animatedValue as Float
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 900
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                    // Animates from the button's current scale back to 1 over the normal duration,
                    // so the button does not snap back mid-pulse.
                    val nAnimator = ObjectAnimator.ofFloat(views.btnSceneQa.scaleY, 1f)
                    nAnimator.addUpdateListener {
                        views.btnSceneQa.scaleX = it.animatedValue as Float
                        views.btnSceneQa.scaleY = it.animatedValue as Float
                    }
                    nAnimator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            // Sets the final scale to exactly 1, in case the last animated frame
                            // fell short.
                            views.btnSceneQa.scaleX = 1f
                            views.btnSceneQa.scaleY = 1f
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                    nAnimator.setDuration(ZPConstants.AnimDuration.NORMAL.value)
                        .start()
                    views.btnSceneQa.bindAnimator(nAnimator)
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            start()
        }
    }
}
