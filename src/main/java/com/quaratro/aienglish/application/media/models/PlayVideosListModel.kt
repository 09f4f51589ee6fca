/*
 * Loads a video list through a subclass-supplied Thrift call, emits empty or error states on
 * stateSubject, and queues each returned video file and cover for prefetch. Opening a video puts
 * the loaded list on the application object and starts PlayVideosActivity with the index and
 * player mode as extras. doLoading is final, so subclasses only provide loadingVideos and always
 * get this handling.
 */
package com.quaratro.aienglish.application.media.models

import android.content.Context
import android.content.Intent
import com.squareup.picasso.Picasso
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.resp.RespThrift
import com.quaratro.aienglish.application.data.stateful.StatefulVideo
import com.quaratro.aienglish.application.media.activity.PlayVideosActivity
import com.quaratro.aienglish.application.models.base.RequestModel.LoaderState
import com.quaratro.aienglish.server.thrift.LogicService
import com.quaratro.aienglish.utils.ZPConstants.IntentKey
import com.quaratro.aienglish.utils.ZPServerThrift
import com.quaratro.aienglish.utils.media.PrefetchManager

abstract class PlayVideosListModel(
    context: Context,
    playerMode: MediaScenesModel.PlayerMode = MediaScenesModel.PlayerMode.ORIGINAL
) : MediaPlayListModel<StatefulVideo>(context, playerMode) {

    override fun playList(index: Int) {
        // The list itself is handed over through MyApplication before the activity starts; the
        // intent carries only the index and mode value.
        MyApplication.instance.playerList = mutableData
        context.startActivity(Intent(context, PlayVideosActivity::class.java).apply {
            putExtra(IntentKey.KEY_MEDIA_PLAYER_INDEX.name, index)
            putExtra(IntentKey.KEY_MEDIA_PLAYER_MODE.name, playerMode.value)
        })
    }

    abstract fun loadingVideos(client: LogicService.Client): RespThrift<List<StatefulVideo>>

    final override fun doLoading(client: ZPServerThrift.ProxyClient): List<StatefulVideo> {
        val result = loadingVideos(client)
        // Success means errCode 0; a nonzero code emits the error state with resCode as data, and
        // resp is still returned below in both cases.
        if ( result.resCode.errCode == 0) {
            if (result.resp.isEmpty()) {
                // The empty state carries the full response; a non-empty success emits no state,
                // only the prefetch work below.
                stateSubject.onNext(LoaderState.empty.also { it.data = result })
            } else {
                // Each video file is queued for prefetch and the cover image is fetched into
                // Picasso's cache.
                result.resp.forEach {
                    PrefetchManager.addPrefetchTask(it.resource.videoUrl)
                    Picasso.get().load(it.resource.coverImg).fetch()
                }
            }
        } else {
            stateSubject.onNext(LoaderState.error.also { it.data = result.resCode })
        }
        return result.resp
    }
}
