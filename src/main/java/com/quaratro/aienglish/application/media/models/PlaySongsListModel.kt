/*
 * Loads a song list through a subclass-supplied Thrift call, reports empty or failed responses on
 * stateSubject, and starts prefetching audio and cover images when the list has songs. Opening a
 * song stores the loaded list on the application object and launches PlaySongsActivity at the
 * chosen index with the current player mode. Subclasses only supply loadingSongs, and because
 * doLoading is final, this status handling wraps every load.
 */
package com.quaratro.aienglish.application.media.models

import android.content.Context
import android.content.Intent
import android.util.Log
import com.squareup.picasso.Picasso
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.resp.RespThrift
import com.quaratro.aienglish.application.data.stateful.StatefulSong
import com.quaratro.aienglish.application.media.activity.PlaySongsActivity
import com.quaratro.aienglish.application.models.base.RequestModel.LoaderState
import com.quaratro.aienglish.server.thrift.LogicService
import com.quaratro.aienglish.utils.ZPConstants.IntentKey
import com.quaratro.aienglish.utils.ZPServerThrift
import com.quaratro.aienglish.utils.media.PrefetchManager

abstract class PlaySongsListModel(
    context: Context,
    playerMode: MediaScenesModel.PlayerMode = MediaScenesModel.PlayerMode.ORIGINAL
) : MediaPlayListModel<StatefulSong>(context, playerMode) {

    override fun playList(index: Int) {
        // The whole list goes through MyApplication rather than the intent, so only the index and
        // the mode's value travel as extras; it is assigned before startActivity so it is already
        // in place when the launch starts.
        MyApplication.instance.playerList = mutableData
        context.startActivity(Intent(context, PlaySongsActivity::class.java).apply {
            putExtra(IntentKey.KEY_MEDIA_PLAYER_INDEX.name, index)
            putExtra(IntentKey.KEY_MEDIA_PLAYER_MODE.name, playerMode.value)
        })
    }

    abstract fun loadingSongs(client: LogicService.Client): RespThrift<List<StatefulSong>>

    final override fun doLoading(client: ZPServerThrift.ProxyClient): List<StatefulSong> {
        val result = loadingSongs(client)
        Log.d(this::class.simpleName, "Resp: ${result}")
        // An errCode of 0 counts as success; any other code emits an error state carrying resCode,
        // and result.resp is still returned below either way.
        if ( result.resCode.errCode == 0) {
            if (result.resp.isEmpty()) {
                // A successful response with no songs emits the empty state with the whole
                // response attached; a non-empty success emits no state here.
                stateSubject.onNext(LoaderState.empty.also { it.data = result })
            } else {
                // Each song's audio is queued for prefetch and Picasso's fetch() caches the cover
                // without a target view.
                result.resp.forEach {
                    PrefetchManager.addPrefetchTask(it.resource.audioUrl)
                    Picasso.get().load(it.resource.coverImg).fetch()
                }
            }
        } else {
            stateSubject.onNext(LoaderState.error.also { it.data = result.resCode })
        }
        return result.resp
    }
}
