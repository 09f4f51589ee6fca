/*
 * Song scene model that loads its song from the server and follows playback by position. Loading
 * fetches the music resource, checks its result code, and takes the first song and the user's
 * voice URL. It then builds new song data that carries the task id and the user work. During
 * playback, the position picks which lyric to focus and where to seek, and a fragment never ends
 * by position in this class.
 */
package com.quaratro.aienglish.application.home.models.scene

import android.content.Context
import android.util.Log

import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.resp.RespThriftError
import com.quaratro.aienglish.application.data.resp.toStatefulSong
import com.quaratro.aienglish.application.data.stateful.StatefulSong
import com.quaratro.aienglish.server.thrift.DataUrlReq
import com.quaratro.aienglish.server.thrift.ResourceReq
import com.quaratro.aienglish.utils.ZPServerThrift

open class SceneSongModel(context: Context,
                          sceneData: StatefulSong,
                          showChinese: Boolean = true,
                          checkEvaluated: Boolean = false) :
    SceneMediaModel<StatefulSong>(context, sceneData, showChinese, checkEvaluated) {

    override fun updateOrderByDuration(duration: Int) {
        // Only a change of lyric emits statefulChanged, so repeated positions inside one lyric
        // send nothing; a position with no lyric leaves focus as it is.
        sceneData.lyricOf(duration)?.let { subtitle ->
            if (focusIndex != subtitle.index) {
                focusIndex = subtitle.index
                Log.d(
                    this::class.simpleName,
                    "updateOrderByDuration StatefulChanged: $duration, ${subtitle.resource.endTime}"
                )
                innerNextEvent(SceneEvalModel.Event.statefulChanged)
            }
        }
    }

    override fun adjustDuration(duration: Int): Int {
        // Returns the begin time of the lyric that lyricOf finds, or the position itself if there
        // is none; for example, 7300 in a lyric starting at 6500.0 gives 6500.
        return sceneData.lyricOf(duration)?.resource?.beginTime?.toInt() ?: duration
    }

    override fun doLoading(client: ZPServerThrift.ProxyClient): StatefulSong {
        val musicResp = client.getMusicByResId(
            ResourceReq().setHead(MyApplication.reqHead).setResourceId(sceneData.resourceId)
        )
        RespThriftError.check(musicResp.resCode)
        // first() throws if the response contains no songs.
        val singResp = musicResp.songs.first()
        val url =
            client.getUserVoiceUrl(DataUrlReq().setHead(MyApplication.reqHead).setResourceId(sceneData.userWork?.resourceId)).url
        return singResp.toStatefulSong.apply {
            evalTaskId = singResp.taskId
            // The fetched URL is written into the existing user work object; if there is no user
            // work, userWork stays null.
            userWork = sceneData.userWork?.apply { this.url = url }
        }
    }

    override fun isMediaFragmentEnd(duration: Int): Boolean {
        return false
    }
}
