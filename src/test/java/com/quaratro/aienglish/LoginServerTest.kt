/*
 * Runs the SMS login against the server that StandInServer.start() brings up, through LoginModel
 * rather than the screen's buttons. setUp starts the server and installs providers before the
 * activity and model exist, then feeds the phone number through the model's subject. requestCode
 * asks for a code and reads it back from the server's outbox. The tests then log in with the right
 * code or a wrong one. The last test checks that a UserInfo survives encoding to text and back.
 */
package com.quaratro.aienglish

import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.login.LoginActivity
import com.quaratro.aienglish.application.login.LoginModel
import com.quaratro.aienglish.server.thrift.UserInfo
import com.quaratro.aienglish.standin.StandInServer
import com.quaratro.aienglish.utils.extension.decodeStr
import com.quaratro.aienglish.utils.extension.encodeStr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginServerTest {
    private val phone = "13900001111"
    private lateinit var model: LoginModel

    @Before
    fun setUp() {
        StandInServer.start()
        AppHost.installProviders()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        model = LoginModel(activity)
        // The phone goes in through the subject, as typing into the field would.
        model.subjectPhone.onNext(phone)
    }

    private fun requestCode(): String {
        var sent = false
        model.doRequestSmsCode { sent = true }
        AppHost.await { sent }
        // AppHost.await may return without the flag being set, so this assertion is what fails on
        // a timeout.
        assertTrue(sent)
        // The code the server sent to this phone, which the test reads instead of an SMS.
        return StandInServer.smsOutbox(phone)
    }

    @Test
    fun logsInWithTheCodeTheServerSent() {
        model.subjectSmsCode.onNext(requestCode())
        var loggedIn = false
        model.doMobileLogin { loggedIn = true }
        AppHost.await { loggedIn }
        assertTrue(loggedIn)
        assertFalse(MyApplication.loginUser.isEmpty)
        assertNotEquals("", MyApplication.loginUser.auth.token)
    }

    @Test
    fun wrongCodeIsRefusedWithTheServersMessage() {
        val code = requestCode()
        // Picks a code sure to differ from the sent one: 1111 if the sent code is 0000, otherwise
        // 0000.
        model.subjectSmsCode.onNext(if (code == "0000") "1111" else "0000")
        var loggedIn = false
        model.doMobileLogin { loggedIn = true }
        // On refusal the success callback never runs, so the wait is on the error message instead.
        AppHost.await { model.subjectError.value!!.isNotEmpty() }
        assertFalse(loggedIn)
        assertTrue(MyApplication.loginUser.isEmpty)
        assertNotEquals("", model.subjectError.value)
    }

    @Test
    fun aProfileEncodedAsTextDecodesToTheSameProfile() {
        val profile = UserInfo().setUserId("100045").setName("小明").setAge(8).setDiamondNum(200)
        // Thrift structs compare field by field, so this holds only if all four fields, including
        // the non-ASCII name, come back unchanged.
        assertEquals(profile, UserInfo().decodeStr(profile.encodeStr))
    }
}
