/*
 * Gives a test screen with one button per popup, so each dialog can be opened on demand. This
 * includes both ExceptionView styles and the loading popup. setViews must run before setListener,
 * because the listeners are attached to views in the binding. jumpToAppMarket builds a market
 * details intent for a package. When no app can handle it, the method retries with the given web
 * URL.
 */
package com.quaratro.aienglish.application.mine.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import com.quaratro.aienglish.components.activity.ShareBaseActivity
import com.quaratro.aienglish.components.popup.common.PopupLoading
import com.quaratro.aienglish.components.popup.help.ExceptionView
import com.quaratro.aienglish.components.popup.help.FinishAllTask
import com.quaratro.aienglish.components.popup.help.ReceiveFreeVip
import com.quaratro.aienglish.components.popup.help.RemindVipExpired
import com.quaratro.aienglish.components.popup.help.ShareMediaPreview
import com.quaratro.aienglish.components.popup.help.WelcomeNewUser
import com.quaratro.aienglish.databinding.ActivityTestPopupBinding

class TestPopupActivity : ShareBaseActivity() {
    private lateinit var views: ActivityTestPopupBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViews()
        setListener()
    }

    private fun setViews() {
        views = ActivityTestPopupBinding.inflate(layoutInflater)
        setContentView(views.root)
    }

    private fun setListener() {
        // WelcomeNewUser is opened through popup(), while the other dialogs use show(). Each one
        // uses this activity's fragment manager.
        views.txtFirstWelcome.setOnClickListener { WelcomeNewUser().popup(supportFragmentManager) }
        views.button2.setOnClickListener { RemindVipExpired().show(supportFragmentManager) }
        views.button3.setOnClickListener { ReceiveFreeVip().show(supportFragmentManager) }
        views.button5.setOnClickListener { FinishAllTask().show(supportFragmentManager) }

        views.btnShare.setOnClickListener { ShareMediaPreview().show(supportFragmentManager) }

        views.btnNetworkExcept.setOnClickListener {
            ExceptionView(ExceptionView.Style.NetworkDisable).show(supportFragmentManager)
        }

        views.btnSystemExcept.setOnClickListener {
            ExceptionView(ExceptionView.Style.ZPSystemExcept).show(supportFragmentManager)
        }

        views.btnCheckUpdate.setOnClickListener {
            PopupLoading.start(this)
        }
    }

    private fun jumpToAppMarket(
        url: String = "",
        appPkg: String = packageName,
        marketPkg: String = ""
    ) {
        try {
            // An empty package id leaves nothing to look up, so the method returns without opening
            // anything.
            if (TextUtils.isEmpty(appPkg)) return
            val uri = Uri.parse("market://details?id=$appPkg")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // When a market package is given, only that store app can answer the intent. Otherwise
            // any app that handles market links may take it.
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // resolveActivity returns null when no installed app can handle the intent, which
            // selects the web fallback below. Any package set above still applies to that
            // fallback.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            } else { // 手机没有任何市场，打开网页同样可以下载
                intent.data = Uri.parse(url)
                startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(baseContext, "更新失败", Toast.LENGTH_SHORT).show()
        }
    }
}
