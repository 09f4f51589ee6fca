/*
 * Holds the payment flow shared by each payment method. preparePay shows a loading popup, asks the
 * server to create the payment, and hands the response to the subclass. The subclass converts it
 * with respToReq and launches its SDK with doPay. The subclass then calls checkPayResult, which
 * polls the server until the order is confirmed or time runs out. On confirmation it refreshes the
 * user's profile, then reports through the callback given to setOnPayResult. Each subscription is
 * added to the inherited disposable bag.
 */
package com.quaratro.aienglish.wxapi.paytype

import androidx.appcompat.app.AppCompatActivity
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.entities.PayOrderInfo
import com.quaratro.aienglish.application.data.resp.RespThriftError
import com.quaratro.aienglish.application.data.resp.withOrderInfo
import com.quaratro.aienglish.application.models.base.ZPRxDisposableBag
import com.quaratro.aienglish.components.popup.common.PopupLoading
import com.quaratro.aienglish.server.thrift.CheckPayReq
import com.quaratro.aienglish.server.thrift.CheckPayResp
import com.quaratro.aienglish.server.thrift.ZPPayReq
import com.quaratro.aienglish.server.thrift.ZPPayResp
import com.quaratro.aienglish.utils.ZPServerThrift
import com.quaratro.aienglish.utils.extension.recycle
import io.reactivex.rxjava3.disposables.Disposable

abstract class ZPPayType<Req, Resp>(
    val activity: AppCompatActivity,
    val typeItem: PayTypeItem
) : ZPRxDisposableBag() {

    /**
     * Sent to the server as the payment type in both the pay request and the check request.
     */
    companion object {
        const val WECHAT = 1
        const val ALIPAY = 2
    }

    data class PayTypeItem(
        val type: Int,
        val iconResId: Int,
        val title: String,
        var desc: String = ""
    )

    /**
     * Shared with subclasses so their failure paths can dismiss the same popup. Each preparePay
     * call replaces it.
     */
    protected var loading: PopupLoading? = null

    /**
     * Does nothing by default. PayTypeWechat overrides it to create its API object.
     */
    open fun init() {}

    abstract fun respToReq(resp: ZPPayResp): Req

    abstract fun doPay(req: Req, payResp: ZPPayResp)

    abstract fun onPayResp(resp: Resp)

    fun preparePay(payOrderInfo: PayOrderInfo): Disposable {
        loading = PopupLoading.start(activity)

        return ZPServerThrift.DEFAULT
            .startToMain {
                ZPPayReq()
                    .setHead(MyApplication.reqHead)
                    .setType(typeItem.type)
                    .withOrderInfo(payOrderInfo)
                    .let(it::pay)
                    .also { RespThriftError.check(it.resCode, "发起支付失败") }
            }
            .subscribe(
                { resp ->
                    doPay(respToReq(resp), resp)
                },
                { err ->
                    loading?.dismiss()
                    // Failures of the pay call or of the result-code check made inside the request
                    // end here, and no SDK is launched.
                    RespThriftError.interceptOrToast(activity, err)
                }
            )
            .recycle(disposableBag)
    }

    /**
     * When unset, results are dropped. The String is the server's order number on a result, or
     * empty after an error.
     */
    private var onPayResult: ((Boolean, String) -> Unit)? = null

    fun setOnPayResult(onPayResult: (Boolean, String) -> Unit) {
        this.onPayResult = onPayResult
    }

    protected fun checkPayResult(orderId: String, clientResult: String): Disposable {
        return ZPServerThrift.DEFAULT
            .startToMain { thrift ->
                val startTs = System.currentTimeMillis()

                // Poll the server once a second for up to 5 seconds until the payment is confirmed
                var resp: CheckPayResp
                // The check always runs at least once, and each failure is followed by a 1 s
                // sleep. With 200 ms requests, attempts start near 0, 1.2, 2.4, 3.6 and 4.8 s.
                // After the fifth fails, the loop sleeps to about 6 s and exits.
                do {
                    resp = thrift.checkPayResult(
                        CheckPayReq()
                            .setHead(MyApplication.reqHead)
                            .setOutTradeNo(orderId)
                            .setClienPayResponse(clientResult)
                            .setType(typeItem.type)
                    )
                    // A null resCode counts as not confirmed.
                    if (resp.resCode?.errCode == 0) {
                        break
                    }
                    Thread.sleep(1000)
                } while (System.currentTimeMillis() - startTs < 5000)

                // Runs on the same background thread and client, and only once payment is
                // confirmed.
                if (resp.resCode?.errCode == 0) {
                    MyApplication.loginUser.refreshProfile(thrift)
                }
                resp
            }
            .subscribe(
                { resp ->
                    loading?.dismiss()
                    onPayResult?.invoke(resp.resCode?.errCode == 0, resp.outTradeNo)
                },
                {
                    loading?.dismiss()
                    // Any thrown error, including one from the profile refresh, reports failure
                    // with an empty order number.
                    onPayResult?.invoke(false, "")
                }
            )
            .recycle(disposableBag)
    }

}
