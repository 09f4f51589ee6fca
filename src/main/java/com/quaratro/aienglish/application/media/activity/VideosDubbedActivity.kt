/*
 * Shows the user's own dubbed videos as one paged list under a themed title bar. The pager adapter
 * builds a single fragment. Its model fetches each page with getMyVideos and converts the user
 * works to StatefulVideo items, numbered after those already loaded. It also rewrites the title
 * bar's right button with the running total whenever the data changes. The model's disposables are
 * then added to the activity's bag.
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
import com.quaratro.aienglish.utils.extension.recycle

class VideosDubbedActivity : BaseDataListActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitleTheme(
            title = getString(R.string.text_my_dubbing),
            color = Color.parseColor("#3956FF")
        )
    }

    /**
     * The pager has only one page, so no tab label is supplied.
     */
    override fun getTabTitle(position: Int): String {
        return ""
    }

    override fun generatePagerAdapter(): FragmentStateAdapter {
        return object : FragmentStateAdapter(this) {
            /**
             * Each call builds a fresh model and fragment; with an item count of one, this only
             * happens for position 0.
             */
            override fun createFragment(position: Int): ZPMutableListFragment<StatefulVideo> {
                return generateDubbedlList()
            }

            override fun getItemCount(): Int {
                return 1
            }
        }
    }

    private fun generateDubbedlList(): ZPMutableListFragment<StatefulVideo> {
        val model = object : PlayVideosListModel(this, MediaScenesModel.PlayerMode.COVER) {
            // pageIndex and pageSize come from the model's paging state. A null userWorks list
            // becomes an empty page, while resCode is passed through unchanged.
            override fun loadingVideos(client: LogicService.Client): RespThrift<List<StatefulVideo>> {
                val req = ResourceReq().setHead(MyApplication.reqHead)
                    .setPageIndex(pageIndex)
                    .setPageSize(pageSize)
                val result = client.getMyVideos(req)
                // For example, with 20 items already shown, the fourth work of the next page (i =
                // 3) gets index 23.
                return RespThrift(result.resCode,
                    result.userWorks?.mapIndexed { i, info ->
                        // Continue numbering after the items already loaded
                        info
                            .toStatefulVideo
                            .apply { index = mutableData.size + i }
                    }.orEmpty())
            }
        }.apply {
            // Inside apply, disposableBag resolves to the model's own bag, so the count
            // subscription is registered there.
            subscribeData {
                views.titleBar.btnRight.text = resources.getString(
                    R.string.text_sum_count_video,
                    mutableData.size,
                )
            }.recycle(disposableBag)
        }.also {
            // Runs after apply, so the count subscription is already in the model's bag when its
            // contents are added to the activity's bag.
            disposableBag.addAll(it.disposableBag)
        }
        val adapter = ZPLoadMoreAdapter()
        // Every StatefulVideo row is rendered by a binder holding the same model the fragment
        // loads with.
        adapter.addItemBinder(StatefulVideo::class.java, VideosListItemBinder(model))
        return ZPMutableListFragment.newInstance(model, adapter)
    }
}
