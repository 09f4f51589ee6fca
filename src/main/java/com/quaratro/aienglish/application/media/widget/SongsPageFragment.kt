/*
 * Builds the songs page: two cards that open the favorite and sung song screens and show counts
 * from statSubject, above a two-tab pager of song lists. Each tab's PlaySongsListModel is created
 * on first use and cached in a field, so later createFragment calls reuse it. When a model's
 * loader reaches the notify state, the fragment fetches the user's usage info and emits a new Stat
 * on statSubject, which refreshes the card counts. All subscriptions go into disposable bags that
 * onDetach clears, along with the subscribedModels set.
 */
package com.quaratro.aienglish.application.media.widget

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.resp.RespThrift
import com.quaratro.aienglish.application.data.resp.RespThriftError
import com.quaratro.aienglish.application.data.resp.toStatefulSong
import com.quaratro.aienglish.application.data.stateful.StatefulMedia
import com.quaratro.aienglish.application.data.stateful.StatefulSong
import com.quaratro.aienglish.application.media.activity.SongsFavoriteActivity
import com.quaratro.aienglish.application.media.activity.SongsSangActivity
import com.quaratro.aienglish.application.media.models.PlaySongsListModel
import com.quaratro.aienglish.application.media.widget.binder.SongsListItemBinder
import com.quaratro.aienglish.application.models.base.RequestListModel
import com.quaratro.aienglish.application.models.base.RequestModel
import com.quaratro.aienglish.components.ZPLoadMoreView
import com.quaratro.aienglish.components.adapter.ZPLoadMoreAdapter
import com.quaratro.aienglish.components.fragment.ZPMutableListFragment
import com.quaratro.aienglish.server.thrift.LogicService
import com.quaratro.aienglish.server.thrift.SongReq
import com.quaratro.aienglish.utils.ZPServerThrift
import com.quaratro.aienglish.utils.extension.forUI
import com.quaratro.aienglish.utils.extension.onSuccess
import com.quaratro.aienglish.utils.extension.recycle
import com.chad.library.adapter.base.BaseBinderAdapter

class SongsPageFragment : MediaPageFragment() {
    private var hotspotListModel: PlaySongsListModel? = null
    private var textbookListModel: PlaySongsListModel? = null
    /**
     * Models whose loader state is already subscribed; add returns false for a model already
     * present, so a repeated createFragment for the same tab does not attach a second stats
     * handler.
     */
    private val subscribedModels = mutableSetOf<PlaySongsListModel>()

    /**
     * Built from the current MyApplication.learnPart on every call, so a changed book, unit or
     * part is picked up by the next load; page 0 and size 10 are defaults that the textbook list
     * overrides with its pageIndex.
     */
    private fun getSongReq(): SongReq {
        return SongReq()
            .setHead(MyApplication.reqHead)
            .setBookId(MyApplication.learnPart.bookId)
            .setUnitId(MyApplication.learnPart.unitId)
            .setPartId(MyApplication.learnPart.partId)
            .setPageIndex(0)
            .setPageSize(10)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        views.cardFavorite.run {
            imgBg.setImageResource(R.mipmap.bg_card_01)
            imgIcon.setImageResource(R.mipmap.icon_favorite_songs)
            txtLabel.setText(resources.getString(R.string.text_favorite_songs))
            root.setOnClickListener {
                requireActivity().startActivity(Intent(requireContext(), SongsFavoriteActivity::class.java))
            }
        }
        views.cardCovered.run {
            imgBg.setImageResource(R.mipmap.bg_card_02)
            txtLabel.setText(resources.getString(R.string.text_my_songs))
            imgIcon.setImageResource(R.mipmap.icon_mymusic)
            root.setOnClickListener {
                requireActivity().startActivity(Intent(requireContext(), SongsSangActivity::class.java))
            }
        }

        // When statSubject is null nothing is subscribed; otherwise every emitted Stat, including
        // those from the loader-state handler below, rewrites both cards' counts until onDetach
        // clears disposableBag.
        statSubject?.forUI()?.subscribe { stat ->
            views.cardFavorite.run {
                txtStat.setText(resources.getString(R.string.text_song_unit, stat.countSongFavorite))
            }
            views.cardCovered.run {
                txtStat.setText(resources.getString(R.string.text_song_unit, stat.countSang))
            }
        }?.recycle(disposableBag)
    }

    /**
     * Must match the adapter's item count of 2; any other position throws.
     */
    override fun getTabTitle(position: Int): String {
        return when (position) {
            0 -> "今日热门"
            1 -> "精选音乐"
            else -> throw IllegalStateException("Unsupported tab index")
        }
    }

    override fun generatePagerAdapter(): FragmentStateAdapter {
        return object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 2

            override fun createFragment(position: Int): ZPMutableListFragment<StatefulSong> {
                // The generate functions return the cached model when one exists, so the same
                // instance serves every fragment created for that tab.
                val model = when (position) {
                    0 -> generateHotspotList()
                    1 -> generateTextBookList()
                    else -> throw IllegalStateException("Unsupported tab index")
                }.apply {
                    // The handler runs for every state change, but only notify triggers a stats
                    // request; its disposable goes into the fragment's bag.
                    if (subscribedModels.add(this)) subscribeLoaderState { state ->
                        // 加载统计信息
                        if (state == RequestModel.LoaderState.notify) {
                            // resCode is checked before the counts are read, so the Stat is built
                            // only after that check returns.
                            ZPServerThrift.DEFAULT.startToMain { client: ZPServerThrift.ProxyClient ->
                                client.getUserUsageInfo(MyApplication.reqHead).let { resp ->
                                    RespThriftError.check(resp.resCode)
                                    StatefulMedia.Stat(
                                        resp.mySongNum,
                                        resp.collectSongNum,
                                        resp.myVideoNum,
                                        resp.collectVideoNum
                                    )
                                }
                            }.onSuccess { resp ->
                                statSubject?.onNext(resp)
                            }.recycle(disposableBag)
                        }
                    }.recycle(disposableBag)
                }
                // The hot tab gets a plain adapter with no load-more footer, since its request
                // always asks for page 0; the textbook tab pages through results.
                val adapter = when (position) {
                    0 -> BaseBinderAdapter()
                    1 -> ZPLoadMoreAdapter(ZPLoadMoreView.Style.Light)
                    else -> throw IllegalStateException("Unsupported tab index")
                }
                adapter.addItemBinder(StatefulSong::class.java, SongsListItemBinder(model))
                // Cast so the generic list fragment can drive the model as a RequestListModel of
                // StatefulSong.
                return ZPMutableListFragment.newInstance(model as RequestListModel<StatefulSong>, adapter)
            }
        }
    }

    private fun generateHotspotList(): PlaySongsListModel {
        // apply binds to the new object only, so the field is written just when the cache was
        // empty.
        return this.hotspotListModel ?: object : PlaySongsListModel(requireContext()) {
            override fun loadingSongs(client: LogicService.Client): RespThrift<List<StatefulSong>> {
                client.getHotSongs(getSongReq()).let { resp ->
                    return RespThrift(resp.resCode, resp.songs
                        ?.mapIndexed { index, info ->
                            info.toStatefulSong.apply {
                                // Numbering continues after items already held: with 10 loaded,
                                // the third song of a new batch gets index 12.
                                setIndex(mutableData.size + index)
                            }
                        }
                        ?: listOf())
                }
            }
        }.apply {
            this@SongsPageFragment.hotspotListModel = this
        }
    }

    private fun generateTextBookList(): PlaySongsListModel {
        return this.textbookListModel ?: object : PlaySongsListModel(requireContext()) {
            override fun loadingSongs(client: LogicService.Client): RespThrift<List<StatefulSong>> {
                // Uses the model's own pageIndex, so successive loads request later pages of the
                // current part.
                client.getBookSongs(getSongReq().setPageIndex(pageIndex)).let { resp ->
                    return RespThrift(resp.resCode, resp.songs
                        ?.mapIndexed { index, info ->
                            info.toStatefulSong.apply {
                                // Same offset rule as the hot list, so indices stay unique across
                                // appended pages.
                                setIndex(mutableData.size + index)
                            }
                        }
                        ?: listOf())
                }
            }
        }.apply {
            this@SongsPageFragment.textbookListModel = this
        }
    }

    /**
     * The models stay cached in their fields, but their subscriptions end here; clearing
     * subscribedModels lets a later createFragment subscribe to their loader state again.
     */
    override fun onDetach() {
        super.onDetach()
        cleanDisposableBag()
        subscribedModels.clear()
        hotspotListModel?.cleanDisposableBag()
        textbookListModel?.cleanDisposableBag()
    }
}
