/*
 * Keeps a video scene's focused statement in step with playback and loads the video's full data
 * from the server. As playback moves, the statement found by `lyricOf` for the current position
 * becomes the focus, and a seek position is snapped back to that statement's start time. Loading
 * makes two requests in order: one for the video by resource id, then one for the user's recorded
 * voice URL. It then builds a fresh `StatefulVideo` from the result and reattaches the scene's own
 * user work to it.
 */
package com.quaratro.aienglish.application.home.models.scene

import android.content.Context
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.resp.RespThriftError
import com.quaratro.aienglish.application.data.resp.toStatefulVideo
import com.quaratro.aienglish.application.data.stateful.StatefulVideo
import com.quaratro.aienglish.server.thrift.DataUrlReq
import com.quaratro.aienglish.server.thrift.ResourceReq
import com.quaratro.aienglish.utils.ZPServerThrift

open class SceneVideoModel(
    context: Context,
    sceneData: StatefulVideo,
    showChinese: Boolean = true,
    checkEvaluated: Boolean = false
) :
    SceneMediaModel<StatefulVideo>(context, sceneData, showChinese, checkEvaluated) {

    /**
     * Looks up the statement that covers the position and emits `statefulChanged` only when the
     * focus index actually changes, so repeated position ticks inside one statement fire nothing.
     * A position with no statement leaves the focus as it was.
     */
    override fun updateOrderByDuration(duration: Int) {
        sceneData.lyricOf(duration)?.let { statement ->
            if (focusIndex != statement.index) {
                focusIndex = statement.index
                innerNextEvent(Event.statefulChanged)
            }
        }
    }

    /**
     * Snaps a position to the start of the statement that covers it. For example, 5300 inside a
     * statement whose resource begins at 4800 becomes 4800. The input comes back unchanged when no
     * statement or no resource is found.
     */
    override fun adjustDuration(duration: Int): Int {
        var adjusted = duration
        sceneData.lyricOf(adjusted)?.let { statement ->
            statement.resource?.let { res ->
                adjusted = res.beginTime.toInt()
            }
        }
        return adjusted
    }

    override fun doLoading(client: ZPServerThrift.ProxyClient): StatefulVideo {
        // `resCode` is checked before `videos` is read, and `first()` throws
        // `NoSuchElementException` when the list is empty.
        val loadedVideo = client.getVideoByResId(
            ResourceReq()
                .setHead(MyApplication.reqHead)
                .setResourceId(sceneData.resourceId)
        ).also { it ->
            RespThriftError.check(it.resCode)
        }.videos.first()

        // The user work's resource id may be null here when the scene has no user work.
        val userWorkUrl = client.getUserVoiceUrl(
            DataUrlReq()
                .setHead(MyApplication.reqHead)
                .setResourceId(sceneData.userWork?.resourceId)
        ).url

        // Fall back to the scene's own video when the loaded one carries no resource id
        val vidUrl = if (loadedVideo.video == null) {
            sceneData.resource
        } else {
            if (!loadedVideo.video.isSetResourceId) {
                sceneData.resource
            } else {
                loadedVideo.video
            }
        }

        // The chosen video is written back before conversion so that `toStatefulVideo` builds from
        // it.
        loadedVideo.video = vidUrl
        val statefulDto = loadedVideo.toStatefulVideo.apply {
            evalTaskId = loadedVideo
                .let { it.taskId }
        }

        // The scene's existing user work object is given the new URL and shared with the new DTO;
        // a null user work stays null.
        statefulDto.userWork = sceneData.userWork?.let {
            it.url = userWorkUrl
            it
        }
        return statefulDto
    }

    /**
     * Always false, so no playback position ever counts as the end of a media fragment for video
     * scenes.
     */
    override fun isMediaFragmentEnd(duration: Int): Boolean {
        return false
    }

}
