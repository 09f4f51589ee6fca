/*
 * Shows a two-tab video page: one tab lists hot videos and the other lists book videos, both
 * fetched through a Thrift LogicService client. Each tab's PlayVideosListModel is created lazily
 * and kept in a field, so the pager adapter and onDetach share the same instance. Two cards open
 * the favorite-video and dubbed-video activities, and their counts come from statSubject. onDetach
 * disposes the fragment's subscriptions and those of any model that was created.
 */
package com.quaratro.aienglish.application.media.widget

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.chad.library.adapter.base.BaseBinderAdapter
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.resp.RespThrift
import com.quaratro.aienglish.application.data.resp.toStatefulVideo
import com.quaratro.aienglish.application.data.stateful.StatefulVideo
import com.quaratro.aienglish.application.media.activity.VideosDubbedActivity
import com.quaratro.aienglish.application.media.activity.VideosFavoriteActivity
import com.quaratro.aienglish.application.media.models.PlayVideosListModel
import com.quaratro.aienglish.application.media.widget.binder.VideosListItemBinder
import com.quaratro.aienglish.components.ZPLoadMoreView
import com.quaratro.aienglish.components.adapter.ZPLoadMoreAdapter
import com.quaratro.aienglish.components.fragment.ZPMutableListFragment
import com.quaratro.aienglish.server.thrift.LogicService
import com.quaratro.aienglish.server.thrift.VideoReq
import com.quaratro.aienglish.utils.extension.forUI
import com.quaratro.aienglish.utils.extension.recycle

class VideosPageFragment : MediaPageFragment() {

    private lateinit var hotspotListModel: PlayVideosListModel
    private lateinit var textbookListModel: PlayVideosListModel

    private fun generateHotspotList(): PlayVideosListModel {

        // The model is built once; later createFragment calls for tab 0 reuse it, so a recreated
        // page keeps the data already loaded.
        if (!::hotspotListModel.isInitialized) {
            hotspotListModel = object : PlayVideosListModel(requireContext()) {
                override fun loadingVideos(client: LogicService.Client): RespThrift<List<StatefulVideo>> {
                    // videoReq always sets page 0, so every load of this list asks for the first
                    // page.
                    val resHotVideos = client.getHotVideos(videoReq)
                    return RespThrift(
                        resHotVideos.resCode,
                        resHotVideos.videos?.mapIndexed { i, itemInfo ->
                            itemInfo.toStatefulVideo.apply {
                                // Indices continue after the items already held. With 10 items in
                                // mutableData, new items get indices 10, 11 and so on.
                                index = mutableData.size + i
                            }
                        }?.toList() ?: emptyList())
                }
            }
        }
        return hotspotListModel
    }

    private fun generateTextBookList(): PlayVideosListModel {

        if (!::textbookListModel.isInitialized) {
            textbookListModel = object : PlayVideosListModel(requireContext()) {
                override fun loadingVideos(client: LogicService.Client): RespThrift<List<StatefulVideo>> {
                    // Unlike the hot list, this request replaces page 0 with the model's
                    // pageIndex. That is what lets later loads fetch further pages.
                    val resBookVideos = client.getBookVideos(videoReq
                        .setPageIndex(pageIndex))
                    return RespThrift(
                        resBookVideos.resCode,
                        resBookVideos.videos?.mapIndexed { i, itemInfo ->
                            itemInfo.toStatefulVideo.apply {
                                // This uses the same offset numbering as the hot list. A null
                                // video list from the server becomes an empty list.
                                index = mutableData.size + i
                            }
                        }?.toList() ?: emptyList())
                }
            }
        }
        return textbookListModel
    }

    /**
     * A getter builds a fresh VideoReq on every access. It reads the current learnPart ids at
     * request time, and setPageIndex on the result changes only that copy.
     */
    private val videoReq
        get() = VideoReq()
            .setHead(MyApplication.reqHead)
            .setBookId(MyApplication.learnPart.bookId)
            .setUnitId(MyApplication.learnPart.unitId)
            .setPartId(MyApplication.learnPart.partId)
            .setPageIndex(0).setPageSize(10)

    override fun generatePagerAdapter(): FragmentStateAdapter {
        return object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
            override fun createFragment(position: Int): ZPMutableListFragment<StatefulVideo> {

                // Position 0 maps to the hot list and 1 to the book list. Any other position
                // throws IllegalStateException through error().
                val itemModel = when (position) {
                    0 -> generateHotspotList()
                    1 -> generateTextBookList()
                    else ->
                        error("Unsupported tab index")
                }
                // Only the book tab gets a load-more adapter, which matches its paged requests.
                // The hot tab uses a plain binder adapter.
                val itemAdapter = when (position) {
                    0 -> BaseBinderAdapter()
                    1 -> ZPLoadMoreAdapter(ZPLoadMoreView.Style.Light)
                    else ->
                        error("Unsupported tab index")
                }.apply {
                    // Both tabs bind rows with the same item binder, passing their own model.
                    addItemBinder(
                        VideosListItemBinder(
                            itemModel,
                            false
                        )
                    )
                }
                return ZPMutableListFragment.newInstance(itemModel, itemAdapter)
            }

            override fun getItemCount(): Int {
                // This count must agree with the position branches in createFragment and
                // getTabTitle, which only handle 0 and 1.
                return 2
            }
        }
    }

    override fun getTabTitle(position: Int): String {
        return when (position) {
            // The titles follow the same position order as createFragment: 0 is hot videos and 1
            // is the book list.
            0 -> "今日热门"
            1 -> "精选视频"
            else ->
                error("Unsupported tab index")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        views.cardFavorite.apply {
            imgBg.setImageResource(R.mipmap.bg_card_03)
            imgIcon.setImageResource(R.mipmap.icon_mylikevideo)
            txtLabel.text = resources.getString(R.string.text_favorite_video)
            root.setOnClickListener {
                requireActivity().startActivity(
                    Intent(
                        requireContext(),
                        VideosFavoriteActivity::class.java
                    )
                )
            }
        }
        views.cardCovered.apply {
            imgBg.setImageResource(R.mipmap.bg_card_04)
            imgIcon.setImageResource(R.mipmap.icon_myvideo)
            txtLabel.text = resources.getString(R.string.text_my_dubbing)
            root.setOnClickListener {
                requireActivity().startActivity(
                    Intent(
                        requireContext(),
                        VideosDubbedActivity::class.java
                    )
                )
            }
        }
        // When statSubject is null, no subscription is made and the two stat labels are left
        // unchanged.
        statSubject?.run {
            // forUI is applied before subscribe so that the labels are updated from the stream's
            // output. recycle adds the subscription to disposableBag, which cleanDisposableBag
            // empties in onDetach.
            forUI().subscribe {
                views.cardFavorite.txtStat.text =
                    resources.getString(R.string.text_video_unit, it.countVideoFavorite)
                views.cardCovered.txtStat.text =
                    resources.getString(R.string.text_video_unit, it.countDubbing)
            }.recycle(disposableBag)
        }
    }

    override fun onDetach() {
        super.onDetach()
        cleanDisposableBag()
        // The isInitialized checks are needed because a model exists only if its tab's fragment
        // was ever created. Touching an unset lateinit field would throw.
        if (::hotspotListModel.isInitialized) {
            hotspotListModel.cleanDisposableBag()
        }
        if (::textbookListModel.isInitialized) {
            textbookListModel.cleanDisposableBag()
        }
    }
}
