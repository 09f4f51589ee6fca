/*
 * Lets the signed-in user edit name, gender and age, and log out. setupViews fills the inputs from
 * MyApplication.loginUser.profile and pushes later edits into the three streams of
 * UserInfoEditorModel. subscribe combines those streams to show or hide the save button, and the
 * save button sends their current values to updateProfile. onCreate has to build the model, then
 * the views, then the subscription, because the listeners and subscribe read both lateinit fields.
 */
package com.quaratro.aienglish.application.mine.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.login.LoginActivity
import com.quaratro.aienglish.application.mine.model.UserInfoEditorModel
import com.quaratro.aienglish.components.activity.ZPPageActivity
import com.quaratro.aienglish.components.popup.common.PopupConfirm
import com.quaratro.aienglish.components.popup.common.PopupToast
import com.quaratro.aienglish.databinding.ActivityMineUserinfoEditorBinding
import com.quaratro.aienglish.utils.extension.dpToPx
import com.quaratro.aienglish.utils.extension.fadeOutElseIn
import com.quaratro.aienglish.utils.extension.forUI
import com.quaratro.aienglish.utils.extension.onSuccess
import com.quaratro.aienglish.utils.extension.recycle
import io.reactivex.rxjava3.core.Observable

class UserInfoEditorActivity : ZPPageActivity() {
    private lateinit var views: ActivityMineUserinfoEditorBinding
    private lateinit var editorModel: UserInfoEditorModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupModel()
        setupViews()
        // subscribe reads views and editorModel, so calling it before the two setup methods would
        // throw UninitializedPropertyAccessException.
        subscribe()
    }

    private fun setupModel() {
        editorModel = UserInfoEditorModel()
    }

    private fun setupViews() {
        val v = ActivityMineUserinfoEditorBinding.inflate(layoutInflater)
        setContentView(v.root)
        views = v

        // The back button's top margin is the status-bar inset plus 10dp. For example, a 24px
        // inset at 3x density gives 24 + 30 = 54px.
        views.titleBar.root.setOnApplyWindowInsetsListener { v, insets ->
            (views.titleBar.btnBack.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                insets.systemWindowInsetTop + v.dpToPx(10f)
            insets
        }
        views.titleBar.txtTitle.setText(R.string.mine_edit_profile)
        views.titleBar.btnBack.setOnClickListener {
            finish()
        }
        views.titleBar.btnRightText.setText(R.string.mine_edit_save)
        views.titleBar.btnRightText.setOnClickListener {
            // Blank or non-numeric age text is sent as 0 through toIntOrNull. For example, "25"
            // becomes 25, and "" or "abc" becomes 0.
            MyApplication.loginUser.updateProfile(
                editorModel.editName.value,
                editorModel.editGender.value,
                editorModel.editAge.value.toIntOrNull() ?: 0
            ).forUI().subscribe { _, error ->
                if (error != null) {
                    PopupToast.showDark(supportFragmentManager, "修改失败")
                } else {
                    // The activity closes only after the success toast reports back. On failure
                    // the screen stays open with the edits kept.
                    PopupToast.success(supportFragmentManager, "修改成功") {
                        finish()
                    }
                }
            }.recycle(disposableBag)
        }

        // The profile is read once here, so the inputs are not refreshed if it changes while the
        // screen is open.
        var loginUser = MyApplication.loginUser

        Picasso.get().load(loginUser.profile.avatar?.takeIf { it.isNotBlank() }).into(views.imgAvatar)
        views.inputPhone.setText(loginUser.profile.phoneNumber)

        views.inputName.setText(loginUser.profile.name, TextView.BufferType.NORMAL)
        views.inputName.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                views.inputName.setSelection(views.inputName.text.length)
            }
        }
        // A checked switch means gender "1". Any other stored value, including null, leaves it
        // unchecked.
        views.switchGender.isChecked = loginUser.profile.gender == "1"

        views.inputAge.setText(
            loginUser.profile.age.toString(),
            TextView.BufferType.NORMAL
        )
        views.inputAge.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                views.inputAge.setSelection(views.inputAge.text.length)
            }
        }

        views.inputName.setOnClickListener {
            views.inputName.setSelection(views.inputName.text.length)
        }
        // The watcher is attached after setText, so the initial name does not reach editName. Only
        // later changes are pushed.
        views.inputName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                editorModel.editName.onNext(s.toString())
            }
        })
        // isChecked was assigned before this listener existed, so the starting gender is not
        // pushed. Each toggle sends "1" or "0".
        views.switchGender.setOnCheckedChangeListener { buttonView, isChecked ->
            editorModel.editGender.onNext(if (isChecked) "1" else "0")
        }
        views.inputAge.setOnClickListener {
            views.inputAge.setSelection(views.inputAge.text.length)
        }
        // The stream carries age as raw text, and it is only parsed when the profile is saved.
        views.inputAge.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                editorModel.editAge.onNext(s.toString())
            }
        })

        views.btnLogout.setOnClickListener {
            val tip = PopupConfirm(
                PopupConfirm.Style.DEFAULT.apply {
                    title = "退出确认"
                    message = "确定要退出登录吗？"
                    leftButton = "退出"
                    rightButton = "取消"
                }
            )
            // Logout runs only when the callback's flag is false, and the left button is the one
            // labelled as logout.
            tip.show(supportFragmentManager) {
                if (!it) {
                    editorModel.logout()
                    LoginActivity.startLogin(this@UserInfoEditorActivity)
                }
            }
        }
    }

    private fun subscribe() {
        // combineLatest emits only after each of the three streams has emitted once. After that,
        // it emits on every change to any of them.
        Observable.combineLatest(
            editorModel.editName,
            editorModel.editGender,
            editorModel.editAge
        ) { name, gender, age ->
            listOf(name, gender, age)
        }.onSuccess {
            // The save button is hidden while the edits match the current profile
            views.titleBar.btnRightText.fadeOutElseIn(
                MyApplication.loginUser.profile.let { me ->
                    me.name == it[0] && me.gender == it[1] && me.age.toString() == it[2]
                }
            )
        }.recycle(disposableBag)
    }

    override fun onDestroy() {
        // The model's subscriptions are cleared before super.onDestroy runs.
        editorModel.cleanDisposableBag()
        super.onDestroy()
    }
}
