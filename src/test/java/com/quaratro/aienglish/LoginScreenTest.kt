/*
 * Launches HomeTabActivity with no saved login and checks that it starts LoginActivity and
 * finishes itself. It then opens the login screen from that same intent and checks that the phone
 * field, the code button and the login button are shown.
 */
package com.quaratro.aienglish

import android.view.View
import com.quaratro.aienglish.application.HomeTabActivity
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.LoginUser
import com.quaratro.aienglish.utils.ZPPreference
import com.quaratro.aienglish.application.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {
    @Test
    fun launcherWithoutSavedLoginShowsTheLoginScreen() {
        // A first install: tests share one process, where ZPPreference keeps an earlier test's login.
        ZPPreference.Item.LOGIN_AUTH.set("")
        // MyApplication keeps its own login user as well as the stored value, so both are reset.
        MyApplication.instance.loginUser = LoginUser.empty
        val home = Robolectric.buildActivity(HomeTabActivity::class.java).setup().get()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component?.className)
        assertTrue(home.isFinishing)

        // The login screen is built from the intent the home screen sent, as Android would start
        // it.
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        listOf(R.id.input_phone, R.id.btn_get_verify_code, R.id.btn_login).forEach {
            // The !! fails the test if a view id is missing from the layout.
            assertTrue(login.findViewById<View>(it)!!.isShown)
        }
    }
}
