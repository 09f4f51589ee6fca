/*
 * Shows a full-screen end-of-task page that cannot be dismissed by cancelling. It shows the grade,
 * any gem reward, and either a three-star rating with a history badge or a coloured numeric score.
 * Building the page starts a server request that refreshes the cached login user. On the first
 * onStart it plays a sound and subscribes to the award subject, fills the views from the emitted
 * grade and gem pair, and then runs timed animations. Both subscriptions are added to
 * disposableBag. The exit and next buttons set an activity result and finish the activity, while
 * retry recreates the activity.
 */
package com.quaratro.aienglish.components.popup

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.LoginUser
import com.quaratro.aienglish.application.data.resp.RespThriftError
import com.quaratro.aienglish.components.popup.common.PopupFullscreen
import com.quaratro.aienglish.databinding.ComTaskFinishPageBinding
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.ZPServerThrift
import com.quaratro.aienglish.utils.extension.*
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * With no arguments the page shows statGoodTry, zero gems and the Rating style, unless
 * bindDataAward supplies another source. highest is the best earlier grade and drives the history
 * badge.
 */
class TaskFinished(
    score: ZPConstants.EvalGrade = ZPConstants.EvalGrade.statGoodTry,
    gemNum: Int = 0,
    val style: Style = Style.Rating,
    val highest: ZPConstants.EvalGrade? = null
) : PopupFullscreen() {
    
    /**
     * Rating shows three star views and the history block. Score hides the star area and shows the
     * numeric score as text.
     */
    enum class Style {
        Rating,
        Score,
    }
    
    private lateinit var views: ComTaskFinishPageBinding
    /**
     * A BehaviorSubject replays its latest pair to a new subscriber, so onStart gets the
     * constructor values at once even if nothing is ever pushed.
     */
    private var dataAward: BehaviorSubject<Pair<ZPConstants.EvalGrade, Int>> =
        BehaviorSubject.createDefault(score to gemNum)
    
    /**
     * These fields hold animator resource ids chosen in buildAnimationSet and read later inside
     * delayed callbacks. Ids that are never assigned stay 0, for example animTxtScore in Rating
     * style.
     */
    private var animImgGrade = 0
    private var animImgRate1 = 0
    private var animImgRate2 = 0
    private var animImgRate3 = 0
    private var animImgHistory = 0
    private var animTxtScore = 0
    
    /**
     * Call this before the first onStart, because the subscription is made there and a later swap
     * is never observed. It returns this so calls can be chained after the constructor.
     */
    fun bindDataAward(data: BehaviorSubject<Pair<ZPConstants.EvalGrade, Int>>): TaskFinished {
        this@TaskFinished.dataAward = data
        return this@TaskFinished
    }
    
    init {
        // Refresh the cached login user with the latest info from the server
        ZPServerThrift.DEFAULT.start { client ->
            client.getUserInfo(MyApplication.loginUser.reqHead).run {
                RespThriftError.check(this.resCode)
                // Keeps the current auth and replaces only userinfo, and only after resCode has
                // passed the check.
                MyApplication.instance.loginUser = LoginUser(
                    MyApplication.loginUser.auth,
                    this.userinfo
                )
            }
        }.execute().recycle(this@TaskFinished.disposableBag)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page cannot be closed by a back press or an outside touch, so it is left only
        // through the three buttons.
        isCancelable = false
    }
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // The binding is stored in views before the root is returned, because every later callback
        // reads it.
        return activity?.let {
            ComTaskFinishPageBinding.inflate(inflater).apply { views = this }.root
        } ?: throw IllegalStateException("Activity cannot be null")
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        views.btnExit.setOnClickListener {
            // The two result codes let the calling screen tell "back to home" apart from "go to
            // the next task".
            this.activity?.setResult(ZPConstants.ActivityResultCode.HOME_TASK_FINISHED.code)
            this.activity?.finish()
        }
        views.btnRetry.setOnClickListener {
            this.activity?.recreate()
        }
        views.btnNext.setOnClickListener {
            this.activity?.setResult(ZPConstants.ActivityResultCode.HOME_TASK_FINISHED_TO_NEXT.code)
            this.activity?.finish()
        }
        // post runs after layout, so width and height are real values and not 0. The centred pivot
        // makes the rotate and scale animators turn each star around its middle.
        views.rate1.post {
            views.rate1.pivotX = views.rate1.width.toFloat() / 2
            views.rate1.pivotY = views.rate1.height.toFloat() / 2
        }
        views.rate2.post {
            views.rate2.pivotX = views.rate2.width.toFloat() / 2
            views.rate2.pivotY = views.rate2.height.toFloat() / 2
        }
        views.rate3.post {
            views.rate3.pivotX = views.rate3.width.toFloat() / 2
            views.rate3.pivotY = views.rate3.height.toFloat() / 2
        }
    }
    
    private var finishShown = false

    override fun onStart() {
        super.onStart()
        // Runs on the first start only, so returning to the page neither replays the sound and
        // animations nor adds another subscription to disposableBag.
        if (finishShown) return
        finishShown = true
        this@TaskFinished.requireActivity().playAudio(R.raw.eval_task_finish)
        // Every new value pushed into the subject runs this block again, which redoes the view
        // setup and schedules a fresh set of animations.
        this@TaskFinished.dataAward.onMain { pair ->
            Log.d(this@TaskFinished::class.simpleName, "Task score => $pair")
            val (score, gemNum) = pair
            
            views.run {
                imgGrade.setImageLevel(score.level)
                
                // A gem count of zero or less hides the gem icon, its shadow and its count text.
                if (gemNum <= 0) {
                    this.imgGem.setDismiss(true)
                    this.txtGemNum.setDismiss(true)
                    this.imgGemShadow.setDismiss(true)
                } else {
                    this.txtGemNum.text = "+$gemNum"
                }
                
                when (style) {
                    Style.Rating -> {
                        this.rateArea.setDismiss(false)
                        this.txtScore.setDismiss(true)
                        
                        // Stars are activated only for a score of 0 or more. For example, a
                        // statRating of 2 activates rate1 and rate2. A negative score leaves the
                        // activation states unchanged.
                        if (score.score >= 0) {
                            rate1.isActivated = score.statRating >= 1
                            rate2.isActivated = score.statRating >= 2
                            rate3.isActivated = score.statRating >= 3
                        }
                        
                        if (this@TaskFinished.highest != null) {
                            // The comparison is strict. If highest.score is 80 and the new score
                            // is 90, the page shows the new-record text with 20dp padding on both
                            // sides. An equal 80 falls to the else branch and shows the old best's
                            // stars.
                            if (score.score > this@TaskFinished.highest.score) {
                                this.ratingHistory.setDismiss(true)
                                this.txtHistory.setText(R.string.text_history_new)
                                this.txtHistory.setPadding(this.root.dpToPx(20f), 0, this.root.dpToPx(20f), 0)
                            } else {
                                this.ratingHistory.setDismiss(false)
                                this.ratingHistory.setRating(this@TaskFinished.highest.statRating)
                                this.txtHistory.setText(R.string.text_history_top)
                                this.txtHistory.setPadding(this.root.dpToPx(20f), 0, 0, 0)
                            }
                        } else {
                            // With no earlier best, any positive score counts as a new record. A
                            // score of zero or less hides the whole history block.
                            if (score.score > 0) {
                                this.ratingHistory.setDismiss(true)
                                this.txtHistory.setText(R.string.text_history_new)
                                this.txtHistory.setPadding(this.root.dpToPx(20f), 0, this.root.dpToPx(20f), 0)
                            } else {
                                this.historyBg.setDismiss(true)
                                this.txtHistory.setDismiss(true)
                                this.ratingHistory.setDismiss(true)
                            }
                        }
                    }
                    
                    Style.Score -> {
                        this.rateArea.setDismiss(true)
                        this.txtScore.setDismiss(false)
                        
                        // The score text starts fully transparent and becomes visible only through
                        // the fade-in animator that runs after the third star.
                        this.txtScore.alpha = 0f
                        this.txtScore.text = "${score.score}分"
                        this.txtScore.setTextColor(this@TaskFinished.requireContext().resources.getColor(score.colorRes))
                    }
                }
                
                this@TaskFinished.buildAnimationSet(score, gemNum)
            }
        }.recycle(this@TaskFinished.disposableBag)
    }
    
    /**
     * The timeline is as follows: the grade animates at 100ms and the stars at 200ms. History or
     * score views animate when the third star's animator completes. Gems animate at 900ms and the
     * gem count at 1000ms. The buttons animate at 1300ms.
     */
    private fun buildAnimationSet(score: ZPConstants.EvalGrade, gemNum: Int) {
        var animTimeNum = 100L
        // A grade other than these three keeps the previous id, which is 0 on the first build.
        animImgGrade = if (score == ZPConstants.EvalGrade.statGoodTry)
            R.animator.task_finish_grade_fade_in_from_top
        else if (score == ZPConstants.EvalGrade.statGreat)
            R.animator.task_finish_grade_fade_in_from_bottom
        else if (score == ZPConstants.EvalGrade.statPerfect)
            R.animator.task_finish_scale_in
        else
            animImgGrade
        
        animTimeNum += 100
        // This reads the isActivated states set in onStart: activated stars rotate in and the
        // others fade in.
        animImgRate1 = if (views.rate1.isActivated)
            R.animator.task_finish_rotate_in else R.animator.task_finish_fade_in
        animImgRate2 = if (views.rate2.isActivated)
            R.animator.task_finish_rotate_in else R.animator.task_finish_fade_in
        animImgRate3 = if (views.rate3.isActivated)
            R.animator.task_finish_rotate_in else R.animator.task_finish_fade_in
        
        when (style) {
            // When there is no earlier best, the history views get id 0 even when the new-record
            // text is showing.
            Style.Rating -> animImgHistory = if (this.highest == null) 0
            else R.animator.task_finish_fade_in
            Style.Score -> animTxtScore = R.animator.task_finish_fade_in
        }
        
        this.views.root.delayDo(100L) { this.views.imgGrade.doAnimator(this.animImgGrade) }
        this.views.root.delayDo(animTimeNum) {
            views.rate1.doAnimator(this.animImgRate1)
            views.rate2.doAnimator(this.animImgRate2)
            // The score text waits for the third star's animator to complete, even in Score style
            // where the star area is hidden.
            views.rate3.doAnimator(this.animImgRate3, complete = {
                views.historyBg.doAnimator(this.animImgHistory)
                views.txtHistory.doAnimator(this.animImgHistory)
                views.ratingHistory.doAnimator(this.animImgHistory)
                
                views.txtScore.doAnimator(this.animTxtScore)
            })
        }
        
        animTimeNum += 700
        // The gem animations are scheduled only when gems were awarded, matching the hiding done
        // in onStart.
        if (gemNum > 0) {
            this.views.root.delayDo(animTimeNum) {
                views.imgGem.doAnimator(R.animator.task_finish_scale_in)
                views.imgGemShadow.doAnimator(R.animator.task_finish_fade_in)
                
                this.views.root.delayDo(100) {
                    views.txtGemNum.doAnimator(R.animator.task_finish_scale_in)
                }
            }
        }
        
        animTimeNum += 400
        // The buttons animate last, after the results have been shown.
        this.views.root.delayDo(animTimeNum) {
            views.btnRetry.doAnimator(R.animator.task_finish_rotate_in)
            views.btnNext.doAnimator(R.animator.task_finish_fade_in)
            views.btnExit.doAnimator(R.animator.task_finish_fade_in)
        }
    }
}
