/*
 * Runs a phone-number and SMS-code sign-in screen. Text watchers push each edit of the phone and
 * code fields into the login model's subjects. subscribe() combines those with the app-wide SMS
 * countdown to switch the two buttons on and off, while error text flows the other way, from the
 * model's error subject into the tips label. Button taps hand off to the model to request a code
 * or log in, and a successful login goes through onLoginSuccess. onCreate binds the views before
 * calling subscribe(), because the subscribers write to those views.
 */
package com.quaratro.aienglish.application.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.HomeTabActivity
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.LoginUser
import com.quaratro.aienglish.application.mine.activity.BookSelectorActivity
import com.quaratro.aienglish.components.activity.ZPPageActivity
import com.quaratro.aienglish.components.popup.common.PopupToast
import com.quaratro.aienglish.components.popup.guide.ConfirmPrivacy
import com.quaratro.aienglish.databinding.ActivityAppLoginBinding
import com.quaratro.aienglish.hybrid.ZPAppBrowserActivity
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.ZPPreference
import com.quaratro.aienglish.utils.extension.fadeIn
import com.quaratro.aienglish.utils.extension.onMain
import com.quaratro.aienglish.utils.extension.recycle
import com.quaratro.aienglish.utils.extension.setHidden
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function3

class LoginActivity : ZPPageActivity() {
    private lateinit var views: ActivityAppLoginBinding

    private lateinit var loginModel: LoginModel

    /**
     * combineLatest emits nothing until all three sources have emitted at least once. After that,
     * any change in one of them re-runs the block with the latest values of all three.
     */
    private fun subscribe() {
        // (timeout, (phone, smsCode))
        Observable.combineLatest(
            loginModel.subjectPhone,
            loginModel.subjectSmsCode,
            MyApplication.instance.smsCodeTimeout,
            Function3 { phone: String, smsCode: String, timeout: Int ->
                Pair(timeout, Pair(phone, smsCode))
            }
        ).onMain {
            val timeout = it.first
            val phone = it.second.first
            val smsCode = it.second.second
            if (timeout > 0) {
                views.btnGetVerifyCode.isEnabled = false
                views.btnGetVerifyCode.text = getString(R.string.btn_sms_code_time, timeout)
            } else {
                views.btnGetVerifyCode.isEnabled = true
                views.btnGetVerifyCode.text = getString(R.string.btn_sms_code_get)
            }

            // This block runs after the countdown block and overrides its enabled state. With
            // timeout 0 and phone "123", the button shows the get-code label but stays disabled.
            if (loginModel.regexFullPhone.matches(phone)) {
                views.btnGetVerifyCode.isEnabled = timeout <= 0
                views.btnLogin.isEnabled = loginModel.regexSmsCode.matches(smsCode)
            } else {
                views.btnGetVerifyCode.isEnabled = false
                views.btnLogin.isEnabled = false
            }
        }.recycle(disposableBag)

        loginModel.subjectError.onMain {
            views.txtErrorTips.text = it
            // An empty message hides the label, and any other message fades it in. Clearing the
            // error therefore means pushing "".
            if (it.isEmpty()) {
                views.txtErrorTips.setHidden(true)
            } else {
                views.txtErrorTips.fadeIn()
            }
        }.recycle(disposableBag)
    }

    override val defaultCheckLogin: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginModel = LoginModel(this)

        // Every time this screen is created, the app's login user is replaced with
        // LoginUser.empty, so opening the screen drops the current user.
        MyApplication.instance.loginUser = LoginUser.empty

        val binding = ActivityAppLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        views = binding

        binding.inputPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // A non-empty entry is first checked against the partial pattern. Once it
                    // reaches 11 or more characters, it must also match the full pattern. If
                    // neither check fails, the error is cleared.
                    if (s.isNotEmpty() && !loginModel.regexCheckPhone.matches(s.toString())) {
                        loginModel.subjectError.onNext("手机号输入格式错误")
                    } else if (s.isNotEmpty() && s.length >= 11 && !loginModel.regexFullPhone.matches(s.toString())) {
                        loginModel.subjectError.onNext("手机号输入格式错误")
                    } else {
                        loginModel.subjectError.onNext("")
                    }
                }
                // The text is pushed even when an error was just raised, so the button states are
                // still recomputed for invalid input.
                loginModel.subjectPhone.onNext(s.toString())
            }

        })

        binding.inputPhone.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // On losing focus, the full pattern is applied regardless of length. An incomplete
                // number that passed the partial check while typing shows the format error at this
                // point.
                if (!loginModel.regexFullPhone.matches(binding.inputPhone.text.toString())) {
                    loginModel.subjectError.onNext("手机号输入格式错误")
                }
            }
        }

        binding.inputVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Any edit to the code field clears the current error, including one raised by the
                // phone field.
                loginModel.subjectError.onNext("")
                loginModel.subjectSmsCode.onNext(s.toString())
            }

        })

        binding.btnGetVerifyCode.setOnClickListener {
            val imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is hidden before the request so the success toast is not covered.
            imm.hideSoftInputFromWindow(binding.inputPhone.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            loginModel.doRequestSmsCode {
                PopupToast.success(supportFragmentManager, "短信验证码已发送")
            }
        }

        binding.btnLogin.setOnClickListener {
            // onLoginSuccess is reached only through the model's success callback.
            loginModel.doMobileLogin {
                onLoginSuccess(this)
            }
        }

        binding.btnUserProto.setOnClickListener {
            val intent = Intent(this, ZPAppBrowserActivity::class.java)
            intent.putExtra(ZPConstants.IntentKey.KEY_BROWSER_URL.name, "http://appdoc.example/docs/agreement.html")
            intent.putExtra(ZPConstants.IntentKey.KEY_BROWSER_TITLE.name, getString(R.string.text_user_proto))
            startActivity(intent)
        }

        binding.btnPrivacyProto.setOnClickListener {
            val intent = Intent(this, ZPAppBrowserActivity::class.java)
            intent.putExtra(ZPConstants.IntentKey.KEY_BROWSER_URL.name, "http://appdoc.example/docs/privacy.html")
            intent.putExtra(ZPConstants.IntentKey.KEY_BROWSER_TITLE.name, getString(R.string.text_privacy_proto))
            startActivity(intent)
        }

        subscribe()

        // The privacy dialog opens only while the CONFIRM_PRIVACY preference is unset. It opens
        // after subscribe(), so the screen is already wired underneath it.
        if (!ZPPreference.Item.CONFIRM_PRIVACY.isSet()) {
            val dialog = ConfirmPrivacy()
            dialog.popup(supportFragmentManager)
        }

    }

    companion object {
        /**
         * Starts the login screen from any context. When the context is an AppCompatActivity,
         * finishAffinity then closes it and the activities below it in the task. Other contexts
         * only start the new screen.
         */
        fun startLogin(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.flags = 0
            context.startActivity(intent)

            (context as? AppCompatActivity)?.finishAffinity()
        }

        fun onLoginSuccess(context: Context) {
            // When no learning part has been chosen, the user is sent to the book selector guide;
            // otherwise they go straight to the home tabs.
            if (MyApplication.learnPart.isNone()) {
                BookSelectorActivity.startGuide(context)
            } else {
                HomeTabActivity.launch(context)
            }
        }
    }
}
