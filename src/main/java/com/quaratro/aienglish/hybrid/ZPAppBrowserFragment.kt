/*
 * Embeds an AgentWeb view in a plain FrameLayout, exposes a JavaScript object named "ZPBrowser",
 * and loads the assigned URL only when it is http or https. Events from that object reach
 * handleBrowserEventDefault, where an optional listener may consume them before default handling
 * closes, goes back, reloads, or opens a pay activity. A successful pay result calls close on the
 * JS interface, and the web view follows the fragment's resume, pause and view destruction.
 */
package com.quaratro.aienglish.hybrid

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.FrameLayout

import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.data.entities.PayOrderInfo
import com.quaratro.aienglish.components.fragment.ZPFragment
import com.quaratro.aienglish.components.popup.common.PopupConfirm
import com.quaratro.aienglish.components.popup.common.PopupToast
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.extension.getSysUIFlags
import com.quaratro.aienglish.utils.extension.onSuccess
import com.quaratro.aienglish.utils.extension.recycle
import com.quaratro.aienglish.wxapi.WXPayEntryActivity

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class ZPAppBrowserFragment : ZPFragment() {


    lateinit var containerView : FrameLayout
        private set

    lateinit var webView : AgentWeb
        private set

    private lateinit var jsBrowserInterface : ZPAppBrowserInterface

    /**
     * Read in onViewCreated for the first load and again on refresh events, so it must be set
     * before the view is created.
     */
    var url : String = ""
    private var onBrowserClose : (() -> Unit)? = null

    /**
     *  - [交互事件监听] 如果此回调方法中返回true，则表示该事件已经被处理，否则执行默认处理
     */
    private var browserListener : ((ZPAppBrowserInterface.BrowserEvent) -> Boolean)? = null
    fun setOnBrowserEvent( listener : ((ZPAppBrowserInterface.BrowserEvent) -> Boolean) ) {
        browserListener = listener
    }

    fun setOnBrowserClose(onClose: (() -> Unit) ) {
        this.onBrowserClose = onClose
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout {
        // Fails fast when the fragment is not attached to an activity.
        activity ?: error("Activity cannot be null")
        containerView = FrameLayout(requireContext())
        return containerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The event subscription is recycled into disposableBag, and every event is routed to the
        // default handler.
        jsBrowserInterface = ZPAppBrowserInterface(requireContext()).also {
            it.webEventOB.onSuccess { event ->
                handleBrowserEventDefault(event)
            }.recycle(disposableBag)
        }

        webView = AgentWeb.with(this)
            .setAgentWebParent(containerView, -1, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .closeIndicator()
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
            .interceptUnkownUrl()
            .createAgentWeb()
            .get().also {
                it.webCreator.webView.overScrollMode = View.OVER_SCROLL_NEVER
                it.jsInterfaceHolder.addJavaObject("ZPBrowser", jsBrowserInterface)
            }
        // Non-http(s) values, including the empty default, are never loaded, and an alert is shown
        // instead.
        if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)){
            Log.d(ZPAppBrowserFragment::class.simpleName, "Loading => $url")
            webView.urlLoader.loadUrl(url)
        } else {
            Log.d(ZPAppBrowserFragment::class.simpleName, "Loading => Invalid url: $url")
            PopupConfirm.alert("Invalid url").show(parentFragmentManager){}
        }
    }

    private fun handleBrowserEventDefault(event: ZPAppBrowserInterface.BrowserEvent) {
        Log.d(ZPAppBrowserFragment::class.simpleName, "handleBrowserEvent => $event")
        // A null listener, or one returning false, falls through to default handling.
        if (browserListener?.invoke(event) == true){
            return
        }
        when (event){
            ZPAppBrowserInterface.BrowserEvent.close -> {
                onBrowserClose?.invoke()
            }
            ZPAppBrowserInterface.BrowserEvent.back -> {
                webView.back()
            }
            ZPAppBrowserInterface.BrowserEvent.refresh -> {
                // Refresh reloads the original url, not whatever page is currently shown.
                webView.urlLoader.loadUrl( url )
            }
            ZPAppBrowserInterface.BrowserEvent.reload -> {
                // Reload loads the URL carried in params and silently ignores non-http(s) values.
                if (URLUtil.isHttpUrl(event.params) || URLUtil.isHttpsUrl(event.params)){
                    webView.urlLoader.loadUrl( event.params )
                }
            }
            ZPAppBrowserInterface.BrowserEvent.payOrder -> {
                try {
                    // Params must be JSON for PayOrderInfo. A decode or validate failure, or any
                    // exception while starting the activity, is caught and its message is shown as
                    // a toast.
                    val payInfo = Json.Default.decodeFromString<PayOrderInfo>(event.params)
                    payInfo.validate()
                    Intent(context, WXPayEntryActivity::class.java).also {
                        it.putExtra(ZPConstants.IntentKey.KEY_PAY_ORDER_INFO.name, payInfo as Parcelable)
                        // Passes the host activity's system UI flags along with the order.
                        it.putExtra(ZPConstants.IntentKey.KEY_UI_SYSTEM_UI_FLAG.name, requireActivity().getSysUIFlags())
                        startActivityForResult(it, ZPConstants.ActivityResultCode.PAY_ORDER_SUCCESS.code )
                        requireActivity().overridePendingTransition(R.anim.anim_in_from_bottom, 0)
                    }
                } catch (t: Throwable) {
                    PopupToast.showDark(childFragmentManager, t.message ?: "")
                }
            }
            else -> {

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Ignores results that arrive before onViewCreated has initialised the interface.
        if (!::jsBrowserInterface.isInitialized) return
        // Only the result code is checked, so any request returning PAY_ORDER_SUCCESS closes the
        // interface.
        if( resultCode == ZPConstants.ActivityResultCode.PAY_ORDER_SUCCESS.code ){
            jsBrowserInterface.close()
        }
    }


    override fun onResume() {
        // Forwards the fragment lifecycle to the web view, so it resumes and pauses with this
        // fragment.
        webView.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onPause() {
        webView.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Destroyed with the view rather than the fragment, because each onViewCreated builds a
        // new web view.
        webView.webLifeCycle.onDestroy()
        super.onDestroyView()
    }
}
