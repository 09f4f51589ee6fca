package com.quaratro.aienglish

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.LoginUser
import com.quaratro.aienglish.utils.ZPPreference
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the account tests share: following the app from screen to screen. */
object AccountHost {
    /**
     * The app as on a first install: the tests of a class share one process (Robolectric's sandbox), where
     * ZPPreference keeps what earlier tests saved, and MyApplication has restored it.
     */
    fun firstStart() {
        ZPPreference.Item.LOGIN_AUTH.set("")
        ZPPreference.Item.CONFIRM_PRIVACY.set("")
        MyApplication.instance.loginUser = LoginUser.empty
    }

    /** The next activity the app started, or null. */
    fun started(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Waits for the app to start an activity (after a server answer) and gives its intent. */
    fun awaitStarted(): Intent? {
        var intent: Intent? = null
        AppHost.await { started()?.also { intent = it } != null }
        return intent
    }

    /** Starts the activity of the app's next started intent, as Android would. */
    fun open(): FragmentActivity {
        val intent = started() ?: error("no activity was started")
        val cls = Class.forName(intent.component!!.className).asSubclass(FragmentActivity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + if (it.isAdded) fragments(it.childFragmentManager) else emptyList() }

    inline fun <reified T : Fragment> Activity.fragment(): T? =
        fragments((this as FragmentActivity).supportFragmentManager).filterIsInstance<T>().lastOrNull()

    /** A view on the activity or in one of its popups (dialog fragments). */
    fun <T : View> Activity.view(id: Int): T? =
        fragments((this as FragmentActivity).supportFragmentManager).filterIsInstance<DialogFragment>()
            .mapNotNull { it.dialog?.findViewById<T>(id) }.lastOrNull() ?: findViewById(id)

    fun Activity.click(id: Int) = view<View>(id)!!.performClick()

    fun Activity.type(id: Int, text: String) = view<EditText>(id)!!.setText(text)
}
