package com.quaratro.aienglish

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.EvalState
import com.quaratro.aienglish.application.data.home.LearnPart
import com.quaratro.aienglish.application.home.activity.TaskDialogueActivity
import com.quaratro.aienglish.application.home.activity.TaskExpandActivity
import com.quaratro.aienglish.application.home.activity.TaskPhraseActivity
import com.quaratro.aienglish.application.home.activity.TaskTextBookActivity
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.components.popup.PopupEvalScore
import com.quaratro.aienglish.components.popup.TaskLoading
import com.quaratro.aienglish.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.util.ReflectionHelpers
import android.view.WindowManagerGlobal

/** Shared steps of the task tests: a logged-in user on a part, the task screens, and the microphone. */
object TaskHost {
    private var seq = 0

    /** Logs a new user in (the real flow), puts them on g1a Unit 1 Part A and lets the app use the microphone. */
    fun newUser() {
        StandInServer.start()
        AppHost.installProviders()
        AppHost.login("1360000%04d".format(++seq + (System.nanoTime() % 5000).toInt()))
        MyApplication.instance.learnPart = LearnPart("g1a", "g1a-u1", "Unit 1", "g1a-u1-p1", "Part A")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    /** Starts a task screen with the intent HomeFragment.startTask builds. */
    private val started = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    fun <A : FragmentActivity> start(cls: Class<A>): A =
        Robolectric.buildActivity(cls, Intent(RuntimeEnvironment.getApplication(), cls)).also { started += it }.setup().get()
            .also { a -> AppHost.await { a.supportFragmentManager.fragments.none { it is TaskLoading } } }

    /** The shown view with this id, after waiting for it (views of the activity and of its popups). */
    fun shown(activity: FragmentActivity, id: Int, ms: Long = 10_000, test: (View) -> Boolean = { true }): View? {
        var found: View? = null
        AppHost.await(ms) {
            val roots = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").filter { it == activity.window.decorView || AppHost.activityOf(it) == activity }
            found = roots.flatMap { AppHost.views(it) }.firstOrNull { (id == 0 || it.id == id) && it.isShown && test(it) }
            found != null
        }
        return found
    }

    /** Closes the started task screens (their recordings end) and the score popup, which is one object for the whole app. */
    fun closeAll() {
        if (PopupEvalScore.isAdded) PopupEvalScore.dismissAllowingStateLoss()
        started.forEach { it.pause().stop().destroy() }
        started.clear()
        ShadowAudioRecord.clearSource()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The score the score popup shows next, read while it is up (it closes itself after two seconds). */
    fun popupScore(ms: Long = 20_000): Int {
        AppHost.await(ms) { PopupEvalScore.isAdded && PopupEvalScore.dialog?.isShowing == true }
        val score = PopupEvalScore.dialog!!.findViewById<TextView>(R.id.txt_score)!!.text.toString().toInt()
        AppHost.await { !PopupEvalScore.isAdded }
        return score
    }

    /** The shown text view reading [text], after waiting for it. */
    fun text(activity: FragmentActivity, text: String) =
        shown(activity, 0) { (it as? TextView)?.text?.toString() == text } ?: error("no text '$text' shown")
}

@RunWith(RobolectricTestRunner::class)
class TaskJobsTest {
    @Before
    fun setUp() = TaskHost.newUser()

    @After
    fun tearDown() = TaskHost.closeAll()

    /** the phrase task shows the part's first word and records after playing it; the word read aloud scores. */
    @Test
    fun phraseTaskScoresTheReadWord() {
        Microphone.feed(Microphone.speech("hello"))
        val task = TaskHost.start(TaskPhraseActivity::class.java)
        TaskHost.shown(task, R.id.word_text) { (it as TextView).text == "hello" }!!
        val score = TaskHost.popupScore()
        assertTrue("score $score", score >= 60)
    }

    /** silence scores 0 and the word is asked again; after the third zero the app asks "did you read it?". */
    @Test
    fun silenceScoresZeroThreeTimesThenAsks() {
        Microphone.feed(Microphone.silence(100))
        val task = TaskHost.start(TaskPhraseActivity::class.java)
        assertEquals(listOf(0, 0, 0), List(3) { TaskHost.popupScore() })
        TaskHost.text(task, "没有听到声音，大声朗读出来哦~")
    }

    /** the textbook task shows the page's sentences; the record button scores the focused one read aloud; opened again, the sentence keeps its answer. */
    @Test
    fun textBookTaskScoresAReadSentence() {
        Microphone.feed(Microphone.speech("hello-i-m-sam"))
        val task = TaskHost.start(TaskTextBookActivity::class.java)
        TaskHost.text(task, "Hello! I'm Sam.")
        TaskHost.shown(task, R.id.btn_recording) { it.isEnabled }!!.performClick()
        val score = TaskHost.popupScore()
        assertTrue("score $score", score >= 60)
        val again = TaskHost.start(TaskTextBookActivity::class.java)
        assertEquals(EvalState.evaluated, again.taskModel.currentItem!!.statefulPages[0].statements[0].oldState)
    }

    /** the dialogue task plays the textbook dialogue; its answer button opens the questions, and the answer spoken after a tap on the record button scores. */
    @Test
    fun dialogueTaskScoresASpokenAnswer() {
        Microphone.feed(Microphone.speech("his-name-is-mike"))
        val task = TaskHost.start(TaskDialogueActivity::class.java)
        TaskHost.text(task, "Hello! What's your name?")
        TaskHost.shown(task, R.id.btn_scene_qa, 30_000)!!.performClick()
        // After the question and its answer hint, the record button shows and waits for the child's tap.
        TaskHost.shown(task, R.id.btn_recording, 25_000) { it.alpha == 1f }!!.performClick()
        val score = TaskHost.popupScore()
        assertTrue("score $score", score >= 60)
    }

    /** the expand task opens on its reading page. */
    @Test
    fun expandTaskShowsItsReadingPage() {
        val task = TaskHost.start(TaskExpandActivity::class.java)
        TaskHost.text(task, "Good morning, Miss White.")
    }

    /** without the microphone permission, recording asks for it (REQUEST_AUDIO_RECORD) and records nothing. */
    @Test
    fun recordingAsksForTheMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val task = TaskHost.start(TaskPhraseActivity::class.java)
        AppHost.await { shadowOf(task).lastRequestedPermission != null }
        assertEquals(ZPConstants.Permission.REQUEST_AUDIO_RECORD.code, shadowOf(task).lastRequestedPermission.requestCode)
    }

    /** The score levels: evaluation grades 0-59, 60-80, 81-95, 96-100 (negative as 0); statistics 0-59, 60-84, 85+ (capped at 100). */
    @Test
    fun gradesFollowTheScoreLevels() {
        val eval = listOf(-3, 0, 59, 60, 80, 81, 95, 96, 100).map { ZPConstants.EvalGrade.eval(it) }
        assertEquals(listOf(3, 3, 3, 2, 2, 1, 1, 0, 0), eval.map { it.level })
        assertEquals(listOf(0, 0, 59, 60, 80, 81, 95, 96, 100), eval.map { it.score })
        assertEquals(listOf(R.raw.eval_keepgoing, R.raw.eval_goodjob, R.raw.eval_great, R.raw.eval_perfect), listOf(0, 60, 81, 96).map { ZPConstants.EvalGrade.eval(it).audioRes })
        val stat = listOf(-5, 59, 60, 84, 85, 130).map { ZPConstants.EvalGrade.stat(it) }
        assertEquals(listOf(1, 1, 2, 2, 3, 3), stat.map { it.statRating })
        assertEquals(listOf(0, 59, 60, 84, 85, 100), stat.map { it.score })
    }
}
