/*
 * Base screen for a titled, tabbed pager of data lists: onCreate inflates the layout, wires the
 * back button and the title bar insets, and fills the pager from the adapter a subclass builds.
 * Tab titles come from getTabTitle through TabLayoutMediator, and setTitleTheme recolours the
 * title and tab indicator once the views exist.
 */
package com.quaratro.aienglish.application.media.activity

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quaratro.aienglish.R
import com.quaratro.aienglish.components.activity.ZPPageActivity
import com.quaratro.aienglish.databinding.ActivityMediaDataListBinding
import com.quaratro.aienglish.utils.extension.dpToPx
import com.quaratro.aienglish.utils.extension.getRecyclerView
import com.quaratro.aienglish.utils.extension.setDismiss
import com.quaratro.aienglish.utils.extension.zpFactory

abstract class BaseDataListActivity : ZPPageActivity() {

    protected lateinit var views: ActivityMediaDataListBinding

    protected lateinit var adapter: FragmentStateAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cloned inflater's factory builds each TabLayout with a themed wrapper context;
        // returning null leaves every other view to normal inflation.
        val views = ActivityMediaDataListBinding.inflate(layoutInflater.cloneInContext(this).zpFactory { _, name, context, attrs ->
            if (name == TabLayout::class.qualifiedName) {
                TabLayout(ContextThemeWrapper(context, R.style.ZPTab_Theme_Wrap), attrs)
            } else null
        })
        setContentView(views.root)
        this.views = views
        // Places the back button below the status bar: its top margin becomes the inset height
        // plus 10 dp converted to pixels.
        views.titleBar.root.setOnApplyWindowInsetsListener { v, insets ->
            (views.titleBar.btnBack.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                insets.systemWindowInsetTop + v.dpToPx(10f)
            insets
        }
        views.titleBar.btnBack.setOnClickListener {
            finish()
        }
        views.pager.splitLine.setDismiss(true)
        views.pager.tabContainer.apply {
            // Stops the pager saving and restoring its own state when the activity is recreated.
            isSaveEnabled = false
            adapter = generatePagerAdapter().also {
                // One page hides the tab bar, and the offscreen limit keeps every page alive;
                // ViewPager2 rejects a limit of zero, so at least one page is needed.
                views.pager.tabBar.setDismiss(it.itemCount == 1)
                offscreenPageLimit = it.itemCount
            }
            getRecyclerView().overScrollMode = View.OVER_SCROLL_NEVER
        }
        // attach needs the pager's adapter to be set already, which is why it runs last.
        TabLayoutMediator(views.pager.tabBar, views.pager.tabContainer) { tab, position ->
            tab.text = getTabTitle(position)
        }.attach()
    }

    /**
     * Reads views, so call it only after onCreate has run.
     */
    protected fun setTitleTheme(title: String, color: Int){
        views.titleBar.txtTitle.text = title
        views.titleBar.root.setBackgroundColor(color)
        views.pager.tabBar.setSelectedTabIndicatorColor(color)
    }

    abstract fun getTabTitle(position: Int): String

    abstract fun generatePagerAdapter(): FragmentStateAdapter

    override fun onResume() {
        super.onResume()
        // Subclasses may set this adapter; the refresh runs only once it is initialized.
        if (::adapter.isInitialized) {
            adapter.notifyDataSetChanged()
        }
    }
}
