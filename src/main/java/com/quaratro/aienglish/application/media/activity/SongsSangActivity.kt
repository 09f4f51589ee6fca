/*
 * Lists the user's own sung works in a single-page pager holding one paged fragment. The model
 * fetches pages through getMySongs in COVER mode and numbers each song after those already loaded.
 * A data subscription writes the loaded count into the title bar's right button. Both that
 * subscription and the model's disposables end up among what the activity's bag disposes.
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
import com.quaratro.aienglish.utils.extension.recycle

class SongsSangActivity : BaseDataListActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = getString(R.string.text_my_songs)
        setTitleTheme(title, Color.parseColor("#FFF064E1"))
    }

    /**
     * Only one page exists, so every position gets an empty title.
     */
    override fun getTabTitle(position: Int) = ""

    override fun generatePagerAdapter(): FragmentStateAdapter {
        return object : FragmentStateAdapter(this) {
            /**
             * With a count of 1, only position 0 is requested, which is why createFragment ignores
             * its argument.
             */
            override fun getItemCount() = 1
            override fun createFragment(position: Int): ZPMutableListFragment<StatefulSong> {
                return generateSangList()
            }
        }
    }

    private fun generateSangList(): ZPMutableListFragment<StatefulSong> {
        val listModel = object : PlaySongsListModel(this, MediaScenesModel.PlayerMode.COVER) {
            override fun loadingSongs(client: LogicService.Client): RespThrift<List<StatefulSong>> {
                val resp = client.getMySongs(
                    ResourceReq().setHead(MyApplication.reqHead).setPageIndex(pageIndex).setPageSize(pageSize)
                )
                // Indices continue after the items already loaded
                val songs = resp.userWorks?.withIndex()?.map {
                    val song = it.value.toStatefulSong
                    // After 10 loaded items, the next page starts at index 10.
                    song.index = mutableData.size + it.index
                    song
                }.orEmpty()
                // A missing userWorks field gives an empty page, while the result code passes
                // through.
                return RespThrift(resp.resCode, songs)
            }
        }
        // Show the total number of loaded songs in the title bar
        listModel.subscribeData {
            // mutableData.size counts only the pages fetched so far, so the text grows as more
            // pages load rather than showing a server total. With 30 songs loaded, the format
            // string receives 30.
            views.titleBar.btnRight.text = resources.getString(R.string.text_sum_count_song, listModel.mutableData.size)
        }.recycle(listModel.disposableBag)
        disposableBag.addAll(listModel.disposableBag)
        val adapter = ZPLoadMoreAdapter().apply {
            addItemBinder(SongsListItem2Binder(listModel))
        }
        return ZPMutableListFragment.newInstance(listModel, adapter)
    }
}
