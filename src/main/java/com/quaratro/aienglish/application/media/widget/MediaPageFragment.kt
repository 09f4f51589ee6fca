/*
 * Builds a tabbed page whose subclasses supply the pages and tab titles. onCreateView inflates the
 * binding with an inflater that builds TabLayout tags with the small white tab theme.
 * onViewCreated then wires the pager, which relies on the lateinit views having been set first.
 * The pager takes its adapter from generatePagerAdapter, and TabLayoutMediator names each tab
 * through getTabTitle. A stats subject can be attached beforehand for subclasses to read.
 */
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
import com.quaratro.aienglish.application.data.stateful.StatefulMedia
import com.quaratro.aienglish.components.fragment.ZPFragment
import com.quaratro.aienglish.databinding.MediaPageFragmentBinding
import com.quaratro.aienglish.utils.extension.getRecyclerView
import com.quaratro.aienglish.utils.extension.setDismiss
import com.quaratro.aienglish.utils.extension.zpFactory

import io.reactivex.rxjava3.subjects.Subject

abstract class MediaPageFragment : ZPFragment() {
    protected var statSubject: Subject<StatefulMedia.Stat>? = null
        private set
    /**
     * Returns this so the call can be chained after construction; a later call replaces the
     * earlier subject.
     */
    fun addStatSubject(observer: Subject<StatefulMedia.Stat>): MediaPageFragment {
        this.statSubject = observer
        return this
    }
    protected lateinit var views: MediaPageFragmentBinding
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        // Without an attached activity no view is built and an IllegalStateException is thrown.
        activity?.let {
            // Tab bars in this page are inflated with the small white tab theme
            val factory: LayoutInflater = inflater.cloneInContext(requireContext()).zpFactory { _, name, context, attrs ->
                when(name) {
                    TabLayout::class.qualifiedName -> {
                        TabLayout(ContextThemeWrapper(context, R.style.ZPTab_Theme_White_Small), attrs)
                    }

                    else -> null
                }
            }
            views = MediaPageFragmentBinding.inflate(factory)
            return views.root
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    abstract fun generatePagerAdapter(): FragmentStateAdapter

    abstract fun getTabTitle(position: Int): String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        views.pager.splitLine.setDismiss(true)
        views.pager.tabContainer.let {
            // Swiping is turned off, so pages change only by selecting tabs.
            it.isUserInputEnabled = false
            val adapter = generatePagerAdapter()
            // The tab bar is passed true only when there is exactly one page, for example an
            // adapter whose itemCount is 1.
            views.pager.tabBar.setDismiss(adapter.itemCount == 1)
            it.adapter = adapter
            it.getRecyclerView().overScrollMode = View.OVER_SCROLL_NEVER
            // The adapter is set first because attach fails on a ViewPager2 that has no adapter.
            TabLayoutMediator(views.pager.tabBar, it) { tab, position ->
                tab.text = getTabTitle(position)
            }.attach()
        }
    }
}
