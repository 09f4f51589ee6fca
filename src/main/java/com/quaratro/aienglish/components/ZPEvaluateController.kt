/*
 * A FrameLayout that runs the record and playback control area of an evaluation screen. It
 * inflates the audio controller layout and listens to two media players and an evaluation manager.
 * It switches between a listening state, where the wave and countdown pie show and the controller
 * fades out, and a controls state, which reverses that. Each setter disposes the earlier
 * subscription before it subscribes, so each source has at most one live listener. The shared
 * animatorSet and micAnimator are ended or cancelled before a new transition starts, and
 * onDetachedFromWindow releases every subscription, the countdown and the mic pulse.
 */
package com.quaratro.aienglish.components

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.models.app.EvaluatingMgr
import com.quaratro.aienglish.application.models.app.MediaExoPlayer
import com.quaratro.aienglish.application.models.base.MediaPlayerMgr
import com.quaratro.aienglish.databinding.ComAudioControllerBinding
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.extension.bindAnimator
import com.quaratro.aienglish.utils.extension.delayDo
import com.quaratro.aienglish.utils.extension.fadeIn
import com.quaratro.aienglish.utils.extension.getVisible
import com.quaratro.aienglish.utils.extension.onMain
import com.quaratro.aienglish.utils.extension.setDismiss
import com.quaratro.aienglish.utils.extension.setHidden
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class ZPEvaluateController : FrameLayout {
    val views: ComAudioControllerBinding
    /**
     * Read when startListening arrives. When false, no countdown interval is started and the pie
     * fades to alpha 0 and is dismissed instead of shown.
     */
    var showCountTimer: Boolean = true
    /**
     * The endless pulse built by startMicAnimation. It is cancelled on detach, on startListening
     * and by cleanAnimation, and cancelling it triggers the ease back to scale 1.
     */
    internal var micAnimator: ValueAnimator? = null
    /**
     * The most recent fade transition. Each event ends it before building a new one, so its end
     * listeners still apply their final visibility.
     */
    internal var animatorSet: AnimatorSet? = null
    private var disposable: Disposable? = null
    private var originalPlayerDisposable: Disposable? = null
    private var recordedPlayerDisposable: Disposable? = null
    /**
     * Drives the pie countdown. It is disposed and set to null at every startListening and
     * endEvaluation, so two countdowns never run at once.
     */
    internal var evalCountTimerDisposable: Disposable? = null
    /**
     * Wall-clock millis until which the endEvaluation listeners keep the record button disabled.
     * It is set to now plus 1000.
     */
    private var recordingLockEnd = 0L

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Passing this as the parent attaches the inflated layout directly under this FrameLayout.
        views = ComAudioControllerBinding.inflate(LayoutInflater.from(context), this)

        context.obtainStyledAttributes(
            attrs,
            R.styleable.ZPEvaluateController
        ).also { typedArray ->
            val showButtons = typedArray.getBoolean(0, true)
            views.btnNext.visibility = if (showButtons) View.VISIBLE else View.INVISIBLE
            views.btnPrev.visibility = if (showButtons) View.VISIBLE else View.INVISIBLE
            // The TypedArray must be recycled once both buttons are configured.
            typedArray.recycle()
        }

        // Clipping is off so the record button's pulse, up to 1.1382x, can draw past its bounds.
        // onAttachedToWindow does the same for the parent.
        clipChildren = false
        clipToPadding = false

        // The score badge stays hidden until showScoreBadge fades it in.
        views.evalScore.setHidden(true)

        views.btnReplay.isEnabled = false
        // Tapping the wave sends a flush event to the current manager, and does nothing if none is
        // set. startListening disables the wave for its first 1000 ms.
        views.wave.setOnClickListener {
            evaluatingMgr?.nextEvent(EvaluatingMgr.Event.flush)
        }

        // Posting waits until layout has measured the button, so width and height are real. The
        // pivot is centred so that scaling grows evenly around the middle.
        views.btnOriginal.post {
            views.btnRecording.pivotX = views.btnRecording.width / 2F
            views.btnRecording.pivotY = views.btnRecording.height / 2F
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? ViewGroup)?.let { group ->
            group.clipChildren = false
            group.clipToPadding = false
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases every event source, the countdown and the pulse, so no callback touches views
        // after detach.
        disposable?.dispose()
        originalPlayerDisposable?.dispose()
        recordedPlayerDisposable?.dispose()
        evalCountTimerDisposable?.dispose()
        micAnimator?.cancel()
    }

    var originalPlayer: MediaExoPlayer? = null
        set(value) {
            field = value

            // Setting null only unsubscribes, and setting a new player replaces the old listener.
            originalPlayerDisposable?.dispose()
            originalPlayerDisposable = value?.subscribePlayEvent {
                when (it) {
                    MediaPlayerMgr.PlayEvent.preparing, MediaPlayerMgr.PlayEvent.playing -> {
                        (views.btnOriginal.drawable as? AnimationDrawable)?.let { va ->
                            if (!va.isRunning && views.btnOriginal.getVisible()) va.start()
                        }
                    }

                    MediaPlayerMgr.PlayEvent.pausing,
                    MediaPlayerMgr.PlayEvent.stopped,
                    MediaPlayerMgr.PlayEvent.end,
                    MediaPlayerMgr.PlayEvent.idle -> {
                        (views.btnOriginal.drawable as? AnimationDrawable)?.let {
                            if (it.isRunning) it.stop()
                            // Selecting frame 0 returns the icon to its resting frame after stop
                            // leaves it mid-sequence.
                            it.selectDrawable(0)
                        }
                    }

                    else -> {}
                }
            }
        }
    var recordedPlayer: MediaExoPlayer? = null
        set(value) {
            field = value

            // The same replace-then-subscribe pattern as originalPlayer applies here.
            recordedPlayerDisposable?.dispose()
            recordedPlayerDisposable = value?.subscribePlayEvent {
                when (it) {
                    MediaPlayerMgr.PlayEvent.preparing, MediaPlayerMgr.PlayEvent.playing -> {
                        // The activated state marks the replay button as busy. Pausing is not
                        // listed below, so a paused recording leaves it activated.
                        views.btnReplay.isActivated = true
                    }

                    MediaPlayerMgr.PlayEvent.stopped,
                    MediaPlayerMgr.PlayEvent.end,
                    MediaPlayerMgr.PlayEvent.idle -> {
                        views.btnReplay.isActivated = false
                    }

                    else -> {}
                }
            }
        }
    var evaluatingMgr: EvaluatingMgr? = null
        set(value) {
            field = value

            disposable?.dispose()
            // Subscribes to the new manager after the old subscription is disposed. Events are
            // handled through the when block that follows.
            disposable = value?.subscribeEvent { event ->
                when (event) {
                    EvaluatingMgr.Event.startListening -> {
                        // Stops the mic pulse and finishes any running transition before the
                        // listening fade begins.
                        micAnimator?.cancel()
                        animatorSet?.end()

                        // Takes the max recording time from the event data and falls back to
                        // VAD_TESTING_MAX. The end time never falls before now.
                        val maxRecordingTime = event.evalData?.maxRecordTime ?: EvaluatingMgr.VAD_TESTING_MAX
                        val evalEndTime = System.currentTimeMillis() + maxRecordingTime.coerceAtLeast(0)
                        evalCountTimerDisposable?.dispose()
                        evalCountTimerDisposable = null
                        if (showCountTimer) {
                            // Refresh the countdown pie roughly once per frame
                            evalCountTimerDisposable =
                                Observable.interval(16, TimeUnit.MILLISECONDS).onMain {
                                    // Progress is the percent of time remaining. With a max of
                                    // 5000 ms and 1250 ms elapsed, that is 3750*100/5000 = 75.
                                    // Past the deadline the value turns negative, and the interval
                                    // keeps running until endEvaluation, the next startListening
                                    // or detach disposes it.
                                    views.pieTimer.setProgress(
                                        ((evalEndTime - System.currentTimeMillis()) * 100 / maxRecordingTime).toInt()
                                    )
                                }
                        }
                        // Shows a full pie at once instead of waiting for the first tick.
                        views.pieTimer.setProgress(100)
                        // The wave fades in, the pie fades in or out by showCountTimer, and the
                        // controller fades out, all over the same duration.
                        animatorSet = AnimatorSet().apply {
                            playTogether(
                                ObjectAnimator.ofFloat(views.wave, "alpha", 1f),
                                ObjectAnimator.ofFloat(views.pieTimer, "alpha", if (showCountTimer) 1f else 0f),
                                ObjectAnimator.ofFloat(views.controller, "alpha", 0f)
                            )
                            // Makes all three views present when the fade starts and disables the
                            // record button for the whole listening phase.
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {
                                    views.wave.setDismiss(false)
                                    views.pieTimer.setDismiss(!showCountTimer)
                                    views.controller.setDismiss(false)
                                    disableButtons(true)
                                }

                                override fun onAnimationEnd(animation: Animator) {}
                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationRepeat(animation: Animator) {}

                            })
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {}

                                override fun onAnimationEnd(animation: Animator) {}
                                // On cancel and on end, the controller is dismissed, leaving only
                                // the wave and, if enabled, the pie.
                                override fun onAnimationCancel(animation: Animator) {
                                    views.wave.setDismiss(false)
                                    views.pieTimer.setDismiss(!showCountTimer)
                                    views.controller.setDismiss(true)
                                }

                                override fun onAnimationRepeat(animation: Animator) {}

                            })
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    views.wave.setDismiss(false)
                                    views.pieTimer.setDismiss(!showCountTimer)
                                    views.controller.setDismiss(true)
                                }

                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationRepeat(animation: Animator) {}

                            })
                            setDuration(ZPConstants.AnimDuration.NORMAL.value)
                        }.apply { start() }

                        // Blocks a flush tap during the first second, so a quick double tap cannot
                        // end listening at once.
                        views.wave.isEnabled = false
                        delayDo(1000) { views.wave.isEnabled = true }
                    }

                    EvaluatingMgr.Event.endEvaluation -> {
                        // Finishes the listening fade if it is still running, so its listeners
                        // settle before the reverse fade.
                        animatorSet?.end()
                        evalCountTimerDisposable?.dispose()
                        evalCountTimerDisposable = null
                        // Starts a one-second lock that the end listeners check before they
                        // re-enable recording.
                        recordingLockEnd = System.currentTimeMillis() + 1000
                        animatorSet = AnimatorSet().apply {
                            playTogether(
                                ObjectAnimator.ofFloat(views.wave, "alpha", 0f),
                                ObjectAnimator.ofFloat(views.pieTimer, "alpha", 0f),
                                ObjectAnimator.ofFloat(views.controller, "alpha", 1f)
                            )
                            addListener(object : Animator.AnimatorListener {
                                // All three views stay present while the wave and pie fade out and
                                // the controller fades in.
                                override fun onAnimationStart(animation: Animator) {
                                    views.wave.setDismiss(false)
                                    views.pieTimer.setDismiss(!showCountTimer)
                                    views.controller.setDismiss(false)
                                }

                                override fun onAnimationEnd(animation: Animator) {}
                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationRepeat(animation: Animator) {}

                            })
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {}

                                override fun onAnimationEnd(animation: Animator) {}
                                override fun onAnimationCancel(animation: Animator) {
                                    views.wave.setDismiss(true)
                                    views.pieTimer.setDismiss(true)
                                    views.controller.setDismiss(false)
                                    // If the transition finishes inside the one-second lock, the
                                    // record button stays disabled. The delayed re-enable below
                                    // lifts that later.
                                    disableButtons(System.currentTimeMillis() < recordingLockEnd)
                                }

                                override fun onAnimationRepeat(animation: Animator) {}

                            })
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {}

                                override fun onAnimationEnd(animation: Animator) {
                                    views.wave.setDismiss(true)
                                    views.pieTimer.setDismiss(true)
                                    views.controller.setDismiss(false)
                                    // Same final state as on cancel: wave and pie dismissed,
                                    // controller shown, recording enabled only once the lock has
                                    // passed.
                                    disableButtons(System.currentTimeMillis() < recordingLockEnd)
                                }

                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationRepeat(animation: Animator) {}

                            })
                            setDuration(ZPConstants.AnimDuration.NORMAL.value)
                        }.apply { start() }

                        // Forces the record button off for a full second whatever the animation
                        // listeners decided. After that second it is turned back on.
                        views.btnRecording.isEnabled = false
                        delayDo(1000) { views.btnRecording.isEnabled = true }
                    }

                    EvaluatingMgr.Event.updateRMS -> {
                        // Each RMS reading becomes the wave's next amplitude.
                        views.wave.amplitudeNext = event.rms
                    }

                    else -> {}
                }
            }

            // Clearing the manager falls back to the controls state: wave dismissed, controller
            // shown, recording enabled. The pie is not touched.
            if (value == null) {
                views.wave.setDismiss(true)
                views.controller.setDismiss(false)
                disableButtons(false)
            }
        }

    /**
     * True disables the record button and false enables it. No other button is affected.
     */
    internal fun disableButtons(disable: Boolean) {
        views.btnRecording.isEnabled = !disable
    }

    fun showScoreBadge(score: Int) {

        // The badge appears only while the replay button is visible.
        if (!views.btnReplay.getVisible()) return

        // The grade's level is applied as the badge background's drawable level, so each grade
        // picks its own look.
        val grade = ZPConstants.EvalGrade.eval(score)
        views.evalScore.apply {
            fadeIn()
            text = score.toString()
            (background.also { it.level = grade.level })
        }
    }


    fun startMicAnimation() {
        // A second call while the pulse is running does nothing, which avoids stacking animators.
        if (micAnimator?.isRunning == true) return
        // Pulse the record button until cancelled, then ease it back to normal size
        micAnimator = ValueAnimator.ofFloat(1f, 1.1382f, 1f).apply {
            addUpdateListener {
                views.btnRecording.scaleX = it.animatedValue as Float
                views.btnRecording.scaleY = it.animatedValue as Float
            }
            // Keyframes 1 to 1.1382 to 1 play forward and then in reverse, 900 ms each way, with
            // no end.
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 900
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {
                    // Cancelling animates from the current scale back to 1 over the NORMAL
                    // duration, so the button never freezes mid-pulse.
                    views.btnRecording.bindAnimator(
                        ValueAnimator.ofFloat(views.btnRecording.scaleY, 1f).apply {
                            addUpdateListener {
                                views.btnRecording.scaleX = it.animatedValue as Float
                                views.btnRecording.scaleY = it.animatedValue as Float
                            }
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {}
                                override fun onAnimationEnd(animation: Animator) {
                                    // Pins the scale exactly to 1 in case the last animated frame
                                    // was off.
                                    views.btnRecording.scaleX = 1f
                                    views.btnRecording.scaleY = 1f
                                }

                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationRepeat(animation: Animator) {}
                            })
                            duration = ZPConstants.AnimDuration.NORMAL.value
                            start()
                        }
                    )
                }

                override fun onAnimationRepeat(animation: Animator) {}

            })
            start()
        }
    }

    fun cleanAnimation() {
        // Cancelling triggers the ease back to normal size instead of snapping the button.
        micAnimator?.cancel()
    }
}
