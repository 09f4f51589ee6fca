/*
 * Hosts the three bottom-bar tabs as fragments in one container, keyed by the bar's item ids.
 * onCreate first checks the stored login: an empty user gets a loading popup while the profile and
 * preferences are fetched, then goes to login, to the login-success flow, or to the home tab.
 * showTab hides every other tab fragment in the host, then shows or creates the chosen one. launch
 * opens this screen and finishes the caller's stack.
 */
package com.quaratro.aienglish.application

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.home.HomeFragment
import com.quaratro.aienglish.application.login.LoginActivity
import com.quaratro.aienglish.application.media.MediaFragment
import com.quaratro.aienglish.application.mine.MineFragment
import com.quaratro.aienglish.components.activity.ZPPageActivity
import com.quaratro.aienglish.components.popup.common.PopupLoading
import com.quaratro.aienglish.databinding.AppTabHostBinding
import com.quaratro.aienglish.utils.ZPServerThrift
import com.quaratro.aienglish.utils.extension.recycle

/**
 * 首页: 学习, 媒体, 我的 三个标签
 */
class HomeTabActivity : ZPPageActivity() {
    private lateinit var views: AppTabHostBinding

    /**
     * Keys must match the bar's menu item ids, because showTab's getValue throws for any id not
     * listed here.
     */
    private val tabs = mapOf(
        R.id.tab_home to HomeFragment::class.java,
        R.id.tab_media to MediaFragment::class.java,
        R.id.tab_mine to MineFragment::class.java
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null keeps fragments from a previous instance from being restored, so showTab
        // always rebuilds the tabs.
        super.onCreate(null)
        // Stops when super.onCreate has already finished the activity.
        if (isFinishing) return
        MyApplication.instance.statusBarHeight = statusBarHeight
        views = AppTabHostBinding.inflate(layoutInflater)
        setContentView(views.root)
        // Returning true marks the tapped item as selected in the bar.
        views.homeTabBar.setOnItemSelectedListener { showTab(it.itemId); true }

        val user = MyApplication.loginUser
        if (user.isEmpty) {
            // A saved login holds only the auth: restore the profile and the learning state first.
            val loading = PopupLoading.start(this)
            // refreshProfile runs before loaderPreference, and both use the same service argument.
            ZPServerThrift.DEFAULT.startToMain {
                user.refreshProfile(it)
                MyApplication.loginUser.loaderPreference(it)
            }.subscribe { _, error ->
                loading?.dismiss()
                // Cases are checked in order: any error goes to login; with no learnPart it goes
                // to the login-success flow; otherwise the home tab opens.
                when {
                    error != null -> LoginActivity.startLogin(this)
                    MyApplication.learnPart.isNone() -> LoginActivity.onLoginSuccess(this)
                    else -> showTab(R.id.tab_home)
                }
            }.recycle(disposableBag)
        } else {
            showTab(R.id.tab_home)
        }
    }

    private fun showTab(itemId: Int) {
        // The tab's fragment tag is its item id as a decimal string.
        val tag = itemId.toString()
        val trans = supportFragmentManager.beginTransaction()
        // Only fragments in home_tab_host are hidden; fragments in other containers are left
        // alone.
        supportFragmentManager.fragments.forEach { if (it.tag != tag && it.id == R.id.home_tab_host) trans.hide(it) }
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            trans.add(R.id.home_tab_host, tabs.getValue(itemId), null, tag)
        } else {
            trans.show(fragment)
        }
        // Committing now means a later showTab finds this fragment by tag; allowing state loss
        // avoids an exception if the call arrives after the state is saved.
        trans.commitNowAllowingStateLoss()
    }

    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, HomeTabActivity::class.java)
            // Zero clears all flags.
            intent.flags = 0
            context.startActivity(intent)
            (context as? AppCompatActivity)?.finishAffinity()
        }
    }
}
