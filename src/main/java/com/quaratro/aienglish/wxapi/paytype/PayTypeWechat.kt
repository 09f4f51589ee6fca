/*
 * Sends WeChat Pay requests through the WeChat open SDK and maps the SDK's later response to a
 * result. init must run before handleIntent or doPay, because it creates the lateinit API object.
 * Calling either first throws. doPay stores the order number because the response arrives
 * separately, through onPayResp, once handleIntent is given an incoming intent and a handler.
 * Success starts the base-class server poll. Cancel and general failure dismiss the loading popup
 * and show a toast.
 */
package com.quaratro.aienglish.wxapi.paytype

import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.data.resp.toWechatReq
import com.quaratro.aienglish.components.popup.common.PopupToast
import com.quaratro.aienglish.server.thrift.ZPPayResp
import com.quaratro.aienglish.utils.ZPConstants

class PayTypeWechat(activity: AppCompatActivity)
    : ZPPayType<PayReq, PayResp>(activity, PayTypeItem(ZPPayType.WECHAT, R.mipmap.app_icon_wechat, "微信支付")) {

    /**
     * Written by doPay and read by onPayResp. It stays empty until a request has been sent.
     */
    private var orderId = ""

    private lateinit var wechatAPI: IWXAPI

    override fun init() {
        wechatAPI = WXAPIFactory.createWXAPI(activity, ZPConstants.Promised.WECHAT_APP_ID.value)
    }

    fun handleIntent(intent: Intent, handler: IWXAPIEventHandler) {
        wechatAPI.handleIntent(intent, handler)
    }

    override fun respToReq(resp: ZPPayResp): PayReq = resp.toWechatReq

    override fun doPay(req: PayReq, payResp: ZPPayResp) {
        orderId = payResp.outTradeNo
        // sendReq returns false when the request could not be handed to WeChat. No response will
        // follow, so the loading popup is dismissed here.
        if (!wechatAPI.sendReq(req)) {
            loading?.dismiss()
            PopupToast.showDark(activity.supportFragmentManager, "发起支付失败")
        }
    }

    override fun onPayResp(resp: PayResp) {
        Log.d(PayTypeWechat::class.simpleName, "" +
                "onPayResp => ${resp.errCode}, ${resp.errStr}, ${resp.prepayId}, ${resp.returnKey}, " +
                "${resp.openId}, ${resp.transaction}")
        // Only these three codes are handled. Any other errCode matches no branch, so nothing is
        // done.
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                loading?.dismiss()
                PopupToast.showDark(activity.supportFragmentManager, "取消支付")
            }
            BaseResp.ErrCode.ERR_OK -> {
                // The server is asked with an empty client result, since nothing from the WeChat
                // response is passed on.
                checkPayResult(orderId, "")
            }
            BaseResp.ErrCode.ERR_COMM -> {
                loading?.dismiss()
                PopupToast.showDark(activity.supportFragmentManager, "支付失败")
            }
        }
    }
}
