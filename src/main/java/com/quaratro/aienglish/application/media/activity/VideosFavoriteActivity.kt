/*
 * Shows the user's favorite videos in two paged tabs under a themed title bar. Tab 0 lists
 * collected videos, fetched with getCollectVideos and a VideoReq and played in ORIGINAL mode. Tab
 * 1 lists collected works of other users, fetched with getCollectUserVideos and a ResourceReq and
 * played in COVER mode. Each tab builds a PlayVideosListModel that numbers a page's items after
 * those already loaded, then adds its disposables to the activity's bag and wraps it in a
 * load-more fragment. Tab titles and fragments are chosen by the same positions, so both when
 * blocks and the count of 2 must change together.
 */
package com.quaratro.aienglish.application.media.activity

import android.graphics.Color
import android.os.Bundle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.resp.RespThrift
import com.quaratro.aienglish.application.data.resp.toStatefulVideo
import com.quaratro.aienglish.application.data.stateful.StatefulVideo
import com.quaratro.aienglish.application.media.models.MediaScenesModel
import com.quaratro.aienglish.application.media.models.PlayVideosListModel
import com.quaratro.aienglish.application.media.widget.binder.VideosListItemBinder
import com.quaratro.aienglish.components.adapter.ZPLoadMoreAdapter
import com.quaratro.aienglish.components.fragment.ZPMutableListFragment
import com.quaratro.aienglish.server.thrift.LogicService
import com.quaratro.aienglish.server.thrift.ResourceReq
import com.quaratro.aienglish.server.thrift.VideoReq

class VideosFavoriteActivity : BaseDataListActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The colour string has eight hex digits, which Color.parseColor reads as #AARRGGBB with
        // an alpha byte first.
        setTitleTheme(
            title = getString(R.string.text_favorite_video),
            color = Color.parseColor("#FFFFC000")
        )
    }

    override fun getTabTitle(position: Int): String {
        // Any position outside the two pages throws, matching the item count of 2 below.
        return when (position) {
            0 -> "视频"
            1 -> "他人作品"
            else -> throw IllegalStateException("Unsupported tab index")
        }
    }

    override fun generatePagerAdapter(): FragmentStateAdapter {
        return object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): ZPMutableListFragment<StatefulVideo> {
                // A new model and fragment are built per call, so each tab keeps its own paging
                // state and data.
                return when (position) {
                    0 -> generateOriginalList()
                    1 -> generateCoverList()
                    else -> throw IllegalStateException("Unsupported tab index")
                }
            }

            override fun getItemCount(): Int {
                return 2
            }
        }
    }

    private fun generateOriginalList(): ZPMutableListFragment<StatefulVideo> {
        val model = object : PlayVideosListModel(
            this,
            MediaScenesModel.PlayerMode.ORIGINAL,
        ) {
            // Collected videos come back in result.videos rather than userWorks. A null list
            // yields an empty page, and the server's resCode is kept.
            override fun loadingVideos(client: LogicService.Client): RespThrift<List<StatefulVideo>> {
                val req = VideoReq().setHead(MyApplication.reqHead)
                    .setPageIndex(pageIndex)
                    .setPageSize(pageSize)
                val result = client.getCollectVideos(req)
                // For example, with 40 items already loaded, the first video of the next page (i =
                // 0) gets index 40.
                return RespThrift(result.resCode,
                    result.videos?.mapIndexed { i, info ->
                        // Continue numbering after the items already loaded
                        info
                            .toStatefulVideo
                            .apply { index = mutableData.size + i }
                    }.orEmpty())
            }
        }.also {
            // No count subscription is attached here, so the bag handed to the activity holds only
            // what the model created itself.
            disposableBag.addAll(it.disposableBag)
        }
        val adapter = ZPLoadMoreAdapter()
        adapter.addItemBinder(StatefulVideo::class.java, VideosListItemBinder(model))
        return ZPMutableListFragment.newInstance(model, adapter)
    }

    private fun generateCoverList(): ZPMutableListFragment<StatefulVideo> {
        val model = object : PlayVideosListModel(
            this,
            MediaScenesModel.PlayerMode.COVER,
        ) {
            // Same paging and index rules as the first tab, but the request type and endpoint
            // differ and items are read from userWorks.
            override fun loadingVideos(client: LogicService.Client): RespThrift<List<StatefulVideo>> {
                val req = ResourceReq().setHead(MyApplication.reqHead)
                    .setPageIndex(pageIndex)
                    .setPageSize(pageSize)
                val result = client.getCollectUserVideos(req)
                return RespThrift(result.resCode,
                    result.userWorks?.mapIndexed { i, info ->
                        // Continue numbering after the items already loaded
                        info
                            .toStatefulVideo
                            .apply { index = mutableData.size + i }
                    }.orEmpty())
            }
        }.also {
            // Adds this tab's model disposables to the same activity bag that the first tab uses.
            disposableBag.addAll(it.disposableBag)
        }
        val adapter = ZPLoadMoreAdapter()
        // Both tabs use the same binder type, each given its own tab's model, so rows act on the
        // list they belong to.
        adapter.addItemBinder(StatefulVideo::class.java, VideosListItemBinder(model))
        return ZPMutableListFragment.newInstance(model, adapter)
    }
}
