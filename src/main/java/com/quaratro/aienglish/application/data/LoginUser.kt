/*
 * Holds a signed-in user's auth and server profile, and wraps the Thrift calls made for that user.
 * Every request carries reqHead, built from auth and the stored app GUID. Profile updates send a
 * changed copy of the profile and check the response. refreshProfile then replaces the
 * application-wide loginUser with a new instance, so this object's profile is never changed.
 * loaderPreference loads per-user preferences and sets the current book, part and grade from the
 * server, using gzipped JSON stored in preferences when that step fails.
 */
package com.quaratro.aienglish.application.data

import com.squareup.picasso.Picasso
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.home.LearnPart
import com.quaratro.aienglish.application.data.resp.RespThriftError
import com.quaratro.aienglish.server.thrift.BookCover
import com.quaratro.aienglish.server.thrift.BookUnitNameReq
import com.quaratro.aienglish.server.thrift.ReqHead
import com.quaratro.aienglish.server.thrift.UpdateUserInfoReq
import com.quaratro.aienglish.server.thrift.UserInfo
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.ZPPreference
import com.quaratro.aienglish.utils.ZPServerThrift
import com.quaratro.aienglish.utils.extension.decodeJson
import com.quaratro.aienglish.utils.extension.execute
import com.quaratro.aienglish.utils.extension.getUngzip
import com.quaratro.aienglish.utils.extension.onSuccess

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

import org.apache.thrift.TException

class LoginUser(val auth: LoginAuth, val profile: UserInfo) {

    /**
     * Computed once at construction: empty when the auth is empty or the profile has no user id
     * set.
     */
    val isEmpty = auth.isEmpty() || !profile.isSetUserId
    /**
     * JvmName stops this method from clashing with the Kotlin getter of the isEmpty property,
     * which also compiles to isEmpty().
     */
    @JvmName("isEmptyOf") fun isEmpty() = isEmpty

    val userId get() = auth.userId
    /**
     * Rebuilt on every read, so each request picks up the current stored app GUID.
     */
    val reqHead
        get() = ReqHead()
            .setUserid(auth.userId)
            .setCuid(ZPPreference.Item.APP_GUID.value)
            .setToken(auth.token)
            .setVersion("and_1")

    @Throws(TException::class)
    fun refreshProfile(client: ZPServerThrift.ProxyClient) {
        val resp = client.getUserInfo(reqHead)
        RespThriftError.check(resp.resCode)
        // Non-blank avatar URLs are prefetched through Picasso so the image is cached before it is
        // shown.
        resp.userinfo.avatar?.takeIf { it.isNotBlank() }?.let { Picasso.get().load(it).fetch() }
        // Swaps in a new instance rather than mutating this one; holders of the old LoginUser keep
        // the old profile.
        MyApplication.instance.loginUser = LoginUser(auth, resp.userinfo)
    }

    /**
     * The stored login auth is cleared only after the server logout call succeeds.
     */
    fun logout() = ZPServerThrift.DEFAULT.start {
        it.logout(reqHead)
    }.onSuccess { ZPPreference.Item.LOGIN_AUTH.set("") }

    /**
     * Starts the request at once and returns its Disposable, while updateProfile returns a Single
     * for the caller to subscribe to.
     */
    fun updateLearnPart(learnPart: LearnPart): Disposable {
        // Edits a deep copy so this object's profile stays as it was until refreshProfile installs
        // the server's version.
        val userInfo = profile.deepCopy()
        return ZPServerThrift.DEFAULT.start {
            // The grade sent comes from the app's current learnGrade, not from learnPart.
            val resp = it.updateUserInfo(
                UpdateUserInfoReq()
                    .setHead(reqHead)
                    .setUserInfo(
                        userInfo
                            .setBookId(learnPart.bookId)
                            .setUnitId(learnPart.unitId)
                            .setPartId(learnPart.partId)
                            .setGrade(MyApplication.learnGrade.first.id)
                    )
            )
            RespThriftError.check(resp)
            refreshProfile(it)
        }.execute()
    }

    /**
     * Each argument defaults to the current profile value, so updateProfile(age = 9) resends the
     * existing name, gender and avatar.
     */
    fun updateProfile(
        name: String = profile.name,
        gender: String = profile.gender,
        age: Int = profile.age,
        avatar: String = profile.avatar
    ): Single<Unit> =
        profile.deepCopy().let { userInfo ->
            ZPServerThrift.DEFAULT.start {
                val resp = it.updateUserInfo(
                    UpdateUserInfoReq()
                        .setHead(reqHead)
                        .setUserInfo(
                            userInfo
                                .setName(name).setAge(age).setAvatar(avatar).setGender(gender)
                        )
                )
                RespThriftError.check(resp)
                refreshProfile(it)
            }
        }

    @Throws(TException::class)
    fun loaderPreference(client: ZPServerThrift.ProxyClient) {
        // Loaded first so the fallback below reads this user's stored learning state.
        ZPPreference.loadForUser()
        // This call is outside the try, so a TException from it reaches the caller. Only failures
        // in checking or reading the response fall back.
        val resp = client.getBookUnitName(
            BookUnitNameReq()
                .setHead(reqHead)
                .setBookId(profile.bookId)
                .setUnitId(profile.unitId)
                .setPartId(profile.partId)
        )
        try {
            RespThriftError.check(resp.resCode)
            MyApplication.instance.run {
                learnGrade =
                    ZPConstants.Grade.idOf(resp.bookCover.grade) to ZPConstants.Grade.Semester.idOf(
                        resp.bookCover.term
                    )
                learnBook = resp.bookCover
                learnPart = LearnPart(
                    resp.bookCover.bookId, resp.bookUnit.unitId, resp.bookUnit.title,
                    resp.partInfo.partId, resp.partInfo.title, resp.partInfo
                )
            }
        } catch (e: Exception) {
            // Fall back to the locally stored learning state
            MyApplication.instance.run {
                // The stored book is gunzipped and decoded. A missing value, or a result that is
                // not a BookCover, gives BookCover("", "").
                learnBook = ZPPreference.Item.LEARNING_BOOK.value?.let {
                    BookCover().decodeJson(it.getUngzip()) as? BookCover
                } ?: BookCover("", "")
                learnPart = ZPPreference.Item.LEARNING_PART.value?.let {
                    // A missing or empty value gives LearnPart.NaN.
                    if (it.isNotEmpty()) Json.decodeFromString<LearnPart>(it.getUngzip()) else LearnPart.NaN
                } ?: LearnPart.NaN
                learnGrade =
                    ZPPreference.Item.LEARNING_GRADE.value?.let {
                        // The stored grade is a gzipped JSON pair of grade and semester ids. A
                        // missing or empty value gives grade One, semester One.
                        if (it.isNotEmpty()) {
                            Json.decodeFromString<Pair<Int, Int>>(it.getUngzip()).run {
                                ZPConstants.Grade.idOf(first) to ZPConstants.Grade.Semester.idOf(
                                    second
                                )
                            }
                        } else {
                            ZPConstants.Grade.One to ZPConstants.Grade.Semester.One
                        }
                    } ?: (ZPConstants.Grade.One to ZPConstants.Grade.Semester.One)
            }
        }
    }

    /**
     * Two users are equal when both auth and profile are equal, and hashCode combines the same two
     * fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LoginUser

        if (auth != other.auth) return false
        if (profile != other.profile) return false

        return true
    }

    override fun hashCode(): Int {
        var result = auth.hashCode()
        result = 31 * result + profile.hashCode()
        return result
    }

    companion object {
        /**
         * Builds a new user on every access, and it always reports isEmpty, because a fresh
         * UserInfo has no user id set.
         */
        val empty get() = LoginUser(LoginAuth(), UserInfo())
    }
}
