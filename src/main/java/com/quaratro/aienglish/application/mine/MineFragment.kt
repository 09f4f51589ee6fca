/*
 * Builds the "mine" tab as one vertical RecyclerView whose rows come from the mineItems list, in
 * which each entry is a Header, Gap or Normal style. The header row reuses a single
 * MineHeaderSectionBinding that onCreateView inflates and the login user subscription fills, while
 * Normal rows draw their title, icons and rounded corners from their MineItems entry.
 * initMineItems builds the list in onViewCreated and attaches Rx subscriptions that write
 * secondary text into individual items. The book and grade streams are combined to trigger full
 * adapter refreshes. All subscriptions go into disposableBag.
 */
package com.quaratro.aienglish.application.mine

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.mine.activity.BookSelectorActivity
import com.quaratro.aienglish.application.mine.activity.FeedbackActivity
import com.quaratro.aienglish.application.mine.activity.UserInfoEditorActivity
import com.quaratro.aienglish.components.activity.ZPPageActivity
import com.quaratro.aienglish.components.fragment.ZPFragment
import com.quaratro.aienglish.databinding.AppTabFragmentMineBinding
import com.quaratro.aienglish.databinding.MineHeaderSectionBinding
import com.quaratro.aienglish.databinding.MineListerItemBinding
import com.quaratro.aienglish.hybrid.ZPAppBrowserActivity
import com.quaratro.aienglish.server.thrift.BookCover
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.extension.dpToPx
import com.quaratro.aienglish.utils.extension.forUI
import com.quaratro.aienglish.utils.extension.onSuccess
import com.quaratro.aienglish.utils.extension.recycle
import com.quaratro.aienglish.utils.extension.setDismiss
import com.quaratro.aienglish.widgets.layout.ZPRoundContainer

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

class MineFragment : ZPFragment() {
    private lateinit var views: AppTabFragmentMineBinding
    /**
     * The adapter's Header holder takes this binding's root as its itemView, so the header view is
     * inflated once, here, and not per holder.
     */
    private lateinit var headerViews: MineHeaderSectionBinding

    /**
     * The order of this list is the row order, and Gap entries split Normal rows into groups; the
     * corner and divider logic in onBindViewHolder reads the neighbours of each row.
     */
    private lateinit var mineItems: List<MineItems>

    /**
     * Internal rather than private so click actions in this package, such as ServerPortToggle, can
     * call notifyDataSetChanged.
     */
    internal val mineAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // viewType is the Style.type value returned by getItemViewType, mapped back to a
            // Style.
            return when (MineItems.Style.from(viewType)) {
                MineItems.Style.Header -> ItemHeaderHolder(headerViews.root).apply {
                    // Height is 171dp plus the status bar height; for example, if dpToPx(171f)
                    // gives 342 and the bar is 48px tall, the row is 390px.
                    this.itemView.layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        parent.dpToPx(171f) + MyApplication.instance.statusBarHeight
                    )
                }
                // Gap rows are bare Views 20dp tall; their background is set when they are bound.
                MineItems.Style.Gap -> ItemGapHolder(View(parent.context)).apply {
                    this.itemView.layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        this.itemView.dpToPx(20f)
                    )
                }
                // The holder keeps the binding so onBindViewHolder can reach the row's child views
                // without looking them up.
                MineItems.Style.Normal -> MineListerItemBinding.inflate(layoutInflater)
                    .let {
                        ItemNormalHolder(
                            it.root,
                            it
                        )
                    }
                    .apply {
                        this.itemView.layoutParams = RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            this.itemView.dpToPx(67f)
                        )
                    }
            }
        }

        // Header rows bind nothing here because their content comes from the loginUserOB
        // subscription in onViewCreated.
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val items = mineItems[position]
            when (items.style) {
                MineItems.Style.Header -> {
                }
                MineItems.Style.Gap -> {
                    holder.itemView.setBackgroundColor(Color.parseColor("#FAFAFA"))
                }
                MineItems.Style.Normal -> {
                    // The cast relies on onCreateViewHolder having built an ItemNormalHolder for
                    // every Normal view type.
                    holder as ItemNormalHolder
                    val container = holder.itemView as ZPRoundContainer
                    holder.views.txtPrimary.text = items.title
                    holder.views.txtSecondary.text = items.secondary
                    // The listener is replaced on every bind and captures the current item, so a
                    // recycled holder never fires an earlier row's action; a null onItemClick
                    // makes the click do nothing.
                    holder.views.content.setOnClickListener { items.onItemClick?.invoke(items) }
                    holder.views.imgIcon.run {
                        // Each icon is either shown with its resource or hidden and cleared, so a
                        // recycled row never keeps the previous row's image.
                        if (items.iconRes != null) {
                            setDismiss(false)
                            setImageResource(items.iconRes!!)
                        } else {
                            setDismiss(true)
                            setImageDrawable(null)
                        }
                    }
                    holder.views.imgSecondary.run {
                        if (items.secondaryIcon != null) {
                            setDismiss(false)
                            setImageResource(items.secondaryIcon ?: 0)
                        } else {
                            setDismiss(true)
                            setImageDrawable(null)
                        }
                    }

                    // Corner radii are stored in the order top-left, top-right, bottom-left,
                    // bottom-right, and they stay 0 for rows inside a group.
                    val cornerSize = floatArrayOf(0f, 0f, 0f, 0f)
                    val corner = container.dpToPx(12f).toFloat()
                    // The top is rounded when the previous row is a Gap; for example, the textbook
                    // row at index 4 follows the Gap at index 3.
                    if (position > 0 && mineItems[position - 1].style == MineItems.Style.Gap) {
                        cornerSize[0] = corner // Top Left
                        cornerSize[1] = corner // Top right
                    }
                    // The bottom is rounded for the last row or when a Gap follows, and the
                    // short-circuit stops position + 1 from being read past the end. The textbook
                    // row at index 4 keeps a square bottom, while the grade row at index 5 is
                    // rounded because index 6 is a Gap.
                    if (position == mineItems.lastIndex || mineItems[position + 1].style == MineItems.Style.Gap) {
                        cornerSize[2] = corner // Bottom Left
                        cornerSize[3] = corner // Bottom Right
                    }
                    holder.views.rightArrow.setDismiss(!items.arrow)
                    // The divider line is hidden only when the bottom is rounded, so it appears
                    // between rows of the same group, for example between the textbook and grade
                    // rows.
                    holder.views.gapLine.setDismiss(cornerSize[2] != 0f)

                    (holder.itemView as ZPRoundContainer).setCornerRadius(
                        cornerSize[0],
                        cornerSize[1],
                        cornerSize[2],
                        cornerSize[3]
                    )
                }
            }
        }

        override fun getItemCount(): Int {
            return mineItems.size
        }

        override fun getItemViewType(position: Int): Int {
            return mineItems[position].style.type
        }
    }

    class ItemHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class ItemGapHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class ItemNormalHolder(itemView: View, val views: MineListerItemBinding) :
        RecyclerView.ViewHolder(itemView)

    /**
     * The return type is RecyclerView because the binding's root is the list itself. The method
     * throws when no activity is attached.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): RecyclerView {
        if (activity == null) {
            throw IllegalStateException("Activity cannot be null")
        }

        /**
         * The binding is stored in the views field. Light status bar text is applied only when the
         * host is a ZPPageActivity.
         */
        val views = AppTabFragmentMineBinding.inflate(inflater).apply {
            this@MineFragment.views = this
            (activity as? ZPPageActivity)?.setStatusBarLightText()
        }

        views.mineLister.apply {
            adapter = mineAdapter
            layoutManager = LinearLayoutManager(this@MineFragment.context)
            descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        }

        /**
         * The header must be inflated before the adapter creates its Header holder. Its avatar
         * button opens UserInfoEditorActivity.
         */
        headerViews = MineHeaderSectionBinding.inflate(layoutInflater).apply {
            btnAvatarEditor.setOnClickListener {
                startActivity(Intent(context, UserInfoEditorActivity::class.java))
            }
        }

        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list is built before the subscriptions below, because their refreshes call into the
        // adapter, which reads mineItems.
        initMineItems()

        // combineLatest emits once both streams have a value and again on each later change to
        // either one. The pair it builds is unused; each emission only redraws the list so the
        // book and grade rows show the text their own subscriptions set.
        Observable.combineLatest(
            MyApplication.instance.learnBookOB,
            MyApplication.instance.learnGradeOB,
            BiFunction { cover: BookCover, grade ->
                return@BiFunction cover to grade
            }
        )
            .onSuccess({ mineAdapter.notifyDataSetChanged() })
            .recycle(disposableBag)

        MyApplication.instance.loginUserOB
            .forUI()
            .onSuccess({
                headerViews.run {
                    // takeIf turns a blank avatar string into null before it is handed to Picasso.
                    // The VIP views are hidden on every user update.
                    Picasso.get().load(it.profile.avatar?.takeIf { it.isNotBlank() }).into(imgAvatar)
                    txtName.text = it.profile.name
                    txtVipExpire.setDismiss(true)
                    imgVip.setDismiss(true)
                }
            })
            .recycle(disposableBag)
    }

    override fun onResume() {
        // The light status bar text is reapplied each time the tab resumes, not only when the view
        // is created.
        super.onResume()
        (activity as? ZPPageActivity)?.setStatusBarLightText()
    }

    /**
     * Header and Gap entries need a title string, but binding never displays it for those styles.
     * The gem, textbook and grade items subscribe to streams that change their secondary text in
     * place.
     */
    private fun initMineItems() {
        mineItems = mutableListOf(
            MineItems(resources.getString(R.string.placeholder)).setStyle(MineItems.Style.Header),
            MineItems(resources.getString(R.string.split)).setStyle(MineItems.Style.Gap),

            resources.run {
                val gemBalanceItems = MineItems(
                    title = getString(R.string.mine_gem_balance),
                    iconRes = R.mipmap.icon_gem_balance
                )
                // This only changes the item; no adapter notification is made here, so the new
                // value appears at the item's next bind.
                MyApplication.instance.loginUserOB
                    .onSuccess({
                        gemBalanceItems.setSecondary(it.profile.diamondNum.toString())
                            .setSecondaryIcon(R.mipmap.icon_gem)
                    })
                    .recycle(disposableBag)
                gemBalanceItems
            },

            MineItems(resources.getString(R.string.split)).setStyle(MineItems.Style.Gap),

            MineItems(
                title = resources.getString(R.string.mine_switch_textbook),
                iconRes = R.mipmap.icon_mine_textbook
            ).setOnItemClick {
                // One selector activity serves both rows, and the mode is passed as the ordinal of
                // a BookSelectorActivity.Mode value, here Book.
                val intent = Intent(requireContext(), BookSelectorActivity::class.java)
                intent.putExtra(
                    ZPConstants.IntentKey.KEY_BOOK_SELECTOR_MODE.name,
                    BookSelectorActivity.Mode.Book.ordinal
                )
                startActivity(intent)
            }.apply {
                MyApplication.instance.learnBookOB
                    .onSuccess({
                        setSecondary(it.bookName)
                    })
                    .recycle(disposableBag)
            },

            MineItems(
                title = resources.getString(R.string.mine_switch_grade),
                iconRes = R.mipmap.icon_mine_grade
            ).setOnItemClick {
                val intent = Intent(requireContext(), BookSelectorActivity::class.java)
                intent.putExtra(
                    ZPConstants.IntentKey.KEY_BOOK_SELECTOR_MODE.name,
                    BookSelectorActivity.Mode.Grade.ordinal
                )
                startActivity(intent)
            }.apply {
                MyApplication.instance.learnGradeOB
                    .onSuccess({ pair ->
                        setSecondary("${pair.first.title} ${pair.second.title}")
                    })
                    .recycle(disposableBag)
            },

            MineItems(resources.getString(R.string.split)).setStyle(MineItems.Style.Gap),

            MineItems(
                title = resources.getString(R.string.mine_disclaimer),
                iconRes = R.mipmap.icon_mine_disclaimer
            ).setOnItemClick {
                // Opens the in-app browser with the disclaimer page address and the row's title as
                // the page title.
                val intent = Intent(requireContext(), ZPAppBrowserActivity::class.java)
                intent.putExtra(
                    ZPConstants.IntentKey.KEY_BROWSER_URL.name,
                    "http://appdoc.example/docs/disclaimer.html"
                )
                intent.putExtra(
                    ZPConstants.IntentKey.KEY_BROWSER_TITLE.name,
                    getString(R.string.mine_disclaimer)
                )
                startActivity(intent)
            },

            MineItems(resources.getString(R.string.split)).setStyle(MineItems.Style.Gap),

            MineItems(
                title = resources.getString(R.string.mine_feedback),
                iconRes = R.mipmap.icon_mine_feedback
            ).setOnItemClick {
                startActivity(Intent(requireContext(), FeedbackActivity::class.java))
            },

            MineItems(resources.getString(R.string.split)).setStyle(MineItems.Style.Gap)
        )

        // The list was just replaced, so the whole adapter is refreshed.
        mineAdapter.notifyDataSetChanged()
    }
}
