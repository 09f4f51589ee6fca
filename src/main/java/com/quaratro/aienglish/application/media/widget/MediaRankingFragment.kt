package com.quaratro.aienglish.application.media.widget

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.data.resp.RespThrift
import com.quaratro.aienglish.application.data.resp.toStatefulSong
import com.quaratro.aienglish.application.data.resp.toStatefulVideo
import com.quaratro.aienglish.application.data.stateful.StatefulMedia
import com.quaratro.aienglish.application.data.stateful.StatefulSong
import com.quaratro.aienglish.application.data.stateful.StatefulVideo
import com.quaratro.aienglish.application.media.models.MediaPlayListModel
import com.quaratro.aienglish.application.media.models.MediaScenesModel.PlayerMode
import com.quaratro.aienglish.application.media.models.PlaySongsListModel
import com.quaratro.aienglish.application.media.models.PlayVideosListModel
import com.quaratro.aienglish.application.media.widget.binder.RankingListItemBinder
import com.quaratro.aienglish.components.adapter.ZPLoadMoreAdapter
import com.quaratro.aienglish.components.fragment.ZPFragment
import com.quaratro.aienglish.components.fragment.ZPMutableListFragment
import com.quaratro.aienglish.databinding.MediaPlayerRankingPanelBinding
import com.quaratro.aienglish.server.thrift.LogicService
import com.quaratro.aienglish.server.thrift.ResCode
import com.quaratro.aienglish.server.thrift.UserWorksResp
import com.quaratro.aienglish.server.thrift.WorksRankingReq
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.utils.extension.forUI
import com.quaratro.aienglish.utils.extension.recycle
import com.quaratro.aienglish.utils.extension.recyclerView
import com.quaratro.aienglish.utils.extension.zpFactory
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * 作品排行: other users' works of the song or video being played, in four tabs. Tapping a row
 * plays that work in RANKING mode.
 */
class MediaRankingFragment : ZPFragment() {

    enum class TabItem(val title: String) {
        TopScore("最高分"),
        MostLikes("最多点赞"),
        MostRich("最多宝石"),
        UpToDate("最新"),
    }

    private lateinit var views: MediaPlayerRankingPanelBinding
    private var resourceSubject: BehaviorSubject<StatefulMedia<*>>? = null

    /**
     * The song or video whose works are ranked; null until the player shows one.
     */
    @Volatile
    private var media: StatefulMedia<*>? = null

    /**
     * Kept per tab, so a tab page recreated by the pager gets its model and loaded rows back.
     */
    private val listModels = mutableMapOf<TabItem, MediaPlayListModel<*>>()

    /**
     * The tabs reload each time the subject emits another song or video.
     */
    fun observingResource(subject: BehaviorSubject<StatefulMedia<*>>): MediaRankingFragment {
        resourceSubject = subject
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // The tab bar is inflated with the default tab theme, as in ZPTabListFragment.
        val clonedInflater = inflater.cloneInContext(requireContext()).zpFactory { _, _, context, attrs ->
            TabLayout(ContextThemeWrapper(context, R.style.ZPTab_Theme_Default), attrs)
        }
        // The layout is a merge, so its views are inflated into a container made here.
        return ConstraintLayout(requireContext()).also {
            it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            views = MediaPlayerRankingPanelBinding.inflate(clonedInflater, it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        views.tabContainer.apply {
            // Pages change only by selecting a tab.
            isUserInputEnabled = false
            adapter = object : FragmentStateAdapter(this@MediaRankingFragment) {
                override fun getItemCount() = TabItem.values().size

                override fun createFragment(position: Int) = generateRankingList(TabItem.values()[position])
            }
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        }
        TabLayoutMediator(views.tabBar, views.tabContainer) { tab, position ->
            tab.text = TabItem.values()[position].title
        }.attach()

        resourceSubject?.forUI()?.subscribe {
            // The placeholder media ranks nothing, and the same song or video keeps its ranking.
            if (!it.isEmpty() && it.resourceId != media?.resourceId) {
                media = it
                listModels.values.forEach { model -> model.loading() }
            }
        }?.recycle(disposableBag)
    }

    /**
     * Rows are songs or videos after the subject's media; a tap starts the matching player.
     */
    private fun generateRankingList(tabItem: TabItem): ZPMutableListFragment<*> {
        val adapter = ZPLoadMoreAdapter()
        return if (resourceSubject?.value is StatefulVideo) {
            val model = listModels.getOrPut(tabItem) {
                object : PlayVideosListModel(requireContext(), PlayerMode.RANKING) {
                    override fun loadingVideos(client: LogicService.Client): RespThrift<List<StatefulVideo>> {
                        val resp = loadingWorks(client, tabItem, pageIndex, pageSize)
                        // Indices continue after the rows already loaded.
                        return RespThrift(resp.resCode, resp.userWorks.orEmpty().mapIndexed { i, work ->
                            work.toStatefulVideo.apply { index = mutableData.size + i }
                        })
                    }
                }
            } as PlayVideosListModel
            adapter.addItemBinder(StatefulVideo::class.java, RankingListItemBinder(model, tabItem))
            ZPMutableListFragment.newInstance(model, adapter)
        } else {
            val model = listModels.getOrPut(tabItem) {
                object : PlaySongsListModel(requireContext(), PlayerMode.RANKING) {
                    override fun loadingSongs(client: LogicService.Client): RespThrift<List<StatefulSong>> {
                        val resp = loadingWorks(client, tabItem, pageIndex, pageSize)
                        return RespThrift(resp.resCode, resp.userWorks.orEmpty().mapIndexed { i, work ->
                            work.toStatefulSong.apply { index = mutableData.size + i }
                        })
                    }
                }
            } as PlaySongsListModel
            adapter.addItemBinder(StatefulSong::class.java, RankingListItemBinder(model, tabItem))
            ZPMutableListFragment.newInstance(model, adapter)
        }
    }

    /**
     * One page of the works of the current media, ranked for the tab. Without media the page is
     * empty.
     */
    private fun loadingWorks(client: LogicService.Client, tabItem: TabItem, pageIndex: Int, pageSize: Int): UserWorksResp {
        val media = media ?: return UserWorksResp(ResCode(0))
        return client.getWorksRanking(WorksRankingReq().setHead(MyApplication.reqHead).setResourceId(media.resourceId)
            .setType(media.mineType.workType).setRankType(tabItem.ordinal).setPageIndex(pageIndex).setPageSize(pageSize))
    }
}
