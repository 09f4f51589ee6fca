/*
 * Shares an image or a web link through the Umeng share SDK and reports how it went. shareImage
 * and shareUrl both build a ShareAction bound to one listener. On success the listener pushes
 * "End" into eventBhSubject, and on error or cancel it shows a toast. Results coming back from the
 * target app reach the SDK only because onActivityResult forwards them. getShareInfo fetches the
 * task's user work and ties its subscription to the page's disposableBag.
 */
package com.quaratro.aienglish.components.activity

import android.content.Intent
import android.util.Log
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.components.popup.common.PopupToast
import com.quaratro.aienglish.server.thrift.UserWorkReq
import com.quaratro.aienglish.utils.ZPServerThrift
import com.quaratro.aienglish.utils.extension.execute
import com.quaratro.aienglish.utils.extension.recycle
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * 分享页面基类: 友盟分享, 分享结果事件
 */
abstract class ShareBaseActivity : ZPPageActivity() {

    /**
     * Emits "End" once a share has gone through.
     */
    val eventBhSubject: BehaviorSubject<String> = BehaviorSubject.create()

    /**
     * One listener instance serves every share started from this page, so both share methods
     * report through the same callbacks.
     */
    private val shareListener = object : UMShareListener {
        override fun onStart(platform: SHARE_MEDIA) {
            Log.d(ShareBaseActivity::class.simpleName, "share start => $platform")
        }

        override fun onResult(platform: SHARE_MEDIA) {
            // A BehaviorSubject keeps its latest value, so a subscriber that arrives after the
            // share still receives "End".
            eventBhSubject.onNext("End")
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            Log.d(ShareBaseActivity::class.simpleName, "share error => $platform, ${t.message}")
            // Toasts go through this page's supportFragmentManager, so they appear on the sharing
            // page.
            PopupToast.showDark(supportFragmentManager, "分享失败")
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            PopupToast.showDark(supportFragmentManager, "取消分享")
        }
    }

    fun shareImage(image: UMImage, platform: SHARE_MEDIA) {
        ShareAction(this).withMedia(image).setPlatform(platform).setCallback(shareListener).share()
    }

    fun shareUrl(web: UMWeb, platform: SHARE_MEDIA) {
        ShareAction(this).withMedia(web).setPlatform(platform).setCallback(shareListener).share()
    }

    /**
     * Loads the user's work of the task, the thing to share.
     */
    fun getShareInfo(taskId: String, resourceId: String) {
        // The answer is only logged here. The subscription goes into disposableBag, so onDestroy
        // disposes it if the page closes before the answer arrives.
        ZPServerThrift.DEFAULT.start { client ->
            client.getUserWorkByTaskId(
                UserWorkReq().setHead(MyApplication.reqHead).setResourceId(resourceId).setTaskId(taskId)
            ).also { Log.d(ShareBaseActivity::class.simpleName, "getShareInfo => ${it.userWorks}") }
        }.execute().recycle(disposableBag)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // super runs first, then the same result is handed to the share SDK so it can finish the
        // share and call shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
