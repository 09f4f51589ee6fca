/*
 * Keeps the editable copy of the logged-in user's profile and handles logout. Each subject starts
 * from the application's current login user when the model is built, and editingProfile reads the
 * latest profile pushed into profileSubject. Logout sends the request through the server client
 * and clears the stored token only after it succeeds.
 */
package com.quaratro.aienglish.application.mine.model

import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.LoginUser
import com.quaratro.aienglish.application.models.base.ZPRxDisposableBag
import com.quaratro.aienglish.utils.ZPPreference
import com.quaratro.aienglish.utils.ZPServerThrift
import com.quaratro.aienglish.utils.extension.onSuccess
import io.reactivex.rxjava3.subjects.BehaviorSubject

class UserInfoEditorModel : ZPRxDisposableBag() {

    /**
     * Seeded once, at construction, from the user logged in at that moment.
     */
    val profileSubject: BehaviorSubject<LoginUser> = BehaviorSubject.createDefault(MyApplication.loginUser)

    val editName = BehaviorSubject.createDefault(MyApplication.loginUser.profile.name)
    val editGender = BehaviorSubject.createDefault(MyApplication.loginUser.profile.gender)
    /**
     * Age is held as text for the editor field.
     */
    val editAge = BehaviorSubject.createDefault(MyApplication.loginUser.profile.age.toString())

    val editingProfile: LoginUser
        get() = if (profileSubject.hasValue()) {
            profileSubject.value!!
        } else MyApplication.loginUser

    fun logout(onSuccess: (() -> Unit)? = null) {
        // Taken now: the login screen opened next clears the user before the request may run.
        val head = MyApplication.reqHead
        ZPServerThrift.DEFAULT.start {
            it.logout(head)
        }.onSuccess {
            // Clear the stored login token once the server confirms logout
            ZPPreference.Item.LOGIN_AUTH.set("")
            // Runs only after a successful logout and after the token is cleared; on failure the
            // callback is never invoked.
            onSuccess?.invoke()
        }
    }
}
