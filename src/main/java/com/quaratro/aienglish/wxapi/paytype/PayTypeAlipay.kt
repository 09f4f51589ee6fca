/*
 * Runs an Alipay payment for an order the server has already created. The server response becomes
 * an order string, and the SDK's payV2 call runs on a new thread. Its result map becomes either a
 * success or an error. Status "9000" hands off to the base class's server polling. Any other
 * status dismisses the loading popup and reports the memo as an error.
 */
package com.quaratro.aienglish.wxapi.paytype

import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.alipay.sdk.app.PayTask
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.data.resp.RespThriftError
import com.quaratro.aienglish.application.data.resp.toAlipayReq
import com.quaratro.aienglish.server.thrift.ZPPayResp
import com.quaratro.aienglish.utils.extension.forUI
import com.quaratro.aienglish.utils.extension.recycle
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class PayTypeAlipay(activity: AppCompatActivity)
    : ZPPayType<String, String>(activity, PayTypeItem(ZPPayType.ALIPAY, R.mipmap.app_icon_alipay, "支付宝支付")) {

    override fun respToReq(resp: ZPPayResp): String = resp.toAlipayReq

    override fun doPay(req: String, payResp: ZPPayResp) {
        Single.create<String> { emitter ->
            val payTask = PayTask(activity)
            // payV2 blocks until the payment screen returns, which is why the whole Single is
            // subscribed on a new thread rather than on the UI thread.
            val result = payTask.payV2(req, false)
            Log.d(PayTypeAlipay::class.simpleName, "PayTask result => ${result}")
            val status = result["resultStatus"]
            val data = result["result"]
            val memo = result["memo"]
            // TextUtils.equals accepts null, so a result map with no "resultStatus" key goes to
            // the error branch.
            if (TextUtils.equals("9000", status)) {
                emitter.onSuccess(data)
            } else {
                // The memo text becomes the error message. It is null when the map has no "memo"
                // entry.
                emitter.onError(Throwable(memo))
            }
        }
            .subscribeOn(Schedulers.newThread())
            .forUI()
            .subscribe(
                { data ->
                    checkPayResult(payResp.outTradeNo!!, data)
                },
                { err ->
                    loading?.dismiss()
                    RespThriftError.interceptOrToast(activity, err)
                }
            )
            .recycle(disposableBag)
    }

    /**
     * Throws IllegalStateException if called. Alipay results reach checkPayResult through the Rx
     * chain in doPay instead.
     */
    override fun onPayResp(resp: String) = error("Unsupported call")
}
