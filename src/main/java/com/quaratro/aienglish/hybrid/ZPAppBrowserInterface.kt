/*
 * Bridges JavaScript calls from a web page to native code: navigation and payment calls are pushed
 * as BrowserEvent values into one PublishSubject, which native observers consume through
 * webEventOB, while checkLogin and getUserInfo answer at once from MyApplication.loginUser. The
 * reload and payOrder calls take a Base64 argument, which is decoded before it becomes the event's
 * params; the other events keep the default "{}". Because a PublishSubject does not replay, any
 * event fired before something subscribes to webEventOB is dropped.
 */
package com.quaratro.aienglish.hybrid

import android.content.Context
import android.util.Log
import android.webkit.JavascriptInterface

import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.utils.extension.decodeBase64
import com.quaratro.aienglish.utils.extension.forUI

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class ZPAppBrowserInterface(val context: Context) {

    /**
     * The WebView calls JavascriptInterface methods on its own bridge thread, not the main thread,
     * so events are emitted from there.
     */
    private val eventSubject = PublishSubject.create<BrowserEvent>()

    val webEventOB: Observable<BrowserEvent> = eventSubject.forUI()

    @JavascriptInterface
    fun reload(url: String) {
        url.decodeBase64.also {
            eventSubject.onNext(BrowserEvent.reload.with(it))
            Log.d(this::class.java.simpleName, "reload => $it")
        }
    }

    @JavascriptInterface
    fun refresh() {
        eventSubject.onNext(BrowserEvent.refresh)
        Log.d(this::class.java.simpleName, "refresh ...")
    }

    @JavascriptInterface
    fun back() {
        eventSubject.onNext(BrowserEvent.back)
        Log.d(this::class.java.simpleName, "back ...")
    }

    @JavascriptInterface
    fun close() {
        eventSubject.onNext(BrowserEvent.close)
        Log.d(this::class.java.simpleName, "close ...")
    }

    @JavascriptInterface
    fun checkLogin(): Boolean {
        val userIsEmpty = MyApplication.loginUser.isEmpty()
        Log.d(this::class.java.simpleName, "checkLogin => $userIsEmpty")
        return userIsEmpty.not()
    }

    @JavascriptInterface
    fun getUserInfo(): String {
        // A logged-out user gets an empty string rather than JSON, so the page must check for that
        // before parsing; otherwise the result is a JSON object with four keys, where is_vip is
        // the text "true" or "false".
        return if (MyApplication.loginUser.isEmpty()) {
            ""
        } else {
            with(MyApplication.loginUser) {
                mapOf(
                    "user_name" to profile.name,
                    "avatar_url" to profile.avatar,
                    "is_vip" to profile.isVip.toString(),
                    "vip_expire" to profile.vipExpiredTime
                ).let { Json.encodeToString(it) }
                    .also {
                        Log.d(this@ZPAppBrowserInterface::class.java.simpleName, "getUserInfo => $it")
                    }
            }
        }
    }

    @JavascriptInterface
    fun payOrder(params: String) {
        val orderInfo = params.decodeBase64
        Log.d(this::class.java.simpleName, "payOrder => $orderInfo")
        eventSubject.onNext(BrowserEvent.payOrder.with(orderInfo))
    }

    /**
     * with() changes and returns the same instance; this works because each companion getter
     * builds a fresh BrowserEvent, so BrowserEvent.reload.with("a") never alters a later
     * BrowserEvent.reload.
     */
    class BrowserEvent private constructor(private val type: Type, var params: String = "{}") {
        fun with(params: String): BrowserEvent {
            return this.apply {
                this.params = params
            }
        }

        companion object {
            val reload get() = BrowserEvent(Type.Reload)
            val refresh get() = BrowserEvent(Type.Refresh)
            val back get() = BrowserEvent(Type.Back)
            val close get() = BrowserEvent(Type.Close)
            val payOrder get() = BrowserEvent(Type.PayOrder)
        }

        enum class Type {
            Reload, Refresh, Back, Close, PayOrder
        }

        // Events are compared by type only; params are ignored
        override fun equals(other: Any?): Boolean {
            return other is BrowserEvent && this.type == other.type
        }

        override fun hashCode(): Int {
            return type.hashCode()
        }

        override fun toString(): String {
            return "BrowserEvent(type=$type, params='$params')"
        }
    }

    companion object {
        const val jsObjectName = "ZPBrowser"
    }
}
