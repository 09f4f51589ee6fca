/*
 * Base for media resources whose kind is a MineType: it holds the server's access, action, usage
 * and work records, fills in blank ones for missing inputs, and declares reactive actions (reload,
 * like, donate, favorite, share) that return a Single of a StatefulMedia. Subclasses supply the
 * lyrics, the media kind and the lyric lookup by a duration value.
 */
package com.quaratro.aienglish.application.data.stateful

import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.server.thrift.AccessInfo
import com.quaratro.aienglish.server.thrift.ActionReq
import com.quaratro.aienglish.server.thrift.LogicService
import com.quaratro.aienglish.server.thrift.ResourceUsageInfo
import com.quaratro.aienglish.server.thrift.UserActionInfo
import com.quaratro.aienglish.server.thrift.UserWorkInfo

import io.reactivex.rxjava3.core.Single

abstract class StatefulMedia<T : Any>(
    index: Int,
    resourceId: String,
    resource: T,
    var accessInfo: AccessInfo?,
    var myStatus: UserActionInfo?,
    var userStat: ResourceUsageInfo?,
    var userWork: UserWorkInfo?,

    ) : StatefulResource<T>(index, resourceId, resource) {
    /**
     * Missing action, usage and access records are replaced by fresh, cleared objects; userWork is
     * not defaulted and may stay null.
     */
    init {
        if (myStatus == null) {
            this.myStatus = UserActionInfo()
            this.myStatus!!.clear()
        }
        if (userStat == null) {
            this.userStat = ResourceUsageInfo()
            this.userStat!!.clear()
        }
        if (accessInfo == null) {
            this.accessInfo = AccessInfo()
            this.accessInfo!!.clear()
        }
    }

    abstract val lyrics: List<StatefulSubtitle>

    abstract val mineType: MineType
    @JvmName("mineTypeOf") fun getMineType() = mineType
    /**
     * Built anew on every read from the app-wide request head and this resource's id.
     */
    val actionReq: ActionReq
        get() {
            return ActionReq().setHead(MyApplication.reqHead).setResourceId(resourceId)
        }

    abstract fun reload(
        isCover: Boolean = false,
        hook: ((LogicService.Client) -> Unit),
    ): Single<out StatefulMedia<T>>
    abstract fun doLike(isCover: Boolean = true): Single<out StatefulMedia<T>>
    abstract fun doDonate(num: Int): Single<out StatefulMedia<T>>
    abstract fun doFavorite(isCover: Boolean = false): Single<out StatefulMedia<T>>
    abstract fun doShared(): Single<out StatefulMedia<T>>

    abstract fun lyricOf(duration: Int): StatefulSubtitle?

    fun reload(): Single<out StatefulMedia<T>> {
        // Non-cover reload with a hook that does nothing.
        return reload(false) {}
    }

    override fun toString(): String {
        return "($resourceId, name=$name, $accessInfo, $myStatus, $userStat, $userWork)"
    }

    data class Stat(
        var countSang: Int,
        val countSongFavorite: Int,
        val countDubbing: Int,
        val countVideoFavorite: Int,)

    /**
     * Equal only to another StatefulMedia that passes the base equality and has an equal userWork;
     * the other three records are not compared here.
     */
    override fun equals(other: Any?): Boolean {
        return other is StatefulMedia<*>
                && super.equals(other)
                && userWork == other.userWork
    }

    /**
     * Mirrors equals by folding userWork into the base hash, counting null as 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (userWork?.hashCode() ?: 0)
        return result
    }

    enum class MineType(val label: String, val workType: Int) {
        Song("音乐", 5),
        Video("视频", 6);
    }
}
