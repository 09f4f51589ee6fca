/*
 * Wraps a server Song as a stateful media item, turns its non-empty lyric lines into evaluable
 * subtitles, and maps a playback position to the current lyric. Like, favorite, donate and share
 * each pass one server call as a hook to reload. Reload runs that call first, then refetches the
 * song by resourceId and returns a fresh StatefulSong that carries the user's cover work. When
 * isCover is true, the action targets the cover's resourceId, and the cover's action and usage
 * info are refreshed as well.
 */
package com.quaratro.aienglish.application.data.stateful

import android.util.Log

import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.resp.toStatefulSong
import com.quaratro.aienglish.application.models.app.EvaluatingMgr
import com.quaratro.aienglish.server.thrift.AccessInfo
import com.quaratro.aienglish.server.thrift.EVAL_TYPE
import com.quaratro.aienglish.server.thrift.LogicService
import com.quaratro.aienglish.server.thrift.ResourceReq
import com.quaratro.aienglish.server.thrift.ResourceUsageInfo
import com.quaratro.aienglish.server.thrift.Song
import com.quaratro.aienglish.server.thrift.UserActionInfo
import com.quaratro.aienglish.server.thrift.UserWorkInfo
import com.quaratro.aienglish.utils.ZPServerThrift

import io.reactivex.rxjava3.core.Single

class StatefulSong(
    index: Int, resourceId: String, song: Song,
    accessInfo: AccessInfo? = null,
    actionInfo: UserActionInfo? = null,
    usageInfo: ResourceUsageInfo? = null,
    userWorkInfo: UserWorkInfo? = null,
) : StatefulMedia<Song>(index, resourceId, song, accessInfo, actionInfo, usageInfo, userWorkInfo) {

    override val mineType: MineType get() = MineType.Song

    /**
     * A null server name becomes an empty string.
     */
    override val name: String get() = resource.name ?: ""

    /**
     * Lines with null or empty English text are dropped before numbering, so indices run without
     * gaps over the kept lines: lines a, "", b give a=0 and b=1.
     */
    override val lyrics: List<StatefulSubtitle> = resource.lyricsInfo?.filter { !it.enText.isNullOrEmpty() }?.mapIndexed { i, it ->
        StatefulSubtitle(i, it.resourceId, it, EvaluatingMgr.EvalType.Song, EVAL_TYPE.SING_SONG)
    } ?: listOf()

    /**
     * Expects a non-empty lyrics list. A position at or before the first line's already shifted
     * begin time maps to that line. A later position maps to the first focused line, or to null
     * when no line is focused.
     */
    override fun lyricOf(duration: Int): StatefulSubtitle? {
        val firstPick = lyrics.first()
        if (duration <= firstPick.resource.beginTime) return firstPick
        return lyrics.find {
            it.isFocus(duration)
        }
    }

    /**
     * Works as a toggle: reads the cover's like state or the user's own, and sends the opposite
     * call.
     */
    override fun doLike(isCover: Boolean): Single<StatefulSong> {
        return reload(isCover) {
            val info = if (isCover) userWork?.actionInfo else myStatus
            Log.d(this::class.simpleName, "doLike => ${info?.isUserUp}, ${userWork?.resourceId}")
            val req = actionReq
            if (isCover) req.resourceId = userWork?.resourceId
            if (info?.isUserUp == true) {
                it.unUpMusic(req)
            } else {
                it.upMusic(req)
            }
        }
    }

    override fun doFavorite(isCover: Boolean): Single<StatefulSong> {
        return reload(isCover) {
            val info = if (isCover) userWork?.actionInfo else myStatus
            Log.d(this::class.simpleName, "doFavorite => ${info?.isUserCollected}, ${userWork?.resourceId}")
            val req = actionReq
            if (isCover) req.resourceId = userWork?.resourceId
            if (info?.isUserCollected == true) {
                it.uncollectMusic(req)
            } else {
                it.collectMusic(req)
            }
        }
    }

    override fun doDonate(num: Int): Single<StatefulSong> {
        // Always targets the cover, so the reward goes to userWork's resourceId and the cover's
        // info is reloaded.
        return reload(true) {
            Log.d(this::class.simpleName, "doDonate => ${userStat?.rewardTotal}, ${userWork?.resourceId}")
            val req = actionReq.setRewardNum(num)
            it.rewardMusic(req.apply { resourceId = userWork?.resourceId })
        }
    }

    override fun doShared(): Single<StatefulSong> {
        // Uses reload's default for isCover.
        return reload {
            it.shareMusic(actionReq)
        }
    }

    override fun reload(isCover: Boolean, hook: (LogicService.Client) -> Unit): Single<StatefulSong> {
        return ZPServerThrift.DEFAULT.start<StatefulSong> {
            // The hook runs before the fetch, so the song is read back only after the action call
            // has been made.
            hook(it)
            val req = ResourceReq().setHead(MyApplication.reqHead).setResourceId(resourceId)
            val res = it.getMusicByResId(req)
            // When userWork exists, that same object is updated in place and handed to the new
            // song.
            val newWork = userWork ?: UserWorkInfo()
            if (isCover) {
                // The same request object is reused with the cover's id; the song fetch above has
                // already used the original id.
                req.resourceId = userWork?.resourceId
                val resCover = it.getResActionInfoByResId(req)
                // Cover info is replaced only when the error code is 0; otherwise the earlier
                // values stay.
                if (resCover.resCode.errCode == 0) {
                    newWork.setActionInfo(resCover.actionInfo).setUsageInfo(resCover.usageInfo)
                }
            }
            // If the reply holds no song, the Single fails with the response code as its message.
            res.songs?.firstOrNull()?.toStatefulSong?.also { newSong ->
                newSong.userWork = newWork
            } ?: throw IllegalStateException(res.resCode.toString())
        }
    }

    companion object {
        /**
         * One shared placeholder instance with index -1.
         */
        private val Empty = StatefulSong(-1, "NaN", Song())
        val empty: StatefulSong get() = Empty
    }
}
