/*
 * Provides a base fragment that shows a tab bar above a ViewPager2 whose pages come from a
 * subclass's adapter. onCreateView inflates the container layout through a cloned inflater whose
 * factory builds each TabLayout with the theme from tabThemeResId. onViewCreated then installs the
 * adapter, hides the bar for a single page and links tabs to pages with TabLayoutMediator, titling
 * each tab through getTabTitle. The lateinit views is set in onCreateView and tabAdapter in
 * onViewCreated, so neither may be read earlier.
 */
package com.quaratro.aienglish.components.fragment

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
import com.quaratro.aienglish.databinding.ComTabContainerBinding
import com.quaratro.aienglish.utils.extension.getRecyclerView
import com.quaratro.aienglish.utils.extension.setDismiss
import com.quaratro.aienglish.utils.extension.zpFactory

abstract class ZPTabListFragment : ZPFragment() {

    /**
     * Subclasses override this to restyle the tabs; it is read only when the TabLayout is
     * inflated.
     */
    protected open val tabThemeResId : Int = R.style.ZPTab_Theme_Default
    protected lateinit var views: ComTabContainerBinding
    protected lateinit var tabAdapter: FragmentStateAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout{
        // Throws if the fragment is not attached to an activity.
        activity?:throw IllegalStateException("Activity cannot be null")
        // TabLayout instances are created with the themed context so the tab style applies
        val clonedInflater =inflater.cloneInContext(requireContext()).zpFactory { parent, name, context, attrs ->
            if(name==TabLayout::class.qualifiedName){
                TabLayout(ContextThemeWrapper(context, tabThemeResId), attrs)
            }
            else{
                null
            }
        }
        return ComTabContainerBinding.inflate(clonedInflater).also { views=it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        views.splitLine.setDismiss(true)
        views.tabContainer.apply {
            // Swiping is off, so pages change only when a tab is tapped.
            isUserInputEnabled = false
        }
        // Hide the tab bar when there is only a single page
        views.tabContainer.adapter = generatePagerAdapter().also {
            tabAdapter=it
            // With one page the bar is dismissed; with two or more it stays visible.
            views.tabBar.setDismiss(it.itemCount ==1)
        }
        views.tabContainer
            .getRecyclerView().apply { this.overScrollMode = View.OVER_SCROLL_NEVER }
        // This must follow the adapter assignment, because the mediator needs an adapter on the
        // ViewPager2 when it attaches.
        TabLayoutMediator(views.tabBar,views.tabContainer){
            tab, position ->  tab.text =getTabTitle(position)
        }.attach()
    }

    abstract fun generatePagerAdapter(): FragmentStateAdapter
    /**
     * The mediator calls this once for each position from 0 up to the adapter's itemCount minus
     * one.
     */
    abstract fun getTabTitle(position:Int):String
}
