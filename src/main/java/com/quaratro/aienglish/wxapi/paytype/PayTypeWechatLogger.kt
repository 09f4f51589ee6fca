/*
 * Forwards every WeChat SDK log level, verbose through error, to Android's debug log under the
 * PayTypeWechat tag, with the SDK's own tag prefixed to the message.
 */
package com.quaratro.aienglish.wxapi.paytype

import android.util.Log
import com.tencent.mm.opensdk.utils.ILog

class PayTypeWechatLogger : ILog {
    override fun v(tag: String, msg: String?) {
        Log.d(PayTypeWechat::class.simpleName, "$tag: $msg")
    }

    override fun d(tag: String, msg: String?) {
        Log.d(PayTypeWechat::class.simpleName, "$tag: $msg")
    }

    override fun i(tag: String, msg: String?) {
        Log.d(PayTypeWechat::class.simpleName, "$tag: $msg")
    }

    override fun w(tag: String, msg: String?) {
        Log.d(PayTypeWechat::class.simpleName, "$tag: $msg")
    }

    /**
     * Errors are also written at debug priority, not error priority.
     */
    override fun e(tag: String, msg: String?) {
        Log.d(PayTypeWechat::class.simpleName, "$tag: $msg")
    }
}
