/*
 * Base page for the app's activities. On creation it starts LoginActivity when the login check is
 * on and the saved auth is empty. On destruction it disposes every Rx subscription that subclasses
 * put in disposableBag. It also offers presets for the system UI flags and reads the status bar
 * height. Subclasses opt out of the login check by overriding defaultCheckLogin.
 */
package com.quaratro.aienglish.components.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.login.LoginActivity
import com.quaratro.aienglish.utils.extension.sysUIFlags
import io.reactivex.rxjava3.disposables.Disposable

/**
 * 页面基类: 登录检查, 状态栏, Rx分发管理
 */
abstract class ZPPageActivity : AppCompatActivity() {

    /**
     * When true, a page opened with no user logged in sends the user to LoginActivity.
     */
    open val defaultCheckLogin: Boolean
        get() = true

    /**
     * All are disposed and the list emptied in onDestroy.
     */
    val disposableBag = mutableListOf<Disposable?>()

    /**
     * Looks up the platform's status_bar_height dimension. When the resource id is not found (0),
     * the height is 0 rather than an error.
     */
    val statusBarHeight: Int
        get() = resources.getIdentifier("status_bar_height", "dimen", "android")
            .takeIf { it > 0 }?.let { resources.getDimensionPixelSize(it) } ?: 0

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(this::class.simpleName, "onCreate")
        super.onCreate(savedInstanceState)
        // The check runs after super.onCreate, and LoginActivity is started on top of this page.
        if (defaultCheckLogin && MyApplication.loginUser.auth.isEmpty()) {
            LoginActivity.startLogin(this)
        }
    }

    override fun onDestroy() {
        // Subscriptions are disposed before super.onDestroy. Null entries, which the list allows,
        // are skipped, and clearing drops the references.
        disposableBag.forEach { it?.dispose() }
        disposableBag.clear()
        super.onDestroy()
    }

    fun setStatusBarDarkText() {
        // The light status bar flag asks the platform for dark icons. Both text presets lay
        // content out under the status bar.
        sysUIFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    fun setStatusBarLightText() {
        sysUIFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    fun hideStatusBar() {
        sysUIFlags = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    fun showAsFullscreen(fullscreen: Boolean) {
        if (fullscreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            sysUIFlags = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // Leaving fullscreen always returns to the light-text preset, whatever preset was set
            // before.
            setStatusBarLightText()
        }
    }
}
