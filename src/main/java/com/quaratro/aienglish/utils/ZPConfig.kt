/*
 * Holds fixed about-page links and customer-service contact details for the app.
 */
package com.quaratro.aienglish.utils

/**
 * 公共配置
 */
object ZPConfig {

    // 关于我们
    const val website = "http://www.vendor.example"

    /**
     * Agreement, privacy and disclaimer pages share one document host.
     */
    const val agreement = "http://appdoc.vendor.example/docs/agreement.html"
    const val privacy = "http://appdoc.vendor.example/docs/privacy.html"
    const val disclaimer = "http://appdoc.vendor.example/docs/disclaimer.html"

    // 客服
    const val kefuWechat = "support_account"
    const val kefuQRUrl = "http://appdoc.vendor.example/docs/kefuwechat.jpeg"
}
