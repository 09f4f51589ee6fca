package com.quaratro.aienglish

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.DialogFragment
import com.google.android.material.tabs.TabLayout
import org.robolectric.RuntimeEnvironment
import androidx.viewpager2.widget.ViewPager2
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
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
import com.quaratro.aienglish.application.data.stateful.StatefulMedia
import com.quaratro.aienglish.application.data.stateful.StatefulSong
import com.quaratro.aienglish.application.media.widget.player.PopupDonateGems
import com.quaratro.aienglish.server.thrift.Song
import com.quaratro.aienglish.application.home.scenes.SceneVideoFullscreen
import com.quaratro.aienglish.application.media.widget.MediaRankingFragment
import com.quaratro.aienglish.application.media.widget.VideosPageFragment
import com.quaratro.aienglish.components.adapter.ZPLoadMoreAdapter
import com.quaratro.aienglish.server.thrift.ActionReq
import com.quaratro.aienglish.server.thrift.EVAL_TYPE
import com.quaratro.aienglish.server.thrift.EvalReq
import com.quaratro.aienglish.server.thrift.LogicService
import com.quaratro.aienglish.server.thrift.SongReq
import com.quaratro.aienglish.server.thrift.UserWorkReq
import com.quaratro.aienglish.server.thrift.VadReq
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.ZPServerThrift
import java.nio.ByteBuffer
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import com.quaratro.aienglish.application.media.models.MediaScenesModel
import com.quaratro.aienglish.application.media.models.PlaySongsListModel
import com.quaratro.aienglish.application.data.resp.RespThrift
import com.quaratro.aienglish.application.data.resp.toStatefulSong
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

    /**
     * Logs a new user in (the real flow) and puts them on g1a Unit 1 Part A, whose songs and videos the server holds.
     * The phone's last four digits (the user's default name) count up; the time before them keeps phones apart across runs.
     */
    fun newUser(): String {
        val phone = "1%06d%04d".format(System.currentTimeMillis() % 1_000_000, ++seq % 10_000)
        StandInServer.start()
        AppHost.installProviders()
        AppHost.login(phone)
        MyApplication.instance.learnPart = LearnPart("g1a", "g1a-u1", "Unit 1", "g1a-u1-p1", "Part A")
        return phone
    }

    /** The shown view whose text is [text], after waiting for it to appear. */
    fun shownText(activity: Activity, text: String): TextView? {
        var found: TextView? = null
        AppHost.await {
            found = AppHost.views(activity.window.decorView).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }
            found != null
        }
        if (found == null) println("not shown: $text; shown: " + AppHost.views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text })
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
            found = roots.flatMap { AppHost.views(it) }.lastOrNull { it.id == id && it.isShown }
            found != null
        }
        return found
    }

    /** The views of the activity's fragments, dialogs' windows included. */
    fun fragmentRoots(activity: FragmentActivity): List<View> =
        allFragments(activity.supportFragmentManager).mapNotNull { (it as? DialogFragment)?.dialog?.window?.decorView ?: it.view }

    /** Selects the tab titled [title] as a tap on it does. */
    fun tab(activity: Activity, title: String) {
        val tab = AppHost.views(activity.window.decorView).filterIsInstance<TabLayout>().flatMap { t -> (0 until t.tabCount).mapNotNull { t.getTabAt(it) } }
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
            found = fragmentRoots(activity).flatMap { AppHost.views(it) }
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

    /** A call to the server on the app's own Thrift client, as the current user. */
    fun <T> api(call: (LogicService.Client) -> T): T = ZPServerThrift.DEFAULT.start(call).blockingGet()

    /**
     * The current user's work of the song [songId] of book [bookId], made by the calls the hall and the singing screen
     * make: the song's session (task) from the book's song list, each of the first lines recorded ([lines], 16 kHz PCM)
     * streamed and scored, then the work asked for. Returns the work's id. (The song is not played, so the hall's
     * "hot" order, which counts plays, stays as it was.)
     */
    fun work(bookId: String, songId: String, vararg lines: ByteArray): String = api { c ->
        val head = MyApplication.reqHead
        val song = c.getBookSongs(SongReq().setHead(head).setBookId(bookId).setPageIndex(0).setPageSize(10)).songs
            .first { it.song.resourceId == songId }
        lines.forEachIndexed { i, pcm ->
            val voiceId = UUID.randomUUID().toString()
            c.getVadInfo(VadReq(head, voiceId, ByteBuffer.wrap(pcm)))
            c.doSimEvalById(EvalReq().setHead(head).setVoiceId(voiceId).setTaskId(song.taskId)
                .setResourceId(song.song.lyricsInfo[i].resourceId).setEvalType(EVAL_TYPE.SING_SONG))
        }
        c.getUserWorkByTaskId(UserWorkReq().setHead(head).setResourceId(songId).setTaskId(song.taskId)
            .setType(StatefulMedia.MineType.Song.workType)).userWorks.first().resourceId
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

    /** the songs hall lists the part's songs, also after a visit to another tab; a row opens the CD player. */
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
     * the dubbing room lists the part's videos; a row opens the video player, whose heart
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
        AppHost.await { AppHost.views(card).any { it is TextView && it.text.toString() == "1 videos" } }
        card.performClick()
        assertNotNull(MediaHost.shownText(MediaHost.next(home, VideosFavoriteActivity::class.java), "Hello, Friends"))
    }

    /**
     * the video's fullscreen button turns the player to landscape, which shows the fullscreen scene; its dub
     * button turns back to portrait and starts dubbing for a result.
     */
    @Test
    fun landscapeFullscreenDubsForAResult() {
        val home = MediaHost.mediaTab()
        MediaHost.tab(home, "配音室")
        MediaHost.clickRow(home, "Hello, Friends")
        val playerCtl = MediaHost.nextController(home, PlayVideosActivity::class.java)
        val player = playerCtl.get()
        MediaHost.shown(player, R.id.media_area)!!.performClick()
        MediaHost.shown(player, R.id.btn_fullscreen)!!.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.requestedOrientation)
        RuntimeEnvironment.setQualifiers("+land")
        playerCtl.configurationChange()
        var scene: View? = null
        AppHost.await {
            scene = MediaHost.allFragments(player.supportFragmentManager).filterIsInstance<SceneVideoFullscreen>()
                .firstNotNullOfOrNull { f -> f.view?.takeIf { it.isShown } }
            scene != null
        }
        assertNotNull(scene)
        scene!!.findViewById<View>(R.id.video_player)!!.performClick()
        MediaHost.shown(player, R.id.btn_recording)!!.performClick()
        val started = shadowOf(player).nextStartedActivityForResult
        assertEquals(EvaluatingVideosActivity::class.java.name, started.intent.component?.className)
        val codes = listOf(ZPConstants.ActivityRequestCode.MEDIA_EVAL_VIDEO, ZPConstants.ActivityRequestCode.MEDIA_EVAL_VIDEO_END)
        assertTrue(started.requestCode in codes.map { it.code })
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.requestedOrientation)
    }

    /** dub a video line by line, submit the work; my dubbing lists it. */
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
     * at a video's end the countdown shows, then the player moves to the next video (or closes after the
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

    /** the heart on a hall row favourites the song; the card counts it and the favourites page lists it. */
    @Test
    fun favouriteSongShowsInFavourites() {
        val home = MediaHost.mediaTab()
        MediaHost.heart(home, "The Hello Song").performClick()
        val card = home.findViewById<View>(R.id.card_favorite)!!
        AppHost.await { AppHost.views(card).any { it is TextView && it.text.startsWith("1") } }
        card.performClick()
        val favourites = MediaHost.next(home, SongsFavoriteActivity::class.java)
        assertNotNull(MediaHost.shownText(favourites, "The Hello Song"))
    }

    /**
     * sing from the player, every line scored, preview, submit, the score report,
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

    /** back while recording asks first; "继续" stays, "退出" leaves. */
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
     * another user's work is in the song's ranking panel; a tap plays it in ranking mode,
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

    /** The gem popup is made again, for the same work, when its screen is recreated. */
    @Test
    fun gemPopupComesBackWhenTheScreenIsRecreated() {
        val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup()
        PopupDonateGems(StatefulSong(0, "s-hello", Song().setName("The Hello Song"))).show(host.get().supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        host.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("s-hello", host.get().supportFragmentManager.fragments.filterIsInstance<PopupDonateGems>().single().media.resourceId)
    }

    /** The list heart toggles: the second tap takes the favourite back and the card's count returns to 0. */
    @Test
    fun favouriteTogglesBack() {
        val home = MediaHost.mediaTab()
        MediaHost.shownText(home, "The Hello Song")
        val card = home.findViewById<View>(R.id.card_favorite)!!
        for (count in listOf("1 songs", "0 songs")) {
            MediaHost.heart(home, "The Hello Song").performClick()
            AppHost.await { AppHost.views(card).any { it is TextView && it.text.toString() == count } }
            assertTrue(count, AppHost.views(card).any { it is TextView && it.text.toString() == count })
        }
    }

    /**
     * Paging: songs I sang shows 10 works a page; at the list's end the next page is appended, and after the last page
     * loading ends. (The works are of a song no other test sings, so they stay out of other tests' rankings.)
     */
    @Test
    fun sangListPagesOnAtItsEnd() {
        val works = List(11) { MediaHost.work("g1b", "s-numbers", Microphone.silence(500)) }
        val home = MediaHost.mediaTab()
        MediaHost.shownText(home, "The Hello Song")
        home.findViewById<View>(R.id.card_covered)!!.performClick()
        val sang = MediaHost.next(home, SongsSangActivity::class.java)
        val list = sang.findViewById<RecyclerView>(R.id.refresh_recycler)!!
        val adapter = list.adapter as ZPLoadMoreAdapter
        AppHost.await { adapter.data.isNotEmpty() }
        assertEquals(10, adapter.data.size)
        list.scrollToPosition(adapter.itemCount - 1)
        AppHost.await { adapter.data.size > 10 }
        list.scrollToPosition(adapter.itemCount - 1)
        AppHost.await { adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        assertEquals(works.reversed(), adapter.data.map { (it as StatefulSong).userWork?.resourceId })
        assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)
    }

    /** A song list cleaned up with its page (cleanDisposableBag, as a page does when it goes) still loads when the page comes back. */
    @Test
    fun songListLoadsAgainAfterItsPageWent() {
        val model = object : PlaySongsListModel(RuntimeEnvironment.getApplication()) {
            override fun loadingSongs(client: LogicService.Client) = client.getBookSongs(SongReq().setHead(MyApplication.reqHead)
                .setBookId("g1a").setUnitId("g1a-u1").setPartId("g1a-u1-p1").setPageIndex(0).setPageSize(10))
                .let { RespThrift(it.resCode, it.songs.map { song -> song.toStatefulSong }) }
        }
        model.cleanDisposableBag()
        model.loading()
        AppHost.await { model.mutableData.isNotEmpty() }
        assertTrue(model.mutableData.isNotEmpty())
    }

    /**
     * three users' works of one song, with different scores, likes and gems; each tab of the ranking panel
     * lists them in its order: top score, most likes, most gems, newest.
     */
    @Test
    fun rankingTabsOrderWorks() {
        val hello = Microphone.speech("hello")
        val silence = Microphone.silence(1500)
        // Colours Everywhere: a song no other test sings, so its ranking holds only these works
        val owners = listOf(arrayOf(hello), arrayOf(hello, silence), arrayOf(silence)).map { lines ->
            MediaHost.newUser()
            MyApplication.loginUser.profile.name to MediaHost.work("g1a", "s-rainbow", *lines)
        }
        val (a, b, c) = owners.map { it.first }
        val (workA, workB, workC) = owners.map { it.second }
        MediaHost.api { it.upMusic(ActionReq().setHead(MyApplication.reqHead).setResourceId(workB)) } // c likes b's work
        MediaHost.newUser()
        MediaHost.api {
            it.upMusic(ActionReq().setHead(MyApplication.reqHead).setResourceId(workB))
            it.upMusic(ActionReq().setHead(MyApplication.reqHead).setResourceId(workC))
            it.rewardMusic(ActionReq().setHead(MyApplication.reqHead).setResourceId(workC).setRewardNum(3))
            it.rewardMusic(ActionReq().setHead(MyApplication.reqHead).setResourceId(workA).setRewardNum(1))
        }
        MyApplication.instance.learnPart = LearnPart("g1a", "g1a-u2", "Unit 2", "g1a-u2-p1", "Part A")
        val home = MediaHost.mediaTab()
        MediaHost.shownText(home, "精选音乐")
        MediaHost.tab(home, "精选音乐")
        MediaHost.clickRow(home, "Colours Everywhere")
        val player = MediaHost.next(home, PlaySongsActivity::class.java)
        MediaHost.shown(player, R.id.expand_trigger)!!.performClick()
        val panel = MediaHost.allFragments(player.supportFragmentManager).first { it is MediaRankingFragment }.view!!
        fun names() = AppHost.views(panel).filter { it.id == R.id.txt_name && it.isShown }
            .sortedBy { IntArray(2).also(it::getLocationOnScreen)[1] }.map { (it as TextView).text.toString() }
        for ((tab, order) in listOf("最高分" to listOf(a, b, c), "最多点赞" to listOf(b, c, a), "最多宝石" to listOf(c, a, b), "最新" to listOf(c, b, a))) {
            MediaHost.tab(player, tab)
            AppHost.await { names() == order }
            assertEquals(tab, order, names())
        }
    }
}
