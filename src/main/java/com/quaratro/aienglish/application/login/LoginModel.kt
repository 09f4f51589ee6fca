/*
 * Holds the phone number, SMS code and latest error message as BehaviorSubjects seeded with empty
 * strings, and runs the two server steps of phone login: requesting an SMS code, then logging in
 * with it. Each request first checks the current subject values against the regexes, then shows a
 * loading popup and runs its Thrift calls through ZPServerThrift.DEFAULT.startToMain. When that
 * finishes it dismisses the popup and either pushes an error message into subjectError or calls
 * onSuccess.
 */
package com.quaratro.aienglish.application.login

import android.content.Context

import com.squareup.picasso.Picasso
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.LoginAuth
import com.quaratro.aienglish.application.data.LoginUser
import com.quaratro.aienglish.application.data.resp.RespThriftError
import com.quaratro.aienglish.components.popup.common.PopupLoading
import com.quaratro.aienglish.server.thrift.AuthPhoneReq
import com.quaratro.aienglish.server.thrift.SMSReq
import com.quaratro.aienglish.utils.ZPPreference
import com.quaratro.aienglish.utils.ZPServerThrift

import io.reactivex.rxjava3.subjects.BehaviorSubject

class LoginModel(
        val context: Context
) {
    val regexCheckPhone = "1[0-9]*".toRegex()
    /**
     * matches() needs the whole string to fit, so 11 to 15 characters of digits, '-' or '+';
     * "13800138000" (11 digits) passes, a 10-digit number fails.
     */
    val regexFullPhone = "[0-9\\-+]{11,15}".toRegex()
    /**
     * Accepts 4 to 8 letters or digits for the SMS code.
     */
    val regexSmsCode = "[0-9a-zA-Z]{4,8}".toRegex()
    val subjectError = BehaviorSubject.createDefault("")
    val subjectPhone = BehaviorSubject.createDefault("")
    val subjectSmsCode = BehaviorSubject.createDefault("")

    fun doRequestSmsCode(  onSuccess:()->Unit ){
        if (!subjectPhone.value!!.matches(regexFullPhone)){
            // On an invalid phone no request is sent; re-emitting the unchanged code only gives
            // subscribers a fresh emission.
            subjectSmsCode.onNext( subjectSmsCode.value!! )
            return
        }
        // The 60-second resend timer starts before the request and is cancelled again if the
        // request fails.
        MyApplication.instance.smsCodeTimerStart(60)
        val loading = PopupLoading.start( context )
        ZPServerThrift.DEFAULT.startToMain {
            val resCode = it.getSMSCode(SMSReq().setPhoneNumber( subjectPhone.value!! ))
            RespThriftError.check(resCode, "请求验证码失败")
            resCode
        }.subscribe { _, error ->
            loading?.dismiss()
            if (error!=null){
                MyApplication.instance.smsCodeTimerCancel()
                subjectError.onNext(error.message?:"请求验证码失败")
                return@subscribe
            }
            onSuccess()
        }

    }
    fun doMobileLogin( onSuccess:()->Unit ){
        // Login needs both a valid phone and a valid code; otherwise the phone value is re-emitted
        // and nothing is sent.
        if (!subjectPhone.value!!.matches(regexFullPhone) || !subjectSmsCode.value!!.matches(regexSmsCode)){
            subjectPhone.onNext( subjectPhone.value!! )
            return
        }
        val loading = PopupLoading.start( context )
        ZPServerThrift.DEFAULT.startToMain {
            val resp = it.loginByPhone(
                    AuthPhoneReq()
                            .setPhone( subjectPhone.value!! )
                            .setCode( subjectSmsCode.value!! )
                            .setCuid( ZPPreference.Item.APP_GUID.value )
            )
            RespThriftError.check(resp.resCode, "登陆失败，请稍后重试")
            val auth = LoginAuth( resp.userId, resp.token, resp.passKey )
            // User info is fetched with the new token and userId written into the shared
            // MyApplication.reqHead.
            val resp2 = it.getUserInfo( MyApplication.reqHead.setToken(auth.token).setUserid(auth.userId) )
            RespThriftError.check(resp2.resCode, "获取用户信息失败，请稍后重试")
            // The avatar is prefetched only when its URL is non-blank.
            resp2.userinfo.avatar?.takeIf { it.isNotBlank() }?.let { Picasso.get().load( it ).fetch() }
            val user = LoginUser( auth, resp2.userinfo )
            // The logged-in user is stored inside the background block, so it is already set when
            // onSuccess runs.
            MyApplication.instance.loginUser = user
            user.loaderPreference( it )
        }.subscribe { _, error ->
            loading?.dismiss()
            if (error!=null){
                subjectError.onNext(error.message?:"登陆失败，请稍后重试")
                return@subscribe
            }
            onSuccess()
        }
    }
}
