/*
 * Shows a user's collection page: four cards that open favorite and own-work screens for videos
 * and songs, plus a two-tab pager listing watched videos and heard songs. onCreateView inflates
 * the binding, with tab bars built in a white small tab theme. onViewCreated then wires the pager,
 * the tabs, the card clicks and the count labels. Each tab page is a ZPMutableListFragment that
 * pairs a list model with a binder adapter; both models are made once and cached in fields.
 * onDetach disposes this fragment's subscriptions and those of both cached models.
 */
package com.quaratro.aienglish.application.media.widget

import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.chad.library.adapter.base.BaseBinderAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.resp.RespThrift
import com.quaratro.aienglish.application.data.resp.toStatefulSong
import com.quaratro.aienglish.application.data.resp.toStatefulVideo
import com.quaratro.aienglish.application.data.stateful.StatefulMedia
import com.quaratro.aienglish.application.data.stateful.StatefulSong
import com.quaratro.aienglish.application.data.stateful.StatefulVideo
import com.quaratro.aienglish.application.media.activity.SongsFavoriteActivity
import com.quaratro.aienglish.application.media.activity.SongsSangActivity
import com.quaratro.aienglish.application.media.activity.VideosDubbedActivity
import com.quaratro.aienglish.application.media.activity.VideosFavoriteActivity
import com.quaratro.aienglish.application.media.models.MediaPlayListModel
import com.quaratro.aienglish.application.media.models.PlaySongsListModel
import com.quaratro.aienglish.application.media.models.PlayVideosListModel
import com.quaratro.aienglish.application.media.widget.binder.SongsListItemBinder
import com.quaratro.aienglish.application.media.widget.binder.VideosListItemBinder
import com.quaratro.aienglish.application.models.base.RequestListModel
import com.quaratro.aienglish.components.ZPLoadMoreView
import com.quaratro.aienglish.components.adapter.ZPLoadMoreAdapter
import com.quaratro.aienglish.components.fragment.ZPMutableListFragment
import com.quaratro.aienglish.databinding.MediaUserCollectBinding
import com.quaratro.aienglish.server.thrift.LogicService
import com.quaratro.aienglish.server.thrift.SongReq
import com.quaratro.aienglish.server.thrift.VideoReq
import com.quaratro.aienglish.utils.extension.getRecyclerView
import com.quaratro.aienglish.utils.extension.forUI
import com.quaratro.aienglish.utils.extension.recycle
import com.quaratro.aienglish.utils.extension.setDismiss
import com.quaratro.aienglish.utils.extension.zpFactory

class CollectPageFragment : MediaPageFragment() {
    /**
     * Set only in onCreateView, so reading it before that throws for an uninitialized lateinit
     * property.
     */
    lateinit var collectViews : MediaUserCollectBinding
        private set
    /**
     * Created lazily by generateHistorySongList and kept so that later page creations reuse the
     * same model and its loaded data.
     */
    private var historySongsListModel: PlaySongsListModel? = null
    private var historyVideoListModel: PlayVideosListModel? = null
    /**
     * The custom getter builds a new request on every read, from the current global head and learn
     * part, at page 0 with 10 items. Callers then change the page index on their own copy.
     */
    private val videoReq: VideoReq
        get() = VideoReq()
            .setHead(MyApplication.reqHead)
            .setBookId(MyApplication.learnPart.bookId)
            .setUnitId(MyApplication.learnPart.unitId)
            .setPartId(MyApplication.learnPart.partId)
            .setPageIndex(0)
            .setPageSize(10)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // Fails fast when the fragment is not attached to an activity, before any inflation runs.
        if(activity == null){
            throw IllegalStateException("Activity cannot be null")
        }
        super.onCreateView(inflater, container, savedInstanceState)
        // The cloned inflater is bound to the fragment's context, and the custom factory is set on
        // that clone.
        val themeInflater = inflater.cloneInContext(requireContext())
        // Only TabLayout tags are handled here: they are built with a ContextThemeWrapper, so the
        // ZPTab white small style applies to the tab bar. Every other tag name gets null from this
        // lambda.
        collectViews = MediaUserCollectBinding.inflate(themeInflater.zpFactory { _, name, context, attrs ->
            when (name) {
                TabLayout::class.qualifiedName -> {
                    TabLayout(ContextThemeWrapper(context, R.style.ZPTab_Theme_White_Small), attrs)
                }
                else -> {
                    null
                }
            }
        })
        return collectViews.root ?: throw IllegalStateException("Activity cannot be null")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(collectViews) {
            // With swiping turned off, pages change only through the tab bar.
            contentContainer.isUserInputEnabled = false //disable slide
            val pageAdapter = generatePagerAdapter()
            // The tab bar is hidden only when the adapter has exactly one page.
            tabBar.setDismiss(pageAdapter.itemCount == 1)
            contentContainer.adapter = pageAdapter
            // The pager's internal RecyclerView is found through an extension, so it may be null;
            // the safe call skips the change in that case. Setting it turns off the edge glow.
            contentContainer.getRecyclerView()?.overScrollMode = View.OVER_SCROLL_NEVER

            // The mediator must be attached after contentContainer.adapter is set. ViewPager2
            // gives the mediator no adapter before then, and attach throws without one.
            TabLayoutMediator(tabBar, contentContainer) { tab, position ->
                tab.text = getTabTitle(position)
            }.attach()

            cardVideoFavorite.setOnClickListener {
                requireActivity().startActivity(Intent(requireContext(), VideosFavoriteActivity::class.java))
            }
            cardVideoMine.setOnClickListener {
                requireActivity().startActivity(Intent(requireContext(), VideosDubbedActivity::class.java))
            }
            // 绑定数据
            statSubject
                ?.forUI()
                ?.subscribe {
                    // The !! throws if the card layout has no view with this id.
                    with(cardVideoFavorite.findViewById<TextView>(R.id.video_collect_txtStat)!!) {
                        text = this@CollectPageFragment.resources.getString(R.string.text_video_unit, it.countVideoFavorite)
                    }
                    with(cardVideoMine.findViewById<TextView>(R.id.video_userwork_txtStat)!!) {
                        text = this@CollectPageFragment.resources.getString(R.string.text_video_unit, it.countDubbing)
                    }
                }?.recycle(disposableBag)

            cardMusicFavorite.setOnClickListener {
                requireActivity().startActivity(Intent(requireContext(), SongsFavoriteActivity::class.java))
            }
            cardMusicMine.setOnClickListener {
                requireActivity().startActivity(Intent(requireContext(), SongsSangActivity::class.java))
            }
            // 绑定数据
            statSubject
                ?.forUI()
                ?.subscribe {
                    with(cardMusicFavorite.findViewById<TextView>(R.id.music_collect_txtStat)!!) {
                        text = this@CollectPageFragment.resources.getString(R.string.text_song_unit, it.countSongFavorite)
                    }
                    with(cardMusicMine.findViewById<TextView>(R.id.music_userwork_txtStat)!!) {
                        text = this@CollectPageFragment.resources.getString(R.string.text_song_unit, it.countSang)
                    }
                }?.recycle(disposableBag)

        }
    }

    /**
     * Position 0 is the "watched videos" tab and position 1 the "heard music" tab. Any other index
     * throws, matching getItemCount.
     */
    override fun getTabTitle(position: Int): String {
        return when(position){
            0 -> "看过的视频"
            1 -> "听过的音乐"
            else -> throw IllegalStateException("Unsupported tab index")
        }
    }

    override fun generatePagerAdapter(): FragmentStateAdapter {
        // Pages are hosted in this fragment's child fragment manager and follow its view lifecycle.
        return object :FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle){
            /**
             * This count must agree with the cases in createFragment and getTabTitle; an index
             * past 1 throws in both.
             */
            override fun getItemCount() = 2

            override fun createFragment(position: Int): ZPMutableListFragment<out StatefulMedia<*>> {
                @Suppress("UNCHECKED_CAST")
                val model =  when (position) {
                    0 -> generateHistoryVideoList() as MediaPlayListModel<StatefulVideo>
                    1 -> generateHistorySongList() as MediaPlayListModel<StatefulSong>
                    else -> throw IllegalStateException("Unsupported tab index")
                }
                val adapter = when(position){
                    0 -> {
                        // Videos use VideosListItemBinder built on the same model, so items and
                        // the model that loads them stay paired. The false flag is passed as
                        // given.
                        ZPLoadMoreAdapter(ZPLoadMoreView.Style.Light)
                            .addItemBinder(
                                StatefulVideo::class.java,
                                VideosListItemBinder(model as PlayVideosListModel, false)
                            )
                    }
                    1 -> {
                        ZPLoadMoreAdapter(ZPLoadMoreView.Style.Light)
                            .addItemBinder(
                                StatefulSong::class.java,
                                SongsListItemBinder(model as PlaySongsListModel)
                            )
                    }
                    else -> throw IllegalStateException("Unsupported tab index")
                }
                // Both generic types are widened so that a single newInstance call can serve
                // either media type.
                @Suppress("UNCHECKED_CAST")
                return ZPMutableListFragment.newInstance(
                    model = model as RequestListModel<StatefulMedia<*>>,
                    adapter = adapter as BaseBinderAdapter
                )
            }
        }
    }

    private fun generateHistoryVideoList(): PlayVideosListModel {
        // The cached model is returned when it exists. Otherwise an anonymous subclass is built
        // and stored through also, so later calls share it.
        return historyVideoListModel ?: object : PlayVideosListModel(requireContext()) {
            override fun loadingVideos(client: LogicService.Client): RespThrift<List<StatefulVideo>> {
                // The base request is reused, and the model's current pageIndex replaces the
                // default 0.
                val result = client.getHistoryVideos(videoReq.setPageIndex(pageIndex))
                // Indices continue from the rows already held. For example, with 10 rows loaded, a
                // new page of 10 gets indices 10 to 19. A null video list becomes an empty list.
                val data = result.videos?.mapIndexed { index, item ->
                    item.toStatefulVideo.apply { this.index = mutableData.size + index }
                }?.toList() ?: emptyList()
                // The server's result code goes back unchanged, alongside the mapped items.
                return RespThrift(result.resCode, data)
            }
        }.also {
            historyVideoListModel = it
        }
    }

    private fun generateHistorySongList(): PlaySongsListModel {
        // Follows the same cache-or-create pattern as generateHistoryVideoList, but for songs.
        return historySongsListModel ?: object : PlaySongsListModel(requireContext()) {
            override fun loadingSongs(client: LogicService.Client): RespThrift<List<StatefulSong>> {
                val req = SongReq()
                    .setHead(MyApplication.reqHead)
                    .setBookId(MyApplication.learnPart.bookId)
                    .setUnitId(MyApplication.learnPart.unitId)
                    .setPartId(MyApplication.learnPart.partId)

                // The last setPageIndex call decides the page that is sent, so the model's
                // pageIndex is requested with a page size of 10.
                val result = client.getHistorySongs(req.setPageIndex(0).setPageSize(10).setPageIndex(pageIndex))
                // As for videos, each song's index is offset by mutableData.size so numbering
                // continues across pages. A null list becomes an empty one.
                val data = result.songs?.mapIndexed { index, item ->
                    item.toStatefulSong.apply { this.index = mutableData.size + index }
                }?.toList() ?: emptyList()
                return RespThrift(result.resCode, data)
            }
        }.also {
            historySongsListModel = it
        }
    }

    /**
     * Disposes the fragment's own bag and then the bag of each cached model that was created. The
     * models stay cached in their fields.
     */
    override fun onDetach() {
        super.onDetach()
        cleanDisposableBag()
        historySongsListModel?.cleanDisposableBag()
        historyVideoListModel?.cleanDisposableBag()
    }

}
