package com.quaratro.aienglish

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.quaratro.aienglish.application.HomeTabActivity
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.home.LearnPart
import com.quaratro.aienglish.application.home.HomeFragment
import com.quaratro.aienglish.application.home.activity.TaskDialogueActivity
import com.quaratro.aienglish.application.home.activity.TaskPhraseActivity
import com.quaratro.aienglish.application.home.activity.TaskTextBookActivity
import com.quaratro.aienglish.application.home.widget.ZPTaskItemMini
import com.quaratro.aienglish.components.popup.TaskFinished
import com.quaratro.aienglish.components.popup.TaskLoading
import com.quaratro.aienglish.components.popup.guide.SceneGuide
import com.quaratro.aienglish.components.popup.help.FinishAllTask
import com.quaratro.aienglish.components.popup.help.WelcomeNewUser
import com.quaratro.aienglish.server.thrift.BookCoverReq
import com.quaratro.aienglish.standin.StandInServer
import com.quaratro.aienglish.utils.ZPConstants.ActivityResultCode
import com.quaratro.aienglish.utils.ZPConstants.EvalGrade
import com.quaratro.aienglish.utils.ZPPreference
import com.quaratro.aienglish.utils.ZPServerThrift
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord

/** Shared steps of the home tests: a new user on a chosen book, the home tab, its popups and the tasks it starts. */
object HomeHost {
    private var seq = 0

    /** Logs a new user in (the real flow) and chooses the grade-1 book [book] (0: English 1A, 1: Phonics 1A), as the book selector's "Start" does. */
    fun newUser(book: Int = 0) {
        StandInServer.start()
        AppHost.installProviders()
        ZPPreference.Item.GUIDE_HOME.set("") // a fresh install (the app's statics outlive a test under Robolectric)
        AppHost.login("1370000%04d".format(++seq + (System.nanoTime() % 5000).toInt()))
        var done = false
        ZPServerThrift.DEFAULT.startToMain { it.getBookCover(BookCoverReq().setHead(MyApplication.reqHead).setGrade(1).setTerm(1)) }
            .subscribe { resp, _ -> MyApplication.instance.learnBook = resp.bookCover[book]; done = true }
        AppHost.await { done }
    }

    /** The launcher with the home tab, once the part and its study status have arrived. */
    lateinit var controller: org.robolectric.android.controller.ActivityController<HomeTabActivity>

    fun openHome(): HomeTabActivity {
        controller = org.robolectric.Robolectric.buildActivity(HomeTabActivity::class.java).setup()
        val activity = controller.get()
        AppHost.await { MyApplication.learnPart.partId != "NaN" && card(activity, R.id.zp_task_word).status != LearnPart.State.Lock }
        return activity
    }

    fun <A : Activity> start(cls: Class<A>): A =
        org.robolectric.Robolectric.buildActivity(cls, Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls)).setup().get()

    /** The shown view with this id that passes [test] (in the activity or its popups), after waiting for it. */
    fun shown(activity: FragmentActivity, id: Int, test: (View) -> Boolean = { true }): View? {
        var found: View? = null
        AppHost.await(15_000) {
            val roots = listOf(activity.window.decorView) + fragments(activity.supportFragmentManager.fragments)
                .filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }
            found = roots.flatMap { AppHost.views(it) }.firstOrNull { it.id == id && it.isShown && test(it) }
            found != null
        }
        return found
    }

    fun home(activity: FragmentActivity) = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()

    fun status(activity: FragmentActivity): com.quaratro.aienglish.application.data.home.HomeStudyStatus =
        org.robolectric.util.ReflectionHelpers.getField<com.quaratro.aienglish.application.home.HomeModel>(home(activity), "homeModel").studyStat.value!!

    fun card(activity: FragmentActivity, id: Int): ZPTaskItemMini = home(activity).requireView().findViewById(id)!!

    private fun fragments(f: List<Fragment>): List<Fragment> = f + f.flatMap { fragments(it.childFragmentManager.fragments) }

    /** The popup of this class shown over the activity (or in any of its fragments), after waiting for it. */
    fun <T : DialogFragment> popup(activity: FragmentActivity, cls: Class<T>, millis: Long = 10_000): T? {
        var found: T? = null
        AppHost.await(millis) {
            found = fragments(activity.supportFragmentManager.fragments).filterIsInstance(cls).firstOrNull { it.dialog?.isShowing == true }
            found != null
        }
        return found
    }

    fun <V : View> viewIn(popup: DialogFragment, id: Int): V = popup.dialog!!.findViewById(id)!!

    /** The activity the home tab started last, built from the intent it sent. */
    fun started(home: Activity): Pair<Intent, FragmentActivity>? {
        val intent = shadowOf(home).peekNextStartedActivityForResult()?.intent ?: return null
        shadowOf(home).nextStartedActivityForResult
        val cls = Class.forName(intent.component!!.className).asSubclass(FragmentActivity::class.java)
        return intent to HomeHost.start(cls).also { it.intent = intent }
    }

    /** Hands a finished task's result back to the home tab, as Android does, and resumes it. */
    fun returnTo(home: HomeTabActivity, intent: Intent, task: Activity) {
        controller.pause()
        shadowOf(home).receiveResult(intent, shadowOf(task).resultCode, null)
        controller.resume()
        AppHost.await(500) { false }
    }
}

@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    @After
    fun tearDown() = ShadowAudioRecord.clearSource()

    /** the home tab shows the part, the first task to do and the rest locked; a locked card opens nothing, the card to do opens its task. */
    @Test
    fun homeTabShowsThePartAndOpensOnlyUnlockedTasks() {
        HomeHost.newUser()
        val home = HomeHost.openHome()
        val view = HomeHost.home(home).requireView()
        assertEquals("Unit 1 Hello!", view.findViewById<TextView>(R.id.btn_unit)!!.text.toString())
        assertEquals("Part A Let's talk", view.findViewById<TextView>(R.id.txt_part_title)!!.text.toString())
        assertEquals(LearnPart.State.Todo, HomeHost.card(home, R.id.zp_task_word).status)
        assertEquals(LearnPart.State.Lock, HomeHost.card(home, R.id.zp_task_fellow).status)
        assertTrue(view.findViewById<View>(R.id.score_empty)!!.isShown)
        HomeHost.card(home, R.id.zp_task_fellow).views.zpTaskContent.performClick()
        assertNull(shadowOf(home).peekNextStartedActivityForResult())
        HomeHost.card(home, R.id.zp_task_word).views.zpTaskContent.performClick()
        assertEquals(TaskPhraseActivity::class.java.name, shadowOf(home).nextStartedActivityForResult.intent.component!!.className)
    }

    /** a new user is welcomed once; "let's go" closes the popup. */
    @Test
    fun newUserIsWelcomedOnce() {
        HomeHost.newUser()
        val home = HomeHost.openHome()
        val welcome = HomeHost.popup(home, WelcomeNewUser::class.java)!!
        HomeHost.viewIn<View>(welcome, R.id.btn_lets_go).performClick()
        AppHost.await { !welcome.isAdded }
        assertFalse(welcome.isAdded)
        assertNull(HomeHost.popup(HomeHost.start(HomeTabActivity::class.java), WelcomeNewUser::class.java, 2000))
    }

    /** the catalog switches to another part after the confirmation; the home tab and the saved profile follow. */
    @Test
    fun catalogSwitchesThePartAndSavesIt() {
        HomeHost.newUser()
        val home = HomeHost.openHome()
        HomeHost.popup(home, WelcomeNewUser::class.java)!!.dismiss()
        HomeHost.home(home).requireView().findViewById<View>(R.id.btn_unit)!!.performClick()
        val catalog = HomeHost.popup(home, com.quaratro.aienglish.application.home.BookCatalogFragment::class.java)!!
        AppHost.await(1000) { false }
        AppHost.views(catalog.dialog!!.window!!.decorView).filter { it.id == R.id.recycle_lister && it.isShown }.forEach { (it as androidx.recyclerview.widget.RecyclerView).scrollToPosition(3) }
        AppHost.await(500) { false }
        AppHost.views(catalog.dialog!!.window!!.decorView).filterIsInstance<TextView>().first { it.text == "Part B Let's learn" && it.isShown }.performClick()
        val confirm = HomeHost.popup(home, com.quaratro.aienglish.components.popup.common.PopupConfirm::class.java)!!
        HomeHost.viewIn<View>(confirm, R.id.btn_left).performClick()
        AppHost.await { MyApplication.loginUser.profile.partId == "g1a-u1-p2" }
        assertEquals("g1a-u1-p2", MyApplication.learnPart.partId)
        assertEquals("g1a-u1-p2", MyApplication.loginUser.profile.partId)
        AppHost.await(2000) { HomeHost.home(home).requireView().findViewById<TextView>(R.id.txt_part_title)!!.text.startsWith("Part B") }
        assertEquals("Part B Let's learn", HomeHost.home(home).requireView().findViewById<TextView>(R.id.txt_part_title)!!.text.toString())
    }

    /** a task opened from the home tab shows its loading page, which closes and leads to the first scene once the data is in. */
    @Test
    fun taskLoadingLeadsToTheFirstScene() {
        HomeHost.newUser()
        val home = HomeHost.openHome()
        HomeHost.card(home, R.id.zp_task_word).views.zpTaskContent.performClick()
        val task = HomeHost.started(home)!!.second as TaskPhraseActivity
        val loading = HomeHost.popup(task, TaskLoading::class.java)!!
        assertEquals("Phrase practice", HomeHost.viewIn<TextView>(loading, R.id.loading_title).text.toString())
        AppHost.await { !loading.isAdded && task.loadingSplashEnd }
        assertTrue(task.loadingSplashEnd)
        assertNotNull(HomeHost.shown(task, R.id.word_text) { (it as TextView).text == "hello" })
    }

    /** back on an unfinished task asks first; "continue" stays, "quit" closes the task. */
    @Test
    fun quittingAnUnfinishedTaskIsConfirmed() {
        HomeHost.newUser()
        val home = HomeHost.openHome()
        HomeHost.card(home, R.id.zp_task_word).views.zpTaskContent.performClick()
        val task = HomeHost.started(home)!!.second as FragmentActivity
        AppHost.await(3000) { false }
        task.onBackPressed()
        val stay = HomeHost.popup(task, com.quaratro.aienglish.components.popup.common.PopupConfirm::class.java)!!
        HomeHost.viewIn<View>(stay, R.id.btn_right).performClick()
        AppHost.await(500) { false }
        assertFalse(task.isFinishing)
        task.onBackPressed()
        val quit = HomeHost.popup(task, com.quaratro.aienglish.components.popup.common.PopupConfirm::class.java)!!
        HomeHost.viewIn<View>(quit, R.id.btn_left).performClick()
        AppHost.await { task.isFinishing }
        assertTrue(task.isFinishing)
    }

    /** the report of a finished task shows its stars and gems; "next" closes the task and the home tab opens the next task. */
    @Test
    fun finishedTaskReportsAndNextOpensTheNextTask() {
        HomeHost.newUser()
        val home = HomeHost.openHome()
        HomeHost.card(home, R.id.zp_task_word).views.zpTaskContent.performClick()
        val (intent, task) = HomeHost.started(home)!!
        AppHost.await { (task as TaskPhraseActivity).loadingSplashEnd }
        val award = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(EvalGrade.stat(90) to 6)
        TaskFinished().bindDataAward(award).popup(task.supportFragmentManager)
        val report = HomeHost.popup(task, TaskFinished::class.java)!!
        assertEquals("+6", HomeHost.viewIn<TextView>(report, R.id.txt_gem_num).text.toString())
        assertTrue(HomeHost.viewIn<View>(report, R.id.rate_3).isActivated)
        HomeHost.viewIn<View>(report, R.id.btn_next).performClick()
        assertTrue(task.isFinishing)
        HomeHost.returnTo(home, intent, task)
        assertEquals(TaskTextBookActivity::class.java.name, shadowOf(home).nextStartedActivityForResult.intent.component!!.className)
    }

    /** the first textbook dialogue shows its hint, which closes by itself and is marked as seen. */
    @Test
    fun firstSceneOfAKindShowsItsHint() {
        HomeHost.newUser()
        val home = HomeHost.openHome()
        HomeHost.home(home).startTask(HomeHost.status(home).taskDialogue.apply { state = LearnPart.State.Todo }, TaskDialogueActivity::class.java)
        val task = HomeHost.started(home)!!.second
        val hint = HomeHost.popup(task, SceneGuide::class.java, 20_000)!!
        assertEquals("Tap a sentence to hear it, then read it aloud", HomeHost.viewIn<TextView>(hint, R.id.txt_hint).text.toString())
        AppHost.await { ZPPreference.Item.SCENE_GUIDE_QA_TEXT_BOOK.isSet() }
        assertTrue(ZPPreference.Item.SCENE_GUIDE_QA_TEXT_BOOK.isSet())
    }

    /** the dialogue task ended goes to the part-finished reward, whose button moves the home tab to the next part. */
    @Test
    fun partFinishedLeadsToTheNextPart() {
        HomeHost.newUser()
        val home = HomeHost.openHome()
        HomeHost.popup(home, WelcomeNewUser::class.java)!!.dismiss()
        HomeHost.home(home).startTask(HomeHost.status(home).taskDialogue.apply { state = LearnPart.State.Todo }, TaskDialogueActivity::class.java)
        val (intent, task) = HomeHost.started(home)!!
        task.setResult(ActivityResultCode.HOME_TASK_FINISHED.code)
        task.finish()
        HomeHost.returnTo(home, intent, task)
        val reward = HomeHost.popup(home, FinishAllTask::class.java)!!
        AppHost.await { HomeHost.viewIn<TextView>(reward, R.id.txt_gem).text.isNotEmpty() }
        HomeHost.viewIn<View>(reward, R.id.btn_reward).performClick()
        AppHost.await { MyApplication.loginUser.profile.partId == "g1a-u1-p2" }
        assertEquals("g1a-u1-p2", MyApplication.learnPart.partId)
        AppHost.await(2000) { HomeHost.home(home).requireView().findViewById<TextView>(R.id.txt_part_title)!!.text.startsWith("Part B") }
        assertEquals("Part B Let's learn", HomeHost.home(home).requireView().findViewById<TextView>(R.id.txt_part_title)!!.text.toString())
    }
}
