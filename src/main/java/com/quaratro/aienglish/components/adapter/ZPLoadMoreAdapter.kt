/*
 * Combines a binder-based list adapter with load-more support and keeps the load-more view style
 * chosen by callers, Dark by default.
 */
package com.quaratro.aienglish.components.adapter

import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.quaratro.aienglish.components.ZPLoadMoreView

class ZPLoadMoreAdapter(
    val loadMoreStyle: ZPLoadMoreView.Style =  ZPLoadMoreView.Style.Dark,
    list: MutableList<Any>? = null
) : BaseBinderAdapter(list), LoadMoreModule {
}
