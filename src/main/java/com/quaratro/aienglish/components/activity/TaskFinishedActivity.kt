/*
 * Shows the result screen after a task is finished: on the first start it reads the score, gem
 * count and ids from the intent, plays a sound, fills in the grade icon, the gem count and either
 * stars or a numeric score, then runs staggered animations. The values reach the UI through the
 * dataAward BehaviorSubject, which replays its current pair to the onMain subscriber. Exit, Next
 * and an "End" event all set the HOME_TASK_FINISHED result and close the screen. Share opens a
 * platform picker that uses the resource and task ids.
 */
package com.quaratro.aienglish.components.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.LoginUser
import com.quaratro.aienglish.application.data.resp.RespThriftError
import com.quaratro.aienglish.components.popup.help.SharePlatformSelect
import com.quaratro.aienglish.databinding.ComTaskFinishPageBinding
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.ZPServerThrift
import com.quaratro.aienglish.utils.extension.delayDo
import com.quaratro.aienglish.utils.extension.doAnimator
import com.quaratro.aienglish.utils.extension.dpToPx
import com.quaratro.aienglish.utils.extension.execute
import com.quaratro.aienglish.utils.extension.onMain
import com.quaratro.aienglish.utils.extension.playAudio
import com.quaratro.aienglish.utils.extension.recycle
import com.quaratro.aienglish.utils.extension.setDismiss
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlin.Pair

class TaskFinishedActivity : ShareBaseActivity() {
    enum class Style { Rating, Score }

    /**
     * Filled from intent extras in onStart and read by the share button, so they stay null until
     * the first start.
     */
    var resourceId: String? = null
    var taskId: String? = null

    /**
     * Default grade used to seed dataAward before onStart replaces it.
     */
    val score = ZPConstants.EvalGrade.statGoodTry
    /**
     * Previous best grade, compared with the new grade in the Rating layout; null means there is
     * no history.
     */
    val highest: ZPConstants.EvalGrade? = null
    /**
     * Picks the layout branch in onStart and in buildAnimationSet; both must agree because the
     * animations depend on which views were shown.
     */
    val style = Style.Score

    /**
     * Runs when the activity is constructed, before onCreate. It fetches the user again and
     * replaces the application's loginUser with one that keeps the existing auth but carries the
     * new userinfo, once resCode passes RespThriftError.check.
     */
    init {
        // 刷新登录用户信息
        ZPServerThrift.DEFAULT.start { client ->
            val userInfo = client.getUserInfo(MyApplication.loginUser.reqHead)
            RespThriftError.check(userInfo.resCode)
            MyApplication.instance.loginUser = LoginUser(MyApplication.loginUser.auth, userInfo.userinfo)
        }.execute().recycle(disposableBag)
    }

    /**
     * Holds the grade paired with the gem count; BehaviorSubject gives a late subscriber the
     * latest pair at once.
     */
    private var dataAward: BehaviorSubject<Pair<ZPConstants.EvalGrade, Int>> =
        BehaviorSubject.createDefault(score to 0);

    /**
     * Returns the activity itself so the call can be chained.
     */
    fun bindDataAward(data: BehaviorSubject<Pair<ZPConstants.EvalGrade, Int>>): TaskFinishedActivity {
        dataAward = data
        return this
    }

    private lateinit var views: ComTaskFinishPageBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        views = ComTaskFinishPageBinding.inflate(layoutInflater)
        setContentView(views.getRoot())

        views.btnExit.setOnClickListener { view->
            setResult(ZPConstants.ActivityResultCode.HOME_TASK_FINISHED.code)
            finish()
        }

        // An "End" message closes the screen with the same result code as the Exit and Next
        // buttons.
        eventBhSubject.subscribe { msg ->
            if (msg == "End") {
                setResult(ZPConstants.ActivityResultCode.HOME_TASK_FINISHED.code)
                finish()
            }
        }

        views.btnShare.setOnClickListener {
            supportFragmentManager?.let { fm ->
                SharePlatformSelect().apply {
                    // Share info is requested only when both ids came in the intent; the picker is
                    // shown either way.
                    if (resourceId != null && taskId != null) {
                        getShareInfo(taskId!!, resourceId!!)
                    }
                    show(fm)
                }
            }
        }

        views.btnNext.setOnClickListener {
            setResult(ZPConstants.ActivityResultCode.HOME_TASK_FINISHED.code)
            finish()
        }

        // post waits for layout so width and height are measured. A star 48 px wide gets pivotX
        // 24, so the rotate and scale animators turn it around its centre.
        views.rate1.post {
            views.rate1.also {
                it.pivotX = it.width / 2f
                it.pivotY = it.height / 2f
            }
        }
        views.rate2.post {
            views.rate2.also {
                it.pivotX = it.width / 2f
                it.pivotY = it.height / 2f
            }
        }
        views.rate3.post {
            views.rate3.also {
                it.pivotX = it.width / 2f
                it.pivotY = it.height / 2f
            }
        }
    }

    private var finishShown = false

    /**
     * This runs on the first start only, so returning to the activity does not replay the audio
     * and animations or add another subscription to disposableBag.
     */
    override fun onStart() {
        super.onStart()
        if (finishShown) return
        finishShown = true
        val grade = intent.getIntExtra("dataAward-level", 0)
        val score = intent.getIntExtra("dataAward-score", 0)
        val statRating = intent.getIntExtra("dataAward-statRating", 0)
        val evalRating = intent.getIntExtra("dataAward-evalRating", 0)
        val audioRes = intent.getIntExtra("dataAward-audioRes", 0)
        // The gem count falls back to 3 when the extra is absent; every other number falls back to
        // 0.
        val gemNum = intent.getIntExtra("dataAward-second", 3)
        resourceId = intent.getStringExtra("resourceId")
        taskId = intent.getStringExtra("evalTaskId")

        // Converts the integer score to a grade through EvalGrade.stat and pairs it with the gem
        // count. The new subject emits this pair straight away, so the onMain block below runs
        // once with it.
        dataAward =
            BehaviorSubject.createDefault(ZPConstants.EvalGrade.stat(score) to gemNum)
        // 播放动效音频
        playAudio(R.raw.eval_task_finish)
        // 显示积分
        dataAward.onMain {
            Log.d(TaskFinishedActivity::class.java.simpleName, "Task score => $it")

            // 图标
            views.imgGrade.setImageLevel(it.first.level)
            // 宝石显示
            if (it.second <= 0) {
                views.imgGem.setDismiss(true)
                views.txtGemNum.setDismiss(true)
                views.imgGemShadow.setDismiss(true)
            } else {
                views.txtGemNum.text = "+${it.second}"
            }

            // 星评或分数
            when (style) {
                Style.Rating -> {
                    // 星级评分
                    views.rateArea.setDismiss(false)
                    views.txtScore.setDismiss(true)
                    // Stars light up by threshold: a statRating of 2 activates rate1 and rate2 and
                    // leaves rate3 off.
                    if (it.first.score >= 0) {
                        views.rate1.isActivated = it.first.statRating >= 1
                        views.rate2.isActivated = it.first.statRating >= 2
                        views.rate3.isActivated = it.first.statRating >= 3
                    }

                    // 历史成绩 : 已获得的最高星级，如果没有更高，提示当前是历史最高
                    highest?.let { lastGrade ->
                        if (it.first.score > lastGrade.score) {
                            // 是新高分
                            views.ratingHistory.setDismiss(true)
                            views.txtHistory.setText(R.string.text_history_new)
                            views.txtHistory.setPadding(views.root.dpToPx(20f), 0, views.root.dpToPx(20f), 0)
                        } else {
                            // 不是新高分，提示原有成绩
                            views.ratingHistory.setDismiss(false)
                            views.ratingHistory.setRating(lastGrade.statRating)
                            views.txtHistory.setText(R.string.text_history_top)
                            views.txtHistory.setPadding(views.root.dpToPx(20f), 0, 0, 0)
                        }
                    } ?: run {
                        // With no earlier grade, any positive score counts as a new record;
                        // otherwise the whole history row is hidden.
                        if (it.first.score > 0) {
                            views.ratingHistory.setDismiss(true)
                            views.txtHistory.setText(R.string.text_history_new)
                            views.txtHistory.setPadding(views.root.dpToPx(20f), 0, views.root.dpToPx(20f), 0)
                        }else{
                            // 无
                            views.historyBg.setDismiss(true)
                            views.txtHistory.setDismiss(true)
                            views.ratingHistory.setDismiss(true)
                        }
                    }
                }
                Style.Score -> {
                    // 纯分数
                    views.btnShare.visibility = View.VISIBLE
                    views.rateArea.setDismiss(true)
                    views.txtScore.setDismiss(false)
                    views.txtScore.alpha = 0f
                    // A score of 85 is shown as "85分", in the grade's own colour.
                    views.txtScore.text = "${it.first.score}分"
                    views.txtScore.setTextColor(resources.getColor(it.first.colorRes))
                }
                else -> {}
            }

            // Must run after the isActivated flags above are set, because buildAnimationSet reads
            // them to choose each star's animator.
            buildAnimationSet(it.first,it.second)
        }.recycle(disposableBag)
    }

    /**
     * Animator resource ids chosen in buildAnimationSet; 0 is the starting value.
     */
    var animImgGrade: Int = 0
    var animImgRate1: Int = 0
    var animImgRate2: Int = 0
    var animImgRate3: Int = 0
    var animImgHistory: Int = 0

    var animTxtScore: Int = 0
    /**
     * Picks animator resources from the grade and the star states, then schedules them on the root
     * view. A grade other than the three checked leaves animImgGrade at its earlier value.
     */
    private fun buildAnimationSet(grade: ZPConstants.EvalGrade, gemNum: Int) {
        if (grade == ZPConstants.EvalGrade.statGoodTry) {
            animImgGrade = R.animator.task_finish_grade_fade_in_from_top
        } else if (grade == ZPConstants.EvalGrade.statGreat) {
            animImgGrade = R.animator.task_finish_grade_fade_in_from_bottom
        } else if (grade == ZPConstants.EvalGrade.statPerfect) {
            animImgGrade = R.animator.task_finish_scale_in
        }

        val animRate1 = R.animator.task_finish_rotate_in
        val animRate2 = R.animator.task_finish_fade_in

        // Lit stars rotate in and unlit stars only fade in.
        animImgRate1 = if(views.rate1.isActivated) animRate1 else animRate2
        animImgRate2 = if(views.rate2.isActivated) animRate1 else animRate2
        animImgRate3 = if(views.rate3.isActivated) animRate1 else animRate2

        when (style) {
            Style.Rating -> {
                // The history row is animated only when there is an earlier grade; 0 is used
                // otherwise.
                animImgHistory = when{
                    highest != null -> animRate2
                    else -> 0
                }
            }
            Style.Score -> {
                animTxtScore = R.animator.task_finish_fade_in
            }
            else -> {}
        }

        // Timeline by the delays passed to delayDo: grade icon at 100, stars at 200, gems at 900
        // with their count 100 later, and buttons at 1300.
        views.root.apply {
            // 图标
            delayDo(100){
                views.imgGrade.doAnimator(animImgGrade)
            }
            // 星评或分数
            delayDo(200){
                views.rate1.doAnimator(animImgRate1)
                views.rate2.doAnimator(animImgRate2)
                // The history and score animators sit in the block given to rate3's doAnimator, so
                // they are tied to the third star rather than to a fixed delay.
                views.rate3.doAnimator(animImgRate3) {
                    // 历史成绩
                    views.historyBg.doAnimator(animImgHistory)
                    views.txtHistory.doAnimator(animImgHistory)
                    views.ratingHistory.doAnimator(animImgHistory)

                    // 纯分数
                    views.txtScore.doAnimator(animTxtScore)
                }

            }
            // 宝石
            if (gemNum > 0) {
                delayDo(900){
                    views.imgGem.doAnimator(R.animator.task_finish_scale_in)
                    views.imgGemShadow.doAnimator(R.animator.task_finish_fade_in)
                    // 宝石数量
                    delayDo(100){
                        views.txtGemNum.doAnimator(R.animator.task_finish_scale_in)
                    }
                }
            }
            // 确定
            delayDo(1300){
                views.btnNext.doAnimator(R.animator.task_finish_fade_in)
                // 按钮
                views.btnExit.doAnimator(R.animator.task_finish_fade_in)
            }
        }
    }
}
