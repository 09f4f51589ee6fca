/*
 * Shows a paged list from a RequestListModel through a BaseBinderAdapter, with pull-to-refresh on
 * the layout and load-more through the adapter's LoadMoreModule. newInstance stores the model and
 * adapter, onCreateView inflates the binding, and onViewCreated wires the views, subscribes to the
 * model's loader states and starts the first load. Refresh and load-more each put a callback in
 * onLoadedNotify before asking the model to load. The loaded, empty and error states run that
 * callback to stop the spinner or footer, then update the list or show a placeholder.
 */
package com.quaratro.aienglish.components.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.ajguan.library.EasyRefreshLayout
import com.ajguan.library.LoadModel
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.models.base.RequestListModel
import com.quaratro.aienglish.application.models.base.RequestModel
import com.quaratro.aienglish.components.ZPLoadMoreView
import com.quaratro.aienglish.components.adapter.ZPLoadMoreAdapter
import com.quaratro.aienglish.databinding.ComListEmptyViewBinding
import com.quaratro.aienglish.databinding.ComUpdatableListViewBinding
import com.quaratro.aienglish.utils.extension.recycle
import com.quaratro.aienglish.utils.extension.setDismiss

/**
 * T is the model's item type; the fragment keeps no items itself and reads mutableData from the
 * model.
 */
class ZPMutableListFragment<T : Any> : ZPFragment() {

    /**
     * Set only by newInstance; if the fragment is created another way, this stays null and
     * initViews wires nothing.
     */
    private var listModel: RequestListModel<T>? = null
    private var listAdapter: BaseBinderAdapter? = null
    // Callback run once when the pending refresh or load-more request finishes
    private var onLoadedNotify: (() -> Unit)? = null
    /**
     * Assigned in onCreateView and read in initViews, so initViews must run after onCreateView.
     */
    private lateinit var views: ComUpdatableListViewBinding

    companion object {
        fun <T : Any> newInstance(model: RequestListModel<T>, adapter: BaseBinderAdapter): ZPMutableListFragment<T> =
            ZPMutableListFragment<T>().apply {
                this.listModel = model
                this.listAdapter = adapter
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): EasyRefreshLayout {
        return if (activity != null) {
            views = ComUpdatableListViewBinding.inflate(inflater)
            views.root
        } else {
            throw IllegalStateException("Activity cannot be null");
        }
    }

    private fun initViews(): ComUpdatableListViewBinding {
        return views.apply {
            // Since apply is inline, this returns from initViews itself, so without a model the
            // adapter is never attached.
            val viewModel = listModel ?: return views
            val recyclerView = refreshRecycler
            val adapter = listAdapter
            if (adapter != null) {
                adapter.animationEnable = false
                // Only a ZPLoadMoreAdapter gets a ZPLoadMoreView built from its loadMoreStyle;
                // other LoadMoreModule adapters keep their existing footer view.
                if (adapter is LoadMoreModule) {
                    (adapter as? ZPLoadMoreAdapter)?.apply {
                        loadMoreModule.loadMoreView = ZPLoadMoreView(loadMoreStyle)
                    }
                    val loadMoreModule = adapter.loadMoreModule
                    loadMoreModule.apply {
                        isAutoLoadMore = true
                        isEnableLoadMore = true
                        // Lets load-more fire even when the first page does not fill the screen.
                        isEnableLoadMoreIfNotFullPage = true
                        setOnLoadMoreListener(object : OnLoadMoreListener {
                            override fun onLoadMore() {
                                Log.d(this@ZPMutableListFragment::class.simpleName, "OnLoadMoreListener start => ${viewModel.pageIndex}, ${viewModel.anyMore}")
                                // When the request ends, anyMore true calls loadMoreComplete so
                                // the next page can load, while false calls loadMoreEnd(false).
                                // The callback then clears itself, so later state events do not
                                // repeat it.
                                onLoadedNotify = {
                                    Log.d(this@ZPMutableListFragment::class.simpleName, "OnLoadMoreListener end => ${viewModel.pageIndex}, ${viewModel.anyMore}")
                                    if (viewModel.anyMore) {
                                        adapter.loadMoreModule.loadMoreComplete()
                                    } else {
                                        adapter.loadMoreModule.loadMoreEnd(false)
                                    }
                                    onLoadedNotify = null
                                }
                                // When loadMore returns false, the callback runs at once, so the
                                // footer does not stay in its loading state.
                                if (!viewModel.loadMore()) {
                                    onLoadedNotify?.invoke()
                                }
                            }
                        })
                    }
                }
            }
            recyclerView.adapter = adapter

            refreshRecycler.layoutManager = LinearLayoutManager(requireContext())

            refreshWrap.apply {
                // The layout's own load-more is turned off because the adapter's module handles
                // paging.
                loadMoreModel = LoadModel.NONE
            }

            refreshWrap.addEasyEvent(object : EasyRefreshLayout.EasyEvent {
                override fun onRefreshing() {
                    // onLoadedNotify holds one callback, so a refresh started during a pending
                    // load-more replaces that load-more callback.
                    onLoadedNotify = {
                        refreshWrap.refreshComplete()
                        onLoadedNotify = null
                    }
                    viewModel.loading()
                }
                override fun onLoadMore() {}
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        (listModel)?.apply {
            // notify only redraws rows. loaded, empty and error each run the pending callback
            // before changing content.
            subscribeLoaderState {
                if (it == RequestModel.LoaderState.notify) {
                    listAdapter?.notifyDataSetChanged()
                }
                else if (it == RequestModel.LoaderState.loaded) {
                    onLoadedNotify?.invoke()
                    listAdapter?.removeEmptyView()
                    // Replaces the adapter's contents with the model's full mutableData rather
                    // than adding only new items.
                    listAdapter?.setList(mutableData)
                }
                else if (it == RequestModel.LoaderState.empty) {
                    onLoadedNotify?.invoke()
                    showDataSetEmptyView()
                }
                else if (it == RequestModel.LoaderState.error) {
                    onLoadedNotify?.invoke()
                    showNetworkErrorView()
                }
            }.recycle(disposableBag)

            // Loads only when the model holds no data, so a model that already has items is shown
            // without a new request.
            if (mutableData.isEmpty()) {
                loading()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        listAdapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes the loader-state subscription that recycle added to this bag, then the model's
        // own bag.
        cleanDisposableBag()
        listModel?.cleanDisposableBag()
    }

    private fun showDataSetEmptyView() {
        // Results can arrive after the fragment is detached, and layoutInflater and resources need
        // it to be attached.
        if (isAdded) {
            listAdapter?.apply {
                val emptyViews = ComListEmptyViewBinding.inflate(layoutInflater)
                emptyViews.apply {
                    imgSketch.setDismiss(true)
                    btnCheck.setDismiss(true)
                    txtDesc.text = resources.getString(R.string.text_data_empty)
                }
                setEmptyView(emptyViews.root)
            }
        }
    }

    private fun showNetworkErrorView() {
        if (isAdded) {
            listAdapter?.apply {
                // Uses the same layout as the empty view, with the image and button filled in for
                // the network case.
                val emptyViews = ComListEmptyViewBinding.inflate(layoutInflater)
                emptyViews.apply {
                    imgSketch.setImageResource(R.mipmap.no_wifi)
                    txtDesc.text = resources.getString(R.string.text_no_network)
                    btnCheck.text = resources.getString(R.string.text_check_network_set)
                    btnCheck.setOnClickListener {
                        // Opens the system airplane-mode settings screen.
                        requireActivity().startActivity(Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS))
                    }
                }
                setEmptyView(emptyViews.root)
            }
        }
    }
}
