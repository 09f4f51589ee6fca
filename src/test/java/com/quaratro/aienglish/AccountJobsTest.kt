/*
 * Robolectric tests that drive the account flows through real activities and popups against
 * StandInServer. They cover SMS-code login, privacy consent, the book selector, the tab host,
 * profile editing, logout, feedback, the crash screen and saved-login start. Every test starts as
 * a first install: setUp starts the server, installs providers while keeping the current
 * uncaught-exception handler, and clears saved login and consent, and tearDown clears them again.
 * Tests launch activities with buildActivity, take the app's next started intent with started() or
 * open(), and wait with await for anything that depends on the server or a timer.
 */
package com.quaratro.aienglish

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quaratro.aienglish.AccountHost.click
import com.quaratro.aienglish.AccountHost.fragment
import com.quaratro.aienglish.AccountHost.open
import com.quaratro.aienglish.AccountHost.started
import com.quaratro.aienglish.AccountHost.type
import com.quaratro.aienglish.AccountHost.view
import com.quaratro.aienglish.AppHost.await
import com.quaratro.aienglish.application.HomeTabActivity
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.LoginAuth
import com.quaratro.aienglish.application.data.LoginUser
import com.quaratro.aienglish.application.home.HomeFragment
import com.quaratro.aienglish.application.login.LoginActivity
import com.quaratro.aienglish.application.media.MediaFragment
import com.quaratro.aienglish.application.mine.MineFragment
import com.quaratro.aienglish.application.mine.activity.BookSelectorActivity
import com.quaratro.aienglish.application.mine.activity.FeedbackActivity
import com.quaratro.aienglish.application.mine.activity.UserInfoEditorActivity
import com.quaratro.aienglish.application.mine.widget.TextBookKlasse
import com.quaratro.aienglish.application.mine.widget.TextBookPopupList
import com.quaratro.aienglish.application.mine.widget.TextBookPreview
import com.quaratro.aienglish.components.popup.common.PopupConfirm
import com.quaratro.aienglish.components.popup.common.PopupLoading
import com.quaratro.aienglish.components.popup.common.PopupToast
import com.quaratro.aienglish.components.popup.guide.ConfirmPrivacy
import com.quaratro.aienglish.hybrid.ZPAppBrowserActivity
import com.quaratro.aienglish.hybrid.ZPAppBrowserFragment
import com.quaratro.aienglish.hybrid.ZPAppBrowserInterface
import com.quaratro.aienglish.server.thrift.UserInfo
import com.quaratro.aienglish.standin.StandInServer
import com.quaratro.aienglish.utils.ZPConstants.Grade
import com.quaratro.aienglish.utils.ZPConstants.IntentKey
import com.quaratro.aienglish.utils.ZPPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * mineRow and the book-list lookups only see rows laid out as RecyclerView children, so they
 * depend on the screen size set here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class AccountJobsTest {
    private var phoneSeq = 0
    /**
     * Suffixes come from the clock plus a counter, so tests in one process rarely reuse a known
     * number. Example: 9999 from the clock with phoneSeq 1 gives (9999 + 1) % 10000, suffix 0000.
     * A fresh number means a new user.
     */
    private fun phone() = "1370000%04d".format((System.nanoTime() / 1000 % 10000 + phoneSeq++) % 10000)

    @Before
    fun setUp() {
        StandInServer.start()
        // The crash screen's handler would end the test process on a background SDK thread's error
        // (umeng asms lacks its utdid classes here); the test opens the crash screen itself.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        AppHost.installProviders()
        Thread.setDefaultUncaughtExceptionHandler(handler)
        // Runs after the providers are installed, so it resets whatever MyApplication restored
        // from ZPPreference.
        AccountHost.firstStart()
    }

    /** Leaves no saved login to the test classes that run next in this process. */
    @After
    fun tearDown() = AccountHost.firstStart()

    /**
     * Runs every task queued on the main looper. Used after clicks and typing so posted UI work
     * and fragment transactions finish before asserting.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The login screen as the launcher opens it without a saved login. */
    private fun loginScreen(): FragmentActivity {
        Robolectric.buildActivity(HomeTabActivity::class.java).setup()
        // With no saved login, the launcher starts LoginActivity; open builds it and the assertion
        // checks its type.
        return open().also { assertTrue(it is LoginActivity) }
    }

    /** The book selector opened in [mode], as the mine tab's rows open it. */
    private fun selector(mode: BookSelectorActivity.Mode): BookSelectorActivity {
        val intent = android.content.Intent(MyApplication.instance, BookSelectorActivity::class.java)
            .putExtra(IntentKey.KEY_BOOK_SELECTOR_MODE.name, mode.ordinal)
        return Robolectric.buildActivity(BookSelectorActivity::class.java, intent).setup().get()
    }

    /**
     * Looks only at the activity's top-level fragments. A dismissed toast is no longer among them,
     * so this turns false again.
     */
    private fun toastShown(a: FragmentActivity, text: String) =
        a.supportFragmentManager.fragments.filterIsInstance<PopupToast>()
            .any { it.dialog?.findViewById<TextView>(R.id.txt_message)?.text == text }

    /** A new user logged in by the real flow, and the launcher's tab host with the given tab. */
    private fun tabHost(tab: Int): HomeTabActivity {
        AppHost.login(phone())
        // Consumes the intent the login started, so later started() calls return only what the
        // test itself triggers.
        started()
        return Robolectric.buildActivity(HomeTabActivity::class.java).setup().get().also {
            it.findViewById<BottomNavigationView>(R.id.home_tab_bar)!!.selectedItemId = tab
            // Lets the tab's fragment transaction run before the host is returned.
            idle()
        }
    }

    private fun mineRow(a: FragmentActivity, title: Int): View {
        val list = a.findViewById<RecyclerView>(R.id.mine_lister)!!
        // Only rows laid out as list children are searched, and first throws if none has the
        // title.
        return (0 until list.childCount).map { list.getChildAt(it)!! }
            .first { it.findViewById<TextView>(R.id.txt_primary)?.text == a.getString(title) }
    }

    // ---------------------------------------------------------------- jobs

    @Test
    fun j04PrivacyConsentIsAskedOnceOnTheLoginScreen() {
        val login = loginScreen()
        assertNotNull(login.fragment<ConfirmPrivacy>())
        login.click(R.id.btn_confirm)
        idle()
        // Confirming removes the popup and saves the consent.
        assertNull(login.fragment<ConfirmPrivacy>())
        assertTrue(ZPPreference.Item.CONFIRM_PRIVACY.isSet())
        // A later login screen reads the saved consent and shows no popup.
        assertNull(Robolectric.buildActivity(LoginActivity::class.java).setup().get().fragment<ConfirmPrivacy>())
    }

    @Test
    fun j05j54AgreementOpensInTheInAppBrowserWithItsJsBridge() {
        val login = loginScreen()
        login.click(R.id.btn_privacy_proto)   // the consent popup's own link
        // Taking this intent empties the queue, so open() below builds the browser for the user
        // agreement link.
        val fromPopup = started()!!
        assertEquals("http://docs.company.example/docs/privacy.html", fromPopup.getStringExtra(IntentKey.KEY_BROWSER_URL.name))
        login.click(R.id.btn_confirm)
        idle()
        login.click(R.id.btn_user_proto)
        val browser = open() as ZPAppBrowserActivity
        assertEquals(login.getString(R.string.text_user_proto), browser.title)
        val web = browser.fragment<ZPAppBrowserFragment>()!!.webView.webCreator.webView
        assertEquals("http://appdoc.example/docs/agreement.html", shadowOf(web).lastLoadedUrl)
        val bridge = shadowOf(web).getJavascriptInterface("ZPBrowser") as ZPAppBrowserInterface
        // False because setUp cleared the login.
        assertFalse(bridge.checkLogin())
        bridge.close()   // the page's ZPBrowser.close()
        // The finish can come after the bridge call returns, so the test waits for it.
        await { browser.isFinishing }
        assertTrue(browser.isFinishing)
    }

    @Test
    fun j06j59LogsInWithTheSmsCodeThenRoutesANewUserToTheGuide() {
        val login = loginScreen()
        login.click(R.id.btn_confirm)
        val phone = phone()
        login.type(R.id.input_phone, phone)
        idle()
        login.click(R.id.btn_get_verify_code)
        // Runs the popup's transaction now, so the loading popup can be asserted before the server
        // answers.
        login.supportFragmentManager.executePendingTransactions()
        assertNotNull(login.fragment<PopupLoading>())
        await { toastShown(login, "短信验证码已发送") }
        idle()
        // The loading popup is gone once the answer has arrived.
        assertNull(login.fragment<PopupLoading>())
        val button = login.findViewById<TextView>(R.id.btn_get_verify_code)!!
        assertFalse(button.isEnabled)
        // The countdown may already have ticked a few seconds, so any value from 55 to 60 passes.
        // The button text is the failure message.
        assertTrue(button.text.toString(), (55..60).any { button.text == login.getString(R.string.btn_sms_code_time, it) })
        val first = button.text
        await { button.text != first }   // the countdown goes on, a second at a time
        assertFalse(button.isEnabled)

        // The code StandInServer recorded as sent to this phone.
        login.type(R.id.input_verify_code, StandInServer.smsOutbox(phone))
        idle()
        login.click(R.id.btn_login)
        val guide = AccountHost.awaitStarted()
        assertEquals(BookSelectorActivity::class.java.name, guide!!.component!!.className)
        // A phone StandInServer has not seen is a new user, routed to the selector in Guide mode.
        assertEquals(BookSelectorActivity.Mode.Guide.ordinal, guide.getIntExtra(IntentKey.KEY_BOOK_SELECTOR_MODE.name, -1))
    }

    @Test
    fun j08j09GuideChoosesGradeAndBookThenOpensTheTabs() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        AppHost.login(phone())
        // Routes the logged-in user as the login screen would, without typing anything.
        LoginActivity.onLoginSuccess(login)
        val selector = open() as BookSelectorActivity
        await { selector.fragment<TextBookKlasse>()?.view != null }
        val klasse = selector.fragment<TextBookKlasse>()!!
        // Grid positions follow Grade's order, and choosing a grade also sets semester One.
        klasse.views.gridGrade.findViewHolderForAdapterPosition(Grade.Two.ordinal)!!.itemView.performClick()
        assertEquals(Grade.Two to Grade.Semester.One, MyApplication.learnGrade)
        klasse.views.btnConfirm.performClick()
        await { selector.fragment<TextBookPreview>()?.takeIf { it.view != null }?.bookCover?.bookId == "g2a" }
        assertEquals("English 2A 二年级上册", selector.fragment<TextBookPreview>()!!.views.bookPreview.txtBookTitle.text)

        // back to grade One: the list offers the grade's other book
        selector.onBackPressed()
        // The same TextBookKlasse instance is shown again, so klasse and its views remain valid.
        klasse.views.gridGrade.findViewHolderForAdapterPosition(Grade.One.ordinal)!!.itemView.performClick()
        klasse.views.btnConfirm.performClick()
        await { selector.fragment<TextBookPreview>()?.takeIf { it.view != null }?.bookCover?.bookId == "g1a" }
        val preview = selector.fragment<TextBookPreview>()!!
        preview.views.btnSwitch.performClick()
        // Two rows mean both of grade One's books are laid out.
        await { selector.fragment<TextBookPopupList>()?.view?.findViewById<RecyclerView>(R.id.list_books)?.childCount == 2 }
        val list = selector.fragment<TextBookPopupList>()!!.requireView().findViewById<RecyclerView>(R.id.list_books)!!
        // Picks whichever row is not the current book, without assuming the list order.
        val other = (0 until 2).map { list.getChildAt(it)!! }.first { it.findViewById<TextView>(R.id.txt_book_title)!!.text != "English 1A 一年级上册" }
        other.findViewById<View>(R.id.card_cover)!!.performClick()
        idle()
        assertEquals("g1p", preview.bookCover.bookId)
        assertEquals("Phonics 1A 一年级上册", preview.views.bookPreview.txtBookTitle.text)
        assertNull(selector.fragment<TextBookPopupList>())

        preview.views.btnConfirm.performClick()
        assertEquals("g1p", MyApplication.learnBook.bookId)
        // Confirming in Guide mode saves the book and starts the tab host.
        assertEquals(HomeTabActivity::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun j10TabHostSwitchesTabsAndHandsOnTheStatusBarHeight() {
        val host = tabHost(R.id.tab_home)
        val bar = host.findViewById<BottomNavigationView>(R.id.home_tab_bar)!!
        assertEquals(listOf(R.id.tab_home, R.id.tab_media, R.id.tab_mine), (0 until bar.menu.size()).map { bar.menu.getItem(it).itemId })
        assertEquals(host.statusBarHeight, MyApplication.instance.statusBarHeight)
        assertTrue(host.statusBarHeight > 0)
        // Only the selected tab's fragment is visible. The previous one stays added but hidden,
        // which is why the lookups below still find it.
        assertTrue(host.fragment<HomeFragment>()!!.isVisible)
        bar.selectedItemId = R.id.tab_media
        idle()
        assertTrue(host.fragment<MediaFragment>()!!.isVisible)
        assertFalse(host.fragment<HomeFragment>()!!.isVisible)
        bar.selectedItemId = R.id.tab_mine
        idle()
        assertTrue(host.fragment<MineFragment>()!!.isVisible)
        assertFalse(host.fragment<MediaFragment>()!!.isVisible)
    }

    @Test
    fun j47MineTabShowsTheProfileAndOpensItsPages() {
        val host = tabHost(R.id.tab_mine)
        val user = MyApplication.loginUser.profile
        // The profile arrives asynchronously, so the test waits for the name before reading the
        // rows.
        await { host.view<TextView>(R.id.txt_name)?.text == user.name }
        assertEquals(user.name, host.findViewById<TextView>(R.id.txt_name)!!.text)
        assertEquals(user.diamondNum.toString(), mineRow(host, R.string.mine_gem_balance).findViewById<TextView>(R.id.txt_secondary)!!.text)

        mineRow(host, R.string.mine_switch_textbook).findViewById<View>(R.id.content)!!.performClick()
        // Each click starts one activity and started() takes the next intent, so every assertion
        // checks the intent of its own click.
        assertEquals(BookSelectorActivity.Mode.Book.ordinal, started()!!.getIntExtra(IntentKey.KEY_BOOK_SELECTOR_MODE.name, -1))
        mineRow(host, R.string.mine_switch_grade).findViewById<View>(R.id.content)!!.performClick()
        assertEquals(BookSelectorActivity.Mode.Grade.ordinal, started()!!.getIntExtra(IntentKey.KEY_BOOK_SELECTOR_MODE.name, -1))
        mineRow(host, R.string.mine_disclaimer).findViewById<View>(R.id.content)!!.performClick()
        assertEquals("http://appdoc.example/docs/disclaimer.html", started()!!.getStringExtra(IntentKey.KEY_BROWSER_URL.name))
        mineRow(host, R.string.mine_feedback).findViewById<View>(R.id.content)!!.performClick()
        assertEquals(FeedbackActivity::class.java.name, started()!!.component!!.className)
        host.click(R.id.btn_avatar_editor)
        assertEquals(UserInfoEditorActivity::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun j48EditedProfileIsSavedOnTheServer() {
        AppHost.login(phone())
        val editor = Robolectric.buildActivity(UserInfoEditorActivity::class.java).setup().get()
        val save = editor.findViewById<View>(R.id.btn_right_text)!!
        editor.type(R.id.input_name, "小明")
        // A checked gender switch is saved as gender "1", as the assertion below expects.
        editor.view<android.widget.Switch>(R.id.switch_gender)!!.isChecked = true
        editor.type(R.id.input_age, "8")
        idle()
        save.performClick()
        await { toastShown(editor, "修改成功") }
        val profile = MyApplication.loginUser.profile   // refreshed from the server
        assertEquals(listOf("小明", "1", 8), listOf(profile.name, profile.gender, profile.age))
        // The editor closes after the save, possibly later than the toast appears.
        await { editor.isFinishing }
        assertTrue(editor.isFinishing)
    }

    @Test
    fun j49LogOutReturnsToTheLoginScreenAndForgetsTheLogin() {
        AppHost.login(phone())
        val editor = Robolectric.buildActivity(UserInfoEditorActivity::class.java).setup().get()
        editor.click(R.id.btn_logout)
        idle()
        assertNotNull(editor.fragment<PopupConfirm>())
        editor.click(R.id.btn_left)   // "退出"
        assertTrue(open() is LoginActivity)
        // The saved auth can be cleared after the login screen starts, hence the wait.
        await { ZPPreference.Item.LOGIN_AUTH.value.isNullOrEmpty() }
        assertEquals("", ZPPreference.Item.LOGIN_AUTH.value ?: "")
    }

    @Test
    fun j50j60FeedbackCopiesTheWechatIdWithAToast() {
        AppHost.login(phone())
        val page = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        page.click(R.id.btn_cp_wechat)
        idle()
        val clip = (page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("sample_wechat_id", clip.getItemAt(0).text)
        assertTrue(toastShown(page, "微信号已复制"))
        await { page.supportFragmentManager.fragments.none { it is PopupToast } }   // gone after its 2 s
        assertTrue(page.supportFragmentManager.fragments.none { it is PopupToast })
    }

    @Test
    fun toastAndConfirmComeBackWhenTheScreenIsRecreated() {
        AppHost.login(phone())
        val page = Robolectric.buildActivity(FeedbackActivity::class.java).setup()
        page.get().click(R.id.btn_cp_wechat)
        idle()
        // recreate destroys and rebuilds the activity, so the toast must be restored by the
        // fragment manager.
        page.recreate()
        assertTrue(toastShown(page.get(), "微信号已复制"))

        val editor = Robolectric.buildActivity(UserInfoEditorActivity::class.java).setup()
        editor.get().click(R.id.btn_logout)
        idle()
        editor.recreate()
        idle()
        val confirm = editor.get().fragment<PopupConfirm>()!!
        // The confirm popup must come back as well, with its message intact.
        assertEquals("确定要退出登录吗？", confirm.dialog!!.findViewById<TextView>(R.id.txt_message)!!.text.toString())
    }

    @Test
    fun j63CrashScreenRestartsTheAppThroughTheLauncher() {
        val app = MyApplication.instance
        val config = CustomActivityOnCrash.getConfig()   // as MyApplication set it
        assertEquals(R.mipmap.img_nowifi2, config.errorDrawable)
        // On a crash CAOC's handler fills in the restart activity with the app's launcher as it finds it.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className
        assertEquals(HomeTabActivity::class.java.name, launcher)
        // Set by hand because the crash handler that would fill it in never runs in this test.
        config.restartActivityClass = Class.forName(launcher).asSubclass(android.app.Activity::class.java)
        val intent = android.content.Intent(app, DefaultErrorActivity::class.java)
            .putExtra("cat.ereza.customactivityoncrash.EXTRA_CONFIG", config)
        val error = Robolectric.buildActivity(DefaultErrorActivity::class.java, intent).setup().get()
        // Its click starts the launcher, then ends the process (which would end the test run).
        val restart = error.view<TextView>(error.resources.getIdentifier("customactivityoncrash_error_activity_restart_button", "id", app.packageName))!!
        assertTrue(restart.isShown)
        // The config travels in the intent extra, so the screen reads the launcher class back from
        // it.
        assertEquals(HomeTabActivity::class.java, CustomActivityOnCrash.getConfigFromIntent(error.intent)!!.restartActivityClass)
    }

    // ---------------------------------------------------------------- rules

    @Test
    fun phoneAndCodeFormatsGateTheButtonsAndShowTheError() {
        val login = loginScreen()
        login.click(R.id.btn_confirm)
        val error = login.findViewById<TextView>(R.id.txt_error_tips)!!
        val getCode = login.findViewById<View>(R.id.btn_get_verify_code)!!
        val signIn = login.findViewById<View>(R.id.btn_login)!!
        login.type(R.id.input_phone, "23")
        idle()
        // An impossible start shows the error at once, while a plausible partial number shows
        // none.
        assertEquals("手机号输入格式错误", error.text)
        assertFalse(getCode.isEnabled)
        login.type(R.id.input_phone, "138000")   // a plausible start shows no error yet
        idle()
        assertEquals("", error.text.toString())
        login.type(R.id.input_phone, "1380000000a")
        idle()
        // A letter makes the number an error even at full length.
        assertEquals("手机号输入格式错误", error.text)
        login.type(R.id.input_phone, "13800000000")
        idle()
        assertTrue(getCode.isEnabled)
        // A complete number enables the code button, but login still needs a code.
        assertFalse(signIn.isEnabled)
        login.type(R.id.input_verify_code, "12")
        idle()
        assertFalse(signIn.isEnabled)
        login.type(R.id.input_verify_code, "123456")
        idle()
        // A six-digit code enables login, while two digits do not.
        assertTrue(signIn.isEnabled)
    }

    @Test
    fun wrongCodeShowsTheServersMessageOnTheScreen() {
        val login = loginScreen()
        login.click(R.id.btn_confirm)
        val phone = phone()
        login.type(R.id.input_phone, phone)
        login.click(R.id.btn_get_verify_code)
        await { StandInServer.smsOutbox(phone) != null }
        val code = StandInServer.smsOutbox(phone)
        // Any six digits other than the code sent, so the codes are sure to differ.
        login.type(R.id.input_verify_code, if (code == "000000") "111111" else "000000")
        login.click(R.id.btn_login)
        val error = login.findViewById<TextView>(R.id.txt_error_tips)!!
        await { error.text.isNotEmpty() }
        assertEquals("验证码错误", error.text)
        // A refused code leaves no login and starts no activity.
        assertTrue(MyApplication.loginUser.isEmpty)
        assertNull(started())
    }

    @Test
    fun countdownEndsAndGivesTheCodeButtonBack() {
        val login = loginScreen()
        login.click(R.id.btn_confirm)
        login.type(R.id.input_phone, "13800000000")
        MyApplication.instance.smsCodeTimerStart(2)
        // The second start is ignored while the first countdown runs, so the button shows 2.
        MyApplication.instance.smsCodeTimerStart(60)   // ignored while counting
        idle()
        val button = login.findViewById<TextView>(R.id.btn_get_verify_code)!!
        assertEquals(login.getString(R.string.btn_sms_code_time, 2), button.text)
        await { button.isEnabled }
        // When the countdown ends, the button is enabled again with its get-code text.
        assertEquals(login.getString(R.string.btn_sms_code_get), button.text)
    }

    @Test
    fun gradeAndSemesterLookupsFallBackToTheFirst() {
        assertEquals(Grade.Six, Grade.idOf(6))
        // Unknown id 7 falls back to Grade.One. indexOf is zero-based, so 1 gives Grade.Two.
        assertEquals(Grade.One, Grade.idOf(7))
        assertEquals(Grade.Two, Grade.indexOf(1))
        assertEquals(Grade.Semester.Two, Grade.Semester.idOf(2))
        // Semester id 0 and index 5 are both out of range and fall back to One.
        assertEquals(Grade.Semester.One, Grade.Semester.idOf(0))
        assertEquals(Grade.Semester.One, Grade.Semester.indexOf(5))
    }

    @Test
    fun gradeModeBackStepsToTheGradePageThenRestoresTheChoice() {
        AppHost.login(phone())
        val before = MyApplication.learnGrade
        val selector = selector(BookSelectorActivity.Mode.Grade)
        await { selector.fragment<TextBookKlasse>()?.view != null }
        val klasse = selector.fragment<TextBookKlasse>()!!
        klasse.views.btnTermNext.performClick()
        // Only the semester changes; the grade stays as it was.
        assertEquals(before.first to Grade.Semester.Two, MyApplication.learnGrade)
        klasse.views.btnConfirm.performClick()
        idle()
        // The first back returns to the grade page. The second closes the selector and restores
        // the grade it started with.
        selector.onBackPressed()
        assertFalse(selector.isFinishing)
        selector.onBackPressed()
        assertTrue(selector.isFinishing)
        assertEquals(before, MyApplication.learnGrade)
    }

    @Test
    fun aGradeWithoutBooksShowsTheServersMessage() {
        AppHost.login(phone())
        val selector = selector(BookSelectorActivity.Mode.Grade)
        await { selector.fragment<TextBookKlasse>()?.view != null }
        // Grade Three is found by its title among the grid's views, and StandInServer has no books
        // for it.
        AppHost.views(selector.fragment<TextBookKlasse>()!!.views.gridGrade)
            .first { it is TextView && it.text == Grade.Three.title }.performClick()
        await { toastShown(selector, "该年级暂时没有教材") }
        assertTrue(toastShown(selector, "该年级暂时没有教材"))
    }

    @Test
    fun bookModeConfirmSavesTheBookAndCloses() {
        AppHost.login(phone())
        val selector = selector(BookSelectorActivity.Mode.Book)
        await { selector.fragment<TextBookPreview>()?.view != null }
        // Book mode opens straight on the preview, without the grade page.
        assertNull(selector.fragment<TextBookKlasse>())
        selector.fragment<TextBookPreview>()!!.views.btnConfirm.performClick()
        // Confirming saves the previewed book, g1a, and finishes the selector.
        assertEquals("g1a", MyApplication.learnBook.bookId)
        assertTrue(selector.isFinishing)
    }

    @Test
    fun savedLoginIsRestoredAtStartAndRoutedAsALogin() {
        AppHost.login(phone())
        val auth = MyApplication.loginUser.auth
        // The next start holds only the saved auth (MyApplication.onCreate).
        MyApplication.instance.loginUser = LoginUser(auth, UserInfo())
        Robolectric.buildActivity(HomeTabActivity::class.java).setup()
        // The launcher fetches the profile for the saved auth.
        await { !MyApplication.loginUser.isEmpty }
        assertEquals(auth.userId, MyApplication.loginUser.profile.userId)
        val next = AccountHost.awaitStarted()
        // A restored login is routed like a fresh one and, as for a new user, goes to the
        // selector.
        assertEquals(BookSelectorActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun savedLoginTheServerRefusesSendsToTheLoginScreen() {
        // An auth StandInServer does not know makes the launcher send the user to the login
        // screen.
        MyApplication.instance.loginUser = LoginUser(LoginAuth("999999", "expired-token", ""), UserInfo())
        Robolectric.buildActivity(HomeTabActivity::class.java).setup()
        val next = AccountHost.awaitStarted()
        assertEquals(LoginActivity::class.java.name, next?.component?.className)
    }
}
