/*
 * Holds app-wide session state (the signed-in user, chosen grade, book and part, plus an SMS-code
 * countdown), each in a BehaviorSubject. Companion getters read the current value and fall back to
 * defaults before onCreate or before the first emission. Setters emit only changed values.
 * onCreate assigns instance, restores the saved login auth, then calls subscribe(), which stores
 * each later value gzipped in ZPPreference. Because a BehaviorSubject replays its latest item to
 * new subscribers, the restored user also reaches those subscribers.
 */
package com.quaratro.aienglish.application

import android.app.Application
import android.util.Log

import cat.ereza.customactivityoncrash.config.CaocConfig

import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.data.LoginAuth
import com.quaratro.aienglish.application.data.LoginUser
import com.quaratro.aienglish.application.data.home.LearnPart
import com.quaratro.aienglish.application.data.stateful.StatefulMedia
import com.quaratro.aienglish.server.thrift.BookCover
import com.quaratro.aienglish.server.thrift.ReqHead
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.ZPConstants.Grade
import com.quaratro.aienglish.utils.ZPPreference
import com.quaratro.aienglish.utils.ZPServerThrift
import com.quaratro.aienglish.utils.extension.encodeJson
import com.quaratro.aienglish.utils.extension.gzip
import com.quaratro.aienglish.utils.extension.onSuccess
import com.quaratro.aienglish.utils.extension.toJson
import com.quaratro.aienglish.utils.extension.ungzip
import com.quaratro.aienglish.utils.media.PrefetchManager

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class MyApplication : Application() {

    companion object {
        lateinit var instance: MyApplication
            private set

        val reqHead: ReqHead
            get() = loginUser.reqHead

        val loginUser: LoginUser
            get() = when {
                // Checking isInitialized first lets code that runs before onCreate read a default
                // instead of failing on the lateinit field; the same two-step fallback repeats in
                // the getters below.
                !::instance.isInitialized             -> LoginUser.empty
                !instance.loginUserSubject.hasValue() -> LoginUser.empty
                else -> instance.loginUserSubject.value!!
            }

        val learnPart: LearnPart
            get() = when {
                !::instance.isInitialized             -> LearnPart.NaN
                !instance.learnPartSubject.hasValue() -> LearnPart.NaN
                else -> instance.learnPartSubject.value!!
            }

        val learnBook: BookCover
            get() = when {
                !::instance.isInitialized             -> BookCover("", "")
                !instance.learnBookSubject.hasValue() -> BookCover("", "")
                else -> instance.learnBookSubject.value!!
            }

        /**
         * Without a stored or chosen grade, this reports grade One, semester One.
         */
        val learnGrade: Pair<Grade, Grade.Semester>
            get() = when {
                !::instance.isInitialized              -> Grade.One to Grade.Semester.One
                !instance.learnGradeSubject.hasValue() -> Grade.One to Grade.Semester.One
                else -> instance.learnGradeSubject.value!!
            }

    }

    var initialized: Boolean = false

    private var smsCodeDisposable: Disposable? = null

    var playerList: List<StatefulMedia<*>> = emptyList()

    var statusBarHeight = 0

    var serverPort: Int = ZPServerThrift.DEFAULT.host.port

    /**
     * The setters carry explicit JVM names because their default JVM setter names would collide
     * with the public setLoginUser, setLearnGrade, setLearnBook and setLearnPart functions of the
     * same signature.
     */
    var loginUser: LoginUser
        get() = Companion.loginUser
        @JvmName("loginUserSet") set(value) = setLoginUser(value)

    var learnGrade: Pair<Grade, Grade.Semester>
        get() = Companion.learnGrade
        @JvmName("learnGradeSet") set(value) = setLearnGrade(value)

    var learnBook: BookCover
        get() = Companion.learnBook
        @JvmName("learnBookSet") set(value) { setLearnBook(value) }

    var learnPart: LearnPart
        get() = Companion.learnPart
        @JvmName("learnPartSet") set(value) { setLearnPart(value) }

    private val loginUserSubject = BehaviorSubject.create<LoginUser>()
    val loginUserOB
        get() = loginUserSubject as Observable<LoginUser>

    fun setLoginUser(user: LoginUser) {
        when {
            !loginUserSubject.hasValue()              -> loginUserSubject.onNext(user)
            // The first user is always emitted. After that, an equal profile and auth means no
            // emission, so subscribers do not re-persist the same credentials or reset the push
            // alias.
            user.profile == loginUser.profile && user.auth == loginUser.auth -> {}
            else                                      -> loginUserSubject.onNext(user)
        }
    }

    private val learnGradeSubject = BehaviorSubject.create<Pair<Grade, Grade.Semester>>()
    val learnGradeOB
        get() = learnGradeSubject as Observable<Pair<Grade, Grade.Semester>>

    fun setLearnGrade(grade: Pair<Grade, Grade.Semester>) {
        when {
            // value is null before the first emission, so the first grade always differs and is
            // emitted.
            grade != learnGradeSubject.value     -> learnGradeSubject.onNext(grade)
            else                                 -> {}
        }
    }

    private val learnBookSubject = BehaviorSubject.create<BookCover>()
    val learnBookOB
        get() = learnBookSubject.filter { it.isSetBookId && it.bookId.isNotEmpty() }

    /**
     * Returns this so setLearnBook and setLearnPart calls can be chained.
     */
    fun setLearnBook(book: BookCover): MyApplication {
        when {
            book != learnBookSubject.value -> learnBookSubject.onNext(book)
            else                           -> {}
        }
        return this
    }


    private val learnPartSubject = BehaviorSubject.create<LearnPart>()
    val learnPartOB
        get() = learnPartSubject.filter { !it.isNone }

    fun setLearnPart(part: LearnPart): MyApplication {
        when {
            part != learnPartSubject.value -> learnPartSubject.onNext(part)
            else                           -> {}
        }

        return this
    }

    /**
     * Holds the seconds remaining. 0 means no countdown is running.
     */
    private val smsCodeTimerSubject = BehaviorSubject.createDefault(0)
    val smsCodeTimeout
        get() = smsCodeTimerSubject as Observable<Int>

    fun smsCodeTimerStart(timeout: Int = 60) {
        when {
            // Starting only when idle keeps a running countdown from being reset. Calling it at 42
            // seconds left does nothing, while calling it at 0 emits 60.
            0 >= smsCodeTimerSubject.value!! -> smsCodeTimerSubject.onNext(timeout);
            else                             -> {}
        }
    }

    fun smsCodeTimerCancel() {
        // Emitting 0 makes the subscription in subscribe() dispose the pending one-second timer,
        // which stops the countdown.
        smsCodeTimerSubject.onNext(0)
    }

    override fun onCreate() {
        super.onCreate()

        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "Alpha")

        PrefetchManager.init(this)

        // 全局异常捕捉框架
        CaocConfig.Builder.create()
            .backgroundMode(CaocConfig.BACKGROUND_MODE_SILENT)
            .errorDrawable(R.mipmap.img_nowifi2)
            .showErrorDetails(false)
            .logErrorOnRestart(false)
            .apply()

        // Must be set before the login restore below, because setLoginUser reads
        // Companion.loginUser, which depends on instance.
        instance = this

        // 注册微信登陆
        WXAPIFactory
            .createWXAPI(this, ZPConstants.Promised.WECHAT_APP_ID.value)
            .registerApp(ZPConstants.Promised.WECHAT_APP_ID.value)

        // 加载持久化数据
        ZPPreference.load()

        // 加载持久化登陆凭证
        ZPPreference.Item.LOGIN_AUTH.value?.takeIf { it.isNotEmpty() }?.apply {
            // The stored value is gzipped JSON of LoginAuth. The subject is still empty here, so
            // loginUser.profile comes from LoginUser.empty and the restored user carries only the
            // auth.
            Json.decodeFromString<LoginAuth>(this.ungzip).run {
                setLoginUser(LoginUser(this, loginUser.profile))
            }
        }

        // 持久化订阅
        subscribe()
    }

    private fun subscribe() {
        // Empty users are skipped, so signing out does not overwrite stored auth or clear the push
        // alias.
        loginUserOB.filter { !it.isEmpty }.onSuccess {
            Log.d(ZPPreference::class.simpleName, "loginUserSubject => ${it.auth.userId}")
            // 持久化登陆用户信息
            ZPPreference.Item.LOGIN_AUTH.set(Json.encodeToString(it.auth).gzip)

            // update PushAgent
            PushAgent.getInstance(this).setAlias(it.auth.userId, ZPConstants.Promised.UMENG_PUSH_ALIAS.value) { isSuccess, message ->
                if (isSuccess) {
                    Log.i(MyApplication::class.simpleName, "PushAgent.setAlias success: $message")
                } else {
                    Log.e(MyApplication::class.simpleName, "PushAgent.setAlias fail:$message")
                }
            }
        }

        // 持久化学习课本信息
        learnBookOB.onSuccess {
            Log.d(ZPPreference::class.simpleName, "learnBookOB => ${it.toJson}")
            ZPPreference.Item.LEARNING_BOOK.set(it.encodeJson.gzip)
        }

        learnPartOB.map { Json.encodeToString(it) }.onSuccess {
            Log.d(ZPPreference::class.simpleName, "learnPartOB => $it")
            ZPPreference.Item.LEARNING_PART.set(it.gzip)
        }

        // Stores the grade and semester as a pair of their ids rather than the enum values.
        learnGradeOB.map { Json.encodeToString(it.first.id to it.second.id) }.onSuccess {
            Log.d(ZPPreference::class.simpleName, "learnGradeOB => $it")
            ZPPreference.Item.LEARNING_GRADE.set(it.gzip)
        }

        // Each positive value schedules one emission of value minus one after a second, so
        // starting at 60 emits 59 down to 0 over 60 seconds. Reaching 0, including through a
        // cancel, disposes the pending timer and clears the reference.
        smsCodeTimerSubject.onSuccess { remain ->
            if (remain > 0) {
                // 减1
                smsCodeDisposable =
                    Observable.timer(1, TimeUnit.SECONDS).onSuccess {
                        smsCodeTimerSubject.onNext(remain - 1)
                    }
            } else {
                smsCodeDisposable?.dispose()
                smsCodeDisposable = null
            }
        }
    }

}
