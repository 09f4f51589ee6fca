package com.quaratro.aienglish

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.DialogFragment
import com.google.android.material.tabs.TabLayout
import org.robolectric.RuntimeEnvironment
import androidx.viewpager2.widget.ViewPager2
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quaratro.aienglish.application.HomeTabActivity
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.home.LearnPart
import com.quaratro.aienglish.application.media.activity.PlaySongsActivity
import com.quaratro.aienglish.application.media.activity.PlayVideosActivity
import com.quaratro.aienglish.application.media.activity.EvaluatingSongsActivity
import com.quaratro.aienglish.application.media.activity.SongsFavoriteActivity
import com.quaratro.aienglish.application.media.activity.SongsSangActivity
import com.quaratro.aienglish.application.media.activity.EvaluatingVideosActivity
import com.quaratro.aienglish.application.media.activity.VideosDubbedActivity
import com.quaratro.aienglish.application.media.activity.VideosFavoriteActivity
import com.quaratro.aienglish.application.media.widget.VideosPageFragment
import com.quaratro.aienglish.utils.ZPConstants
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import com.quaratro.aienglish.application.media.models.MediaScenesModel
import org.robolectric.shadows.ShadowAudioRecord
import com.quaratro.aienglish.standin.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Shared steps of the media tests: a logged-in user on a textbook part, and the screen's views. */
object MediaHost {
    private var seq = 0

    /** Logs a new user in (the real flow) and puts them on g1a Unit 1 Part A, whose songs and videos the server holds. */
    fun newUser(): String {
        val phone = "1370000%04d".format(++seq + (System.nanoTime() % 5000).toInt())
        StandInServer.start()
        AppHost.installProviders()
        AppHost.login(phone)
        MyApplication.instance.learnPart = LearnPart("g1a", "g1a-u1", "Unit 1", "g1a-u1-p1", "Part A")
        return phone
    }

    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: listOf())

    /** The shown view whose text is [text], after waiting for it to appear. */
    fun shownText(activity: Activity, text: String): TextView? {
        var found: TextView? = null
        AppHost.await {
            found = views(activity.window.decorView).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }
            found != null
        }
        if (found == null) println("not shown: $text; shown: " + views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text })
        return found
    }

    /** Clicks the list row (the clickable ancestor) that shows [text]. */
    fun clickRow(activity: Activity, text: String) {
        var v: View? = shownText(activity, text)
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The shown view with [id] in the activity or in any of its (dialog) fragments, after waiting for it. */
    fun shown(activity: FragmentActivity, id: Int, millis: Long = 10_000): View? {
        var found: View? = null
        AppHost.await(millis) {
            val roots = listOf(activity.window.decorView) + fragmentRoots(activity)
            found = roots.flatMap { views(it) }.lastOrNull { it.id == id && it.isShown }
            found != null
        }
        return found
    }

    /** The views of the activity's fragments, dialogs' windows included. */
    fun fragmentRoots(activity: FragmentActivity): List<View> =
        allFragments(activity.supportFragmentManager).mapNotNull { (it as? DialogFragment)?.dialog?.window?.decorView ?: it.view }

    /** Selects the tab titled [title] as a tap on it does. */
    fun tab(activity: Activity, title: String) {
        val tab = views(activity.window.decorView).filterIsInstance<TabLayout>().flatMap { t -> (0 until t.tabCount).mapNotNull { t.getTabAt(it) } }
            .first { it.text == title }
        tab.select()
        // the pager's smooth scroll to the page does not advance under Robolectric: the page is then set at once
        val pager = (tab.parent!!.parent as View).findViewById<ViewPager2>(R.id.tab_container)!!
        AppHost.await(500) { false }
        pager.setCurrentItem(tab.position, false)
        AppHost.await(500) { false }
    }

    fun allFragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

    /** The spoken clip "hello" on the microphone (the study tasks' Microphone), with the permission the user gives. */
    fun speakHello() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        Microphone.feed(Microphone.speech("hello"))
    }

    /** Sings (or dubs) every line in the evaluating screen with the spoken clip on the microphone until the preview shows. */
    fun recordAllLines(eval: FragmentActivity) {
        speakHello()
        repeat(8) {
            if (shown(eval, R.id.btn_submit, 100) != null) return
            shown(eval, R.id.btn_recording)!!.performClick()
            AppHost.await(7_000) { false }
        }
    }

    /** The current user sings "The Hello Song" through the app and submits the work; returns the player and the finished evaluating screen. */
    fun singHello(home: Activity): Pair<ActivityController<PlaySongsActivity>, EvaluatingSongsActivity> {
        clickRow(home, "The Hello Song")
        val playerCtl = nextController(home, PlaySongsActivity::class.java)
        shownText(playerCtl.get(), "The Hello Song")
        shown(playerCtl.get(), R.id.btn_second)!!.performClick()
        val eval = next(playerCtl.get(), EvaluatingSongsActivity::class.java)
        playerCtl.pause()
        recordAllLines(eval)
        shown(eval, R.id.btn_submit)!!.performClick()
        shown(eval, R.id.btn_next)!!.performClick()
        return playerCtl to eval
    }

    /** The heart of the list row that shows [text]. */
    fun heart(activity: Activity, text: String): View {
        var row: View? = shownText(activity, text)
        while (row!!.findViewById<View>(R.id.btn_favorite) == null) row = row.parent as View
        return row.findViewById<View>(R.id.btn_favorite)!!
    }

    /** The view with [text] in any fragment's view (dialogs included), after waiting for it. */
    fun fragmentText(activity: FragmentActivity, text: String): View? {
        var found: View? = null
        AppHost.await {
            found = fragmentRoots(activity).flatMap { views(it) }
                .firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
            found != null
        }
        return found
    }

    /** The dubbing room page's view. */
    fun videosPage(home: FragmentActivity): View =
        allFragments(home.supportFragmentManager).first { it is VideosPageFragment }.view!!

    /** The media tab of the launcher, as the user reaches it. */
    fun mediaTab(): HomeTabActivity {
        val home = Robolectric.buildActivity(HomeTabActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.home_tab_bar)!!.selectedItemId = R.id.tab_media
        return home
    }

    /** Starts the activity the given one asked for, as Android would. */
    fun <A : Activity> next(from: Activity, cls: Class<A>): A = nextController(from, cls).get()

    fun <A : Activity> nextController(from: Activity, cls: Class<A>): ActivityController<A> {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup()
    }
}

@RunWith(RobolectricTestRunner::class)
class MediaJobsTest {
    @Before
    fun setUp() {
        MediaHost.newUser()
    }

    @After
    fun tearDown() = ShadowAudioRecord.clearSource()

    /** J27, J28, J35: the songs hall lists the part's songs, also after a visit to another tab; a row opens the CD player. */
    @Test
    fun songsHallPlaysASong() {
        val home = MediaHost.mediaTab()
        MediaHost.shownText(home, "The Hello Song")
        home.findViewById<BottomNavigationView>(R.id.home_tab_bar)!!.run { selectedItemId = R.id.tab_mine; selectedItemId = R.id.tab_media }
        MediaHost.clickRow(home, "The Hello Song")
        val player = MediaHost.next(home, PlaySongsActivity::class.java)
        assertNotNull(MediaHost.shownText(player, "The Hello Song"))
    }

    /**
     * J29, J36, J38, J32: the dubbing room lists the part's videos; a row opens the video player, whose heart
     * favourites the video, which the favourite videos page then lists.
     */
    @Test
    fun dubbingRoomPlaysAndFavouritesAVideo() {
        val home = MediaHost.mediaTab()
        MediaHost.tab(home, "配音室")
        MediaHost.clickRow(home, "Hello, Friends")
        val player = MediaHost.next(home, PlayVideosActivity::class.java)
        assertNotNull(MediaHost.shown(player, R.id.btn_second))
        MediaHost.shown(player, R.id.btn_favorite)!!.performClick()
        val card = MediaHost.videosPage(home).findViewById<View>(R.id.card_favorite)!!
        AppHost.await { MediaHost.views(card).any { it is TextView && it.text.toString() == "1 videos" } }
        card.performClick()
        assertNotNull(MediaHost.shownText(MediaHost.next(home, VideosFavoriteActivity::class.java), "Hello, Friends"))
    }

    /** J43, J44, J33: dub a video line by line, submit the work; my dubbing lists it. */
    @Test
    fun dubAVideoAndFindItUnderMyDubbing() {
        val home = MediaHost.mediaTab()
        MediaHost.tab(home, "配音室")
        MediaHost.clickRow(home, "Hello, Friends")
        val player = MediaHost.next(home, PlayVideosActivity::class.java)
        MediaHost.shown(player, R.id.btn_second)!!.performClick()
        val eval = MediaHost.next(player, EvaluatingVideosActivity::class.java)
        MediaHost.recordAllLines(eval)
        MediaHost.shown(eval, R.id.btn_submit)!!.performClick()
        MediaHost.shown(eval, R.id.btn_next)!!.performClick()
        assertTrue(eval.isFinishing)
        MediaHost.videosPage(home).findViewById<View>(R.id.card_covered)!!.performClick()
        assertNotNull(MediaHost.shownText(MediaHost.next(home, VideosDubbedActivity::class.java), "Hello, Friends"))
    }

    /**
     * J41: at a video's end the countdown shows, then the player moves to the next video (or closes after the
     * last). Playback under Robolectric does not reach the end, so the scene gets the player's end event here.
     */
    @Test
    fun endOfVideoCountsDownToTheNext() {
        val home = MediaHost.mediaTab()
        MediaHost.tab(home, "配音室")
        MediaHost.clickRow(home, "Hello, Friends")
        val player = MediaHost.next(home, PlayVideosActivity::class.java)
        MediaHost.shown(player, R.id.btn_second)
        val pager = player.findViewById<ViewPager2>(R.id.scene_pager)!!
        val before = pager.currentItem
        player.sceneModel.run {
            repeat(20) { selectStatement(nextFocus) }
            playEnd(null)
        }
        assertNotNull(MediaHost.shown(player, R.id.txt_timer))
        AppHost.await { pager.currentItem != before || player.isFinishing }
        assertTrue(pager.currentItem == before + 1 || player.isFinishing)
    }

    /** J38, J30, J27: the heart on a hall row favourites the song; the card counts it and the favourites page lists it. */
    @Test
    fun favouriteSongShowsInFavourites() {
        val home = MediaHost.mediaTab()
        MediaHost.heart(home, "The Hello Song").performClick()
        val card = home.findViewById<View>(R.id.card_favorite)!!
        AppHost.await { MediaHost.views(card).any { it is TextView && it.text.startsWith("1") } }
        card.performClick()
        val favourites = MediaHost.next(home, SongsFavoriteActivity::class.java)
        assertNotNull(MediaHost.shownText(favourites, "The Hello Song"))
    }

    /**
     * J42, J44, J23, J26, J31: sing from the player, every line scored, preview, submit, the score report,
     * "next" moves the player on; the work is listed under songs I sang.
     */
    @Test
    fun singASongSubmitAndGoOn() {
        val home = MediaHost.mediaTab()
        val (playerCtl, eval) = MediaHost.singHello(home)
        val player = playerCtl.get()
        assertTrue(eval.isFinishing)
        assertEquals(ZPConstants.ActivityResultCode.HOME_TASK_FINISHED_TO_NEXT.code, shadowOf(eval).resultCode)
        shadowOf(player).receiveResult(eval.intent, shadowOf(eval).resultCode, shadowOf(eval).resultIntent)
        val pager = player.findViewById<ViewPager2>(R.id.scene_pager)!!
        val before = pager.currentItem
        playerCtl.resume()
        AppHost.await { pager.currentItem != before }
        assertEquals(before + 1, pager.currentItem)

        home.findViewById<View>(R.id.card_covered)!!.performClick()
        assertNotNull(MediaHost.shownText(MediaHost.next(home, SongsSangActivity::class.java), "The Hello Song"))
    }

    /** J45: back while recording asks first; "继续" stays, "退出" leaves. */
    @Test
    fun quittingARecordingIsConfirmed() {
        val home = MediaHost.mediaTab()
        MediaHost.clickRow(home, "The Hello Song")
        val player = MediaHost.next(home, PlaySongsActivity::class.java)
        MediaHost.shown(player, R.id.btn_second)!!.performClick()
        val eval = MediaHost.next(player, EvaluatingSongsActivity::class.java)
        eval.onBackPressed()
        MediaHost.shown(eval, R.id.btn_right)!!.performClick()
        AppHost.await(500) { false }
        assertFalse(eval.isFinishing)
        eval.onBackPressed()
        MediaHost.shown(eval, R.id.btn_left)!!.performClick()
        assertTrue(eval.isFinishing)
    }

    /**
     * J40, J37, J39: another user's work is in the song's ranking panel; a tap plays it in ranking mode,
     * where this user likes it and gives it 2 of their 10 gems.
     */
    @Test
    fun rankedWorkIsLikedAndGivenGems() {
        MediaHost.singHello(MediaHost.mediaTab())
        MediaHost.newUser()
        val home = MediaHost.mediaTab()
        MediaHost.clickRow(home, "The Hello Song")
        val player = MediaHost.next(home, PlaySongsActivity::class.java)
        MediaHost.shown(player, R.id.expand_trigger)!!.performClick()
        var row = MediaHost.shown(player, R.id.txt_order)!!
        assertEquals("1", (row as TextView).text.toString())
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        val ranked = MediaHost.next(player, PlaySongsActivity::class.java)
        assertEquals(MediaScenesModel.PlayerMode.RANKING.value, ranked.intent.getIntExtra(ZPConstants.IntentKey.KEY_MEDIA_PLAYER_MODE.name, -1))

        MediaHost.shown(ranked, R.id.btn_like)!!.performClick()
        val likes = ranked.findViewById<TextView>(R.id.txt_like_tip)!!
        AppHost.await { likes.text.toString() == "1 likes" }
        assertEquals("1 likes", likes.text.toString())

        MediaHost.shown(ranked, R.id.btn_first)!!.performClick()
        val donate = MediaHost.shown(ranked, R.id.btn_donate) as TextView
        MediaHost.fragmentText(ranked, "30")!!.performClick()
        AppHost.await { !donate.isEnabled }
        assertFalse(donate.isEnabled)
        assertEquals(ranked.getString(R.string.text_gem_not_enough), donate.text.toString())
        MediaHost.fragmentText(ranked, "2")!!.performClick()
        AppHost.await { donate.isEnabled }
        assertTrue(donate.isEnabled)
        donate.performClick()
        MediaHost.shown(ranked, R.id.btn_right)!!.performClick()
        val gems = ranked.findViewById<TextView>(R.id.txt_first_tip)!!
        AppHost.await { gems.text.toString() == "2 gems" && MyApplication.loginUser.profile.diamondNum == 8 }
        assertEquals("2 gems", gems.text.toString())
        assertEquals(8, MyApplication.loginUser.profile.diamondNum)

        ranked.findViewById<View>(R.id.btn_like)!!.performClick()
        AppHost.await { likes.text.toString() == "0 likes" }
        assertEquals("0 likes", likes.text.toString())
    }
}

/** The rules the media jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class MediaRulesTest {
    @Before
    fun setUp() {
        MediaHost.newUser()
    }

    /** ORIGINAL mode (from the hall): a catalogue song has no like or gems, and the second button sings. */
    @Test
    fun originalModeOffersSingingOnly() {
        val home = MediaHost.mediaTab()
        MediaHost.clickRow(home, "The Hello Song")
        val player = MediaHost.next(home, PlaySongsActivity::class.java)
        MediaHost.shownText(player, "The Hello Song")
        assertFalse(player.findViewById<View>(R.id.btn_like)!!.isShown)
        assertFalse(player.findViewById<View>(R.id.btn_first)!!.isShown)
        assertEquals(player.getString(R.string.text_to_sing), player.findViewById<TextView>(R.id.btn_second)!!.text.toString())
    }

    /** The list heart toggles: the second tap takes the favourite back and the card's count returns to 0. */
    @Test
    fun favouriteTogglesBack() {
        val home = MediaHost.mediaTab()
        MediaHost.shownText(home, "The Hello Song")
        val card = home.findViewById<View>(R.id.card_favorite)!!
        for (count in listOf("1 songs", "0 songs")) {
            MediaHost.heart(home, "The Hello Song").performClick()
            AppHost.await { MediaHost.views(card).any { it is TextView && it.text.toString() == count } }
            assertTrue(count, MediaHost.views(card).any { it is TextView && it.text.toString() == count })
        }
    }
}
