/*
 * Wraps a server Video as stateful media, with its subtitle lines and the user's like, favorite,
 * donate and share actions. Each action goes through reload, which first runs the action call on
 * the thrift client. It then fetches the video again by resourceId and rebuilds it into a new
 * StatefulVideo that carries the user-work info. When isCover is true, the action targets
 * userWork's resource instead, and that resource's action and usage info is fetched again into the
 * carried work.
 */
package com.quaratro.aienglish.application.data.stateful

import android.util.Log
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.resp.toStatefulVideo
import com.quaratro.aienglish.application.models.app.EvaluatingMgr
import com.quaratro.aienglish.server.thrift.AccessInfo
import com.quaratro.aienglish.server.thrift.EVAL_TYPE
import com.quaratro.aienglish.server.thrift.LogicService
import com.quaratro.aienglish.server.thrift.ResourceReq
import com.quaratro.aienglish.server.thrift.ResourceUsageInfo
import com.quaratro.aienglish.server.thrift.UserActionInfo
import com.quaratro.aienglish.server.thrift.UserWorkInfo
import com.quaratro.aienglish.server.thrift.Video
import com.quaratro.aienglish.utils.ZPServerThrift
import io.reactivex.rxjava3.core.Single

class StatefulVideo(
    index: Int,
    resourceId: String,
    video: Video,
    accessInfo: AccessInfo? = null,
    actionInfo: UserActionInfo? = null,
    usageInfo: ResourceUsageInfo? = null,
    userWorkInfo: UserWorkInfo? = null
) : StatefulMedia<Video>(index, resourceId, video, accessInfo, actionInfo, usageInfo, userWorkInfo) {

    override val mineType = MineType.Video

    /**
     * Lines without English text are dropped before numbering, so subtitle indices count only kept
     * lines. A null lyricsInfo gives an empty list.
     */
    override val lyrics: List<StatefulSubtitle> = resource.lyricsInfo?.let { list ->
        Log.d(StatefulVideo::class.simpleName, "resource.lyricsInfo => $list")
        list.filter {
            !it.enText.isNullOrEmpty()
        }.mapIndexed { index, lyric ->
            StatefulSubtitle(index, lyric.resourceId, lyric, EvaluatingMgr.EvalType.Speech, EVAL_TYPE.PLAY_VIDEO)
        }
    } ?: listOf()

    override val name: String get() = resource.name ?: ""

    override fun lyricOf(duration: Int): StatefulSubtitle? {
        // A position at or before the first line's begin time maps to the first line. Otherwise
        // the first line whose isFocus accepts the position is returned, or null if none does.
        if (duration <= lyrics.first().resource.beginTime) return lyrics.first()
        return lyrics.find { it.isFocus(duration) }
    }

    override fun doLike(isCover: Boolean): Single<StatefulVideo> = reload(isCover) {
        // The current state decides the direction of the toggle. For a cover it is read from
        // userWork's actionInfo, otherwise from myStatus.
        val myActionInfo = if (isCover) userWork?.actionInfo else myStatus
        Log.d(StatefulVideo::class.simpleName, "doLike => ${myActionInfo?.isUserUp}, ${userWork?.resourceId}")
        val req = actionReq
        if (isCover) req.setResourceId(userWork?.resourceId)
        // An already liked video is unliked; otherwise, including when no state is known, it is
        // liked.
        if (myActionInfo?.isUserUp == true) it.unUpVideo(req)
        else it.upVideo(req)
    }

    override fun doFavorite(isCover: Boolean): Single<StatefulVideo> = reload(isCover) {
        val myActionInfo = if (isCover) userWork?.actionInfo else myStatus
        Log.d(StatefulVideo::class.simpleName, "doFavorite => ${myActionInfo?.isUserCollected}, ${userWork?.resourceId}")
        val req = actionReq
        if (isCover) req.setResourceId(userWork?.resourceId)
        // Same toggle as doLike, driven by isUserCollected.
        if (myActionInfo?.isUserCollected == true) it.uncollectVideo(req)
        else it.collectVideo(req)
    }

    /**
     * Donations always take the cover path, so the reward goes to userWork's resource and its
     * action info is fetched again afterwards.
     */
    override fun doDonate(num: Int): Single<StatefulVideo> = reload(true) {
        Log.d(this::class.simpleName, "doFavorite => ${userStat?.rewardTotal}, ${userWork?.resourceId}")
        it.rewardVideo(actionReq.setRewardNum(num).setResourceId(userWork?.resourceId))
    }

    override fun doShared(): Single<StatefulVideo>  = reload {
        Log.d(this::class.simpleName, "doShared => ")
        // The share request runs on its own; its result is not awaited by the reload
        ZPServerThrift.DEFAULT.startToMain { client -> client.shareVideo(actionReq) }
    }

    /**
     * The hook runs before the fetch, so the reloaded data reflects the action just sent.
     */
    override fun reload(isCover: Boolean, hook: (LogicService.Client) -> Unit): Single<StatefulVideo>  = ZPServerThrift.DEFAULT.start {
        hook.invoke(it)
        val req = ResourceReq()
            .setHead(MyApplication.reqHead)
            .setResourceId(resourceId)
        val resVideo = it.getVideoByResId(req)
        // Falls back to an empty UserWorkInfo so the rebuilt video always carries a work object.
        val work = userWork ?: UserWorkInfo()
        if (isCover) {
            // The same request is reused, so its resource id switches to the cover's only after
            // the video itself was fetched.
            req.setResourceId(userWork?.resourceId)
            val resp = it.getResActionInfoByResId(req)
            // Action and usage info are copied only on errCode 0; otherwise work keeps its earlier
            // values.
            if (resp.resCode.errCode == 0) {
                work
                    .setActionInfo(resp.actionInfo)
                    .setUsageInfo(resp.usageInfo)
            }
        }
        // Only the first video in the response is used. If it is missing or not converted, an
        // IllegalStateException carrying the result code's text is thrown inside the start block.
        resVideo.videos?.firstOrNull()?.toStatefulVideo?.let {
            it.userWork = work
            it
        } ?: run {
            throw IllegalStateException(resVideo.resCode.toString())
        }
    }

    companion object {
        val Empty = StatefulVideo(-1, "NaN", Video())
    }
}
