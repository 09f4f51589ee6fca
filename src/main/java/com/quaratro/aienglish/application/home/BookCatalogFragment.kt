/*
 * A full-screen popup that lists a book's units as a row of tab buttons above a pager, where each
 * page is a UnitPartsPage built from that unit's parts. showCatalog sets bookContents and
 * selectedPart before popup, and onViewCreated builds both adapters, runs bindData and then
 * subscribe. The tabs and the pager share selectedUnit, and since swiping is disabled, only a tab
 * click moves the pager. When learnBookOB emits a different book, its menu is fetched over thrift,
 * bookContents is replaced and both adapters and bindData refresh from it.
 */
package com.quaratro.aienglish.application.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.home.LearnBookContents
import com.quaratro.aienglish.application.data.home.LearnPart
import com.quaratro.aienglish.application.data.resp.RespThriftError
import com.quaratro.aienglish.application.data.resp.toBookContent
import com.quaratro.aienglish.application.home.widget.UnitPartsPage
import com.quaratro.aienglish.components.activity.ZPPageActivity
import com.quaratro.aienglish.components.popup.common.PopupFullscreen
import com.quaratro.aienglish.databinding.ActivityLessonSelectorBinding
import com.quaratro.aienglish.server.thrift.BookMenuReq
import com.quaratro.aienglish.utils.ZPServerThrift
import com.quaratro.aienglish.utils.extension.delayDo
import com.quaratro.aienglish.utils.extension.dpToPx
import com.quaratro.aienglish.utils.extension.getRecyclerView
import com.quaratro.aienglish.utils.extension.recycle
import com.quaratro.aienglish.widgets.layout.HorizontalLinearLayoutManager
import com.quaratro.aienglish.widgets.round.ZPRoundButton

import androidx.appcompat.content.res.AppCompatResources

class BookCatalogFragment : PopupFullscreen() {
    override val animRes = R.style.ZPPopupDialogSlideAnimation_Right
    lateinit var unitTabsAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    lateinit var unitsPagerAdapter: FragmentStateAdapter
    lateinit var views: ActivityLessonSelectorBinding
    lateinit var bookContents: LearnBookContents
    var selectedUnit: Int = 0
    private lateinit var selectedPart: LearnPart
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) =
        activity?.run {
            // views is assigned inside this apply so that onViewCreated and the adapters can reach
            // the inflated layout; a missing activity throws instead of returning null.
            ActivityLessonSelectorBinding.inflate(this@BookCatalogFragment.layoutInflater).apply {
                // Push the back button and unit tabs below the status bar
                container?.setOnApplyWindowInsetsListener { v, i ->
                    (btnBack.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                        i.systemWindowInsetTop + dpToPx(v, 20f)
                    (unitTabs.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                        i.systemWindowInsetTop + dpToPx(v, 20f)
                    // The insets are returned unconsumed, so other listeners still receive them.
                    i
                }
                btnBack.setOnClickListener {
                    dismissAllowingStateLoss()
                }
                views = this
            }.root
        } ?: throw IllegalStateException("Activity cannot be null")


    /**
     * Must run before the view is created, because onViewCreated and bindData read these lateinit
     * fields and would throw if they were unset.
     */
    fun showCatalog(manager: FragmentManager, catalog: LearnBookContents) {
        bookContents = catalog
        selectedPart = MyApplication.learnPart
        popup(manager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        views.unitPager.apply {
            // Paging is driven only by tab clicks and bindData, never by swipes.
            isUserInputEnabled = false
            isSaveEnabled = false
            isSaveFromParentEnabled = false
            unitsPagerAdapter = generateUnitsPagerAdapter()
            adapter = unitsPagerAdapter
            getRecyclerView().overScrollMode = View.OVER_SCROLL_NEVER
            // Applied after layout through post, keeping up to three pages on each side of the
            // current one alive.
            post { offscreenPageLimit = 3 }
        }
        views.unitTabs.apply {
            isSaveEnabled = false
            isSaveFromParentEnabled = false
            unitTabsAdapter = generateUnitTabsAdapter()
            adapter = unitTabsAdapter
            layoutManager = HorizontalLinearLayoutManager(requireContext())
            overScrollMode = View.OVER_SCROLL_NEVER
        }
        bindData()
        subscribe()
    }

    override fun onStart() {
        super.onStart()
        activity?.let {
            (it as? ZPPageActivity)?.setStatusBarLightText()
        }
    }

    /**
     * Undoes the light status bar text set in onStart when the popup leaves its activity.
     */
    override fun onDetach() {
        super.onDetach()
        activity?.let {
            (it as? ZPPageActivity)?.setStatusBarDarkText()
        }
    }

    private fun subscribe() = MyApplication.instance.learnBookOB
        .filter {
            // Emissions for the book already shown are skipped, so selecting the same book again
            // triggers no fetch.
            it.bookId != selectedPart.bookId
        }
        .subscribe { cover ->
            ZPServerThrift.DEFAULT.startToMain { client ->
                val res = client.getBookMenu(
                    BookMenuReq().setBookId(cover.bookId).setHead(MyApplication.reqHead)
                )
                // If this check or the call throws, the empty error callback below swallows it and
                // the current catalog stays on screen.
                RespThriftError.check(res.resCode)
                res.toBookContent
            }.subscribe({
                bookContents = it
                // Both adapters are told about the new unit list before bindData moves the
                // selection, so their counts match the new contents.
                unitTabsAdapter.notifyDataSetChanged()
                unitsPagerAdapter.notifyDataSetChanged()
                bindData()
            }, {})
                .recycle(disposableBag)
        }.recycle(disposableBag)

    /**
     * Does nothing when the book has no units. Otherwise selectedPart is resolved against the
     * contents and selectedUnit becomes the index of its unit; a unitId not found gives -1,
     * clamped to 0, so the first unit is shown.
     */
    fun bindData() = bookContents.also { bookContents ->
        if (bookContents.units.isNotEmpty()) {
            selectedPart = bookContents.findElseLast(selectedPart)
            selectedUnit = bookContents.units.indexOfFirst {
                it.unitId == this.selectedPart.unitId
            }.coerceAtLeast(0)
            views.unitTabs.scrollToPosition(selectedUnit)
            views.unitPager.setCurrentItem(selectedUnit, false)
            views.unitPager.delayDo(100){
                // After 100 ms every tab and page is rebound with a payload, so the tabs pick up
                // their new activated state.
                unitTabsAdapter.notifyItemRangeChanged(0, bookContents.units.size, Any())
                unitsPagerAdapter.notifyItemRangeChanged(0, bookContents.units.size, Any())
            }
        }
    }

    private fun generateUnitTabsAdapter() =
        object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ZPRoundButton(parent.context)) {
                    private val group = parent
                }.apply {
                    (itemView as ZPRoundButton).apply {
                        layoutParams = RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            dpToPx(parent, 38f))
                            .apply { marginEnd= dpToPx(parent, 10f)}
                        minWidth = dpToPx(parent, 40f)
                        setPadding(dpToPx(parent, 10f),0,dpToPx(parent, 10f),0)
                        // The tab colours come from a colour state list, so the look follows the
                        // button's state set in onBindViewHolder.
                        setStateColors(
                            AppCompatResources.getColorStateList(parent.context, R.color.state_btn_units_tab),
                            dpToPx(parent, 19)
                        )
                       textSize = 16f
                        setTextColor(resources.getColor(R.color.colorPrimary))
                    }
                }



            override fun getItemCount() = bookContents.units.size


            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val button = holder.itemView as ZPRoundButton
                button.text = bookContents.units[position].unitTitle
                // Only the tab at selectedUnit is activated, which marks it as the current unit.
                button.isActivated = position == selectedUnit

                button.setOnClickListener {
                    // A click on the tab that is already active does nothing.
                    if(!button.isActivated){
                        selectedUnit = position
                        views.unitTabs.smoothScrollToPosition(position)
                        // After the delay, all tabs are rebound to move the activated mark, then
                        // the pager scrolls to the chosen unit.
                        button.delayDo(100) {
                            notifyItemRangeChanged(0, itemCount, Any())
                            views.unitPager.setCurrentItem(position)
                        }
                    }
                }
            }
        }

    private fun generateUnitsPagerAdapter() = object : FragmentStateAdapter(this) {
        override fun getItemCount() = bookContents.units.size

        // Item ids come from each unit's hashCode, and containsItem uses the same rule, so after
        // notifyDataSetChanged the adapter can tell which page fragments still belong to the list.
        override fun getItemId(position: Int) = bookContents.units[position].hashCode().toLong()

        override fun containsItem(itemId: Long) =
            bookContents.units.any { it.hashCode().toLong() == itemId }

        override fun createFragment(position: Int): UnitPartsPage {
            // Each page receives the selectedPart held when it is created, together with that
            // unit's parts.
            return UnitPartsPage(selectedPart, bookContents.units[position].parts)
        }
    }
}
