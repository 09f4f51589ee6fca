/*
 * Shows the user's favourited songs in two swipeable tabs, each backed by its own paged list
 * fragment. The pager adapter builds the fragment for a tab index. Each builder makes a
 * PlaySongsListModel subclass whose loadingSongs fetches one page through a different LogicService
 * call and turns the results into StatefulSong items numbered after those already in the list.
 * That one model instance is shared by the fragment and the row binder, and its disposables join
 * the activity's bag.
 */
package com.quaratro.aienglish.application.media.activity

import android.graphics.Color
import android.os.Bundle

import androidx.viewpager2.adapter.FragmentStateAdapter

import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.resp.RespThrift
import com.quaratro.aienglish.application.data.resp.toStatefulSong
import com.quaratro.aienglish.application.data.stateful.StatefulSong
import com.quaratro.aienglish.application.media.models.MediaScenesModel
import com.quaratro.aienglish.application.media.models.PlaySongsListModel
import com.quaratro.aienglish.application.media.widget.binder.SongsListItem2Binder
import com.quaratro.aienglish.components.adapter.ZPLoadMoreAdapter
import com.quaratro.aienglish.components.fragment.ZPMutableListFragment
import com.quaratro.aienglish.server.thrift.LogicService
import com.quaratro.aienglish.server.thrift.ResourceReq
import com.quaratro.aienglish.server.thrift.SongReq

class SongsFavoriteActivity : BaseDataListActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = getString(R.string.text_favorite_songs)
        setTitleTheme(title, Color.parseColor("#FFFE5151"))
    }

    /**
     * Positions must match the two fragments the pager adapter creates; any other position throws
     * IllegalStateException through error().
     */
    override fun getTabTitle(position: Int): String {
        return when (position) {
            0 -> "音乐"
            1 -> "他人作品"
            else -> error("Unsupported tab index")
        }
    }

    override fun generatePagerAdapter(): FragmentStateAdapter {
        return object : FragmentStateAdapter(this) {
            /**
             * This count must stay in step with the cases in createFragment and getTabTitle, since
             * an index past 1 throws.
             */
            override fun getItemCount() = 2
            override fun createFragment(position: Int): ZPMutableListFragment<StatefulSong> {
                return when (position) {
                    0 -> generateOriginalList()
                    1 -> generateCoverList()
                    else -> error("Unsupported tab index")
                }
            }
        }
    }

    private fun generateOriginalList(): ZPMutableListFragment<StatefulSong> {
        // The model runs in ORIGINAL mode, and the request sends its current pageIndex and
        // pageSize unchanged.
        val listModel = object : PlaySongsListModel(this, MediaScenesModel.PlayerMode.ORIGINAL) {

            override fun loadingSongs(client: LogicService.Client): RespThrift<List<StatefulSong>> {
                val resp = client.getCollectSongs(
                    SongReq().setHead(MyApplication.reqHead).setPageIndex(pageIndex).setPageSize(pageSize)
                )
                // Indices continue after the items already loaded
                val songs = resp.songs?.withIndex()?.map {
                    val song = it.value.toStatefulSong
                    // With 20 songs already loaded and a page of 10, the new songs get indices 20
                    // to 29.
                    song.index = mutableData.size + it.index
                    song
                }.orEmpty()
                // When the response has no songs field, an empty list is returned, while the
                // server's result code is still passed on as is.
                return RespThrift(resp.resCode, songs)
            }
        }
        // After this call, the model's subscriptions are among what the activity's bag disposes.
        disposableBag.addAll(listModel.disposableBag)
        val adapter = ZPLoadMoreAdapter().apply {
            addItemBinder(SongsListItem2Binder(listModel))
        }
        // The fragment and the binder hold the same model instance, so both see the same loaded
        // data.
        return ZPMutableListFragment.newInstance(listModel, adapter)
    }

    private fun generateCoverList(): ZPMutableListFragment<StatefulSong> {
        val listModel = object : PlaySongsListModel(this, MediaScenesModel.PlayerMode.COVER) {

            override fun loadingSongs(client: LogicService.Client): RespThrift<List<StatefulSong>> {
                // Unlike the first tab, this tab sends a ResourceReq to getCollectUserSongs and
                // reads the userWorks field, with the model in COVER mode.
                val resp = client.getCollectUserSongs(
                    ResourceReq().setHead(MyApplication.reqHead).setPageIndex(pageIndex).setPageSize(pageSize)
                )
                // Indices continue after the items already loaded
                val songs = resp.userWorks?.withIndex()?.map {
                    val song = it.value.toStatefulSong
                    song.index = mutableData.size + it.index
                    song
                }.orEmpty()
                // A missing userWorks field yields an empty page, with the result code kept.
                return RespThrift(resp.resCode, songs)
            }
        }
        disposableBag.addAll(listModel.disposableBag)
        val adapter = ZPLoadMoreAdapter().apply {
            addItemBinder(SongsListItem2Binder(listModel))
        }
        return ZPMutableListFragment.newInstance(listModel, adapter)
    }
}
