/*
 * Supplies a load-more footer for list adapters built on BaseLoadMoreView, tinted light or dark.
 * getRootView inflates the binding, applies one style color to the progress indicator and all four
 * status texts, and returns the root. The four state getters then hand back child views of that
 * same binding. Since views is lateinit, those getters throw if called before getRootView.
 */
package com.quaratro.aienglish.components

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaratro.aienglish.R
import com.quaratro.aienglish.databinding.ComListLoadMoreViewBinding

class ZPLoadMoreView(
    val style: Style = Style.Light
) : BaseLoadMoreView() {

    /**
     * Replaced on each getRootView call, so the state getters read whichever binding was inflated
     * last, not one tied to the holder they receive.
     */
    private lateinit var views: ComListLoadMoreViewBinding

    override fun getRootView(parent: ViewGroup): FrameLayout {
        views = ComListLoadMoreViewBinding.inflate(LayoutInflater.from(parent.context))
        val color = when (style) {
            Style.Light -> parent.resources.getColor(R.color.white_7)
            Style.Dark -> parent.resources.getColor(R.color.text_dark_99)
        }
        views.loadingProgress.indeterminateTintList = ColorStateList.valueOf(color)
        views.txtNoMore.setTextColor(color)
        views.txtLoading.setTextColor(color)
        views.txtLoadFail.setTextColor(color)
        views.txtClickLoad.setTextColor(color)
        // Full width, with height sized to the footer content.
        return views.root.apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun getLoadingView(holder: BaseViewHolder): LinearLayout {
        return views.loadMoreLoadingView
    }

    override fun getLoadComplete(holder: BaseViewHolder): FrameLayout {
        return views.loadMoreLoadCompleteView
    }

    override fun getLoadEndView(holder: BaseViewHolder): FrameLayout {
        return views.loadMoreLoadEndView
    }

    override fun getLoadFailView(holder: BaseViewHolder): FrameLayout {
        return views.loadMoreLoadFailView
    }

    enum class Style {
        Light, Dark
    }
}
