/*
 * Fills a server pay request from an order, and turns the server's pay response into what the
 * WeChat or Alipay client needs.
 */
package com.quaratro.aienglish.application.data.resp

import com.tencent.mm.opensdk.modelpay.PayReq
import com.quaratro.aienglish.application.data.entities.PayOrderInfo
import com.quaratro.aienglish.server.thrift.ZPPayReq
import com.quaratro.aienglish.server.thrift.ZPPayResp
import kotlin.math.max

fun ZPPayReq.withOrderInfo(orderInfo: PayOrderInfo) : ZPPayReq{

    // Mutates and returns the same receiver; the count is clamped, so -2 becomes 0 while 3 stays
    // 3.
    return this
        .setCount(max(0,orderInfo.itemCount))
        .setProductName(orderInfo.title)
        .setProductId(orderInfo.itemId)
        .setPrice(orderInfo.itemPrice)
        .setTotalPrice(orderInfo.totalPrice)
}




val ZPPayResp.toWechatReq: PayReq
    get() {
        val resp = this
        // Copies the seven weixinPayParam fields one to one onto the WeChat SDK request.
        val req = PayReq()
        req.appId = resp.weixinPayParam.appId;
        req.partnerId = resp.weixinPayParam.partnerId;
        req.prepayId= resp.weixinPayParam.prepayId;
        req.packageValue = resp.weixinPayParam.packageValue;
        req.nonceStr = resp.weixinPayParam.nonceStr;
        req.timeStamp= resp.weixinPayParam.timeStamp;
        req.sign= resp.weixinPayParam.sign;
        return req
    }

val ZPPayResp.toAlipayReq: String
    get() {
        return  this.aliPayParam.payUrl
    }
