/*
 * Renders one ranked media entry as a list row whose right-hand area depends on the ranking tab
 * the binder was built for. onCreateViewBinding inflates each row once, with a rounded pressable
 * background and a fixed size and margins. convert then fills the shared parts (name, record time,
 * avatar, and either the rank or a "me" label) and then the tab-specific parts, every time a row
 * is bound. Tapping a row sends a play event for that entry to the list model passed in. Both
 * constructor values are fixed, so one binder instance serves a single tab.
 */
package com.quaratro.aienglish.application.media.widget.binder

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.squareup.picasso.Picasso
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.stateful.StatefulMedia
import com.quaratro.aienglish.application.media.models.MediaPlayListModel
import com.quaratro.aienglish.application.media.widget.MediaRankingFragment
import com.quaratro.aienglish.databinding.MediaRankingItemBinding
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.extension.dpToPx
import com.quaratro.aienglish.utils.extension.setDismiss
import com.quaratro.aienglish.widgets.round.ZPRoundDrawable

class RankingListItemBinder(
    private val listModel: MediaPlayListModel<out StatefulMedia<*>>,
    private val tabItem: MediaRankingFragment.TabItem,
) : QuickViewBindingItemBinder<StatefulMedia<*>, MediaRankingItemBinding>() {

    /**
     * Rows are recycled, so each property styled in one branch below is also set in the other
     * branch; otherwise a reused row could keep another entry's styling.
     */
    override fun convert(holder: BinderVBHolder<MediaRankingItemBinding>, data: StatefulMedia<*>) {
        holder.viewBinding.apply {
            // ------------------------
            // 公共信息
            // ------------------------
            txtName.text = data.userWork?.userInfoSimple?.name ?: ""
            txtIntro.text = data.userWork?.recordTime ?: ""
            // 显示头像
            Picasso.get().load(data.userWork?.userInfoSimple?.avatar?.takeIf { it.isNotBlank() }).into(imgAvatar)
            // An entry counts as the viewer's own when its work's user equals the logged-in user
            // id. The root's activated state drives the state-aware background.
            if (data.userWork?.user == MyApplication.loginUser.userId) {
                root.isActivated = true
                txtName.setTextColor(context.resources.getColor(R.color.colorActivated))
                // 我自己
                txtOrder.apply {
                    text = context.getString(R.string.text_me)
                    textSize = 12f
                    typeface = Typeface.DEFAULT
                    setTextColor(context.resources.getColor(R.color.colorActivated))
                }
            } else {
                root.isActivated = false
                txtName.setTextColor(context.resources.getColor(R.color.text_dark_33))
                // 第几名
                txtOrder.apply {
                    // The rank comes from the entry's position in the adapter, so it depends on
                    // the list order. For example, the item at position 2 shows "3".
                    text = (adapter.getItemPosition(data) + 1).toString()
                    textSize = 18f
                    typeface = Typeface.DEFAULT_BOLD
                    setTextColor(context.resources.getColor(R.color.text_dark_33))
                }
            }
            // ------------------------
            // 个体信息
            // ------------------------
            when (tabItem) {
                MediaRankingFragment.TabItem.TopScore -> {
                    // A missing work or score is graded as 0. The grade supplies both the
                    // displayed score value and its text color.
                    val grade = ZPConstants.EvalGrade.eval(data.userWork?.score?.toInt() ?: 0)
                    btnRight.setDismiss(true)
                    txtRight.apply {
                        text = String.format(context.getString(R.string.text_score), grade.score)
                        textSize = 18f
                        setTypeface(ResourcesCompat.getFont(context, R.font.round), Typeface.BOLD)
                        setTextColor(context.resources.getColor(grade.colorRes))
                    }
                }
                // Like and reward counts fall back to the text "0" when the stats are absent.
                MediaRankingFragment.TabItem.MostLikes -> {
                    btnRight.setImageResource(R.mipmap.btn_good_blue_small)
                    txtRight.text = data.userStat?.upTimes?.toString() ?: "0"
                }
                MediaRankingFragment.TabItem.MostRich -> {
                    btnRight.setImageResource(R.mipmap.got_gems_03)
                    txtRight.text = data.userStat?.rewardTotal?.toString() ?: "0"
                }
                // This tab puts the record time on the right. It also overwrites the intro line,
                // which held that same time, with the graded score in smaller text.
                MediaRankingFragment.TabItem.UpToDate -> {
                    val grade = ZPConstants.EvalGrade.eval(data.userWork?.score?.toInt() ?: 0)
                    btnRight.setDismiss(true)
                    txtRight.text = data.userWork?.recordTime ?: ""
                    txtIntro.apply {
                        text = String.format(context.getString(R.string.text_score), grade.score)
                        textSize = 13f
                        setTextColor(context.resources.getColor(grade.colorRes))
                    }
                }
            }
            // The listener is replaced on every bind, so it always plays the entry currently shown
            // in this row.
            root.setOnClickListener {
                listModel.nextEvent(MediaPlayListModel.Event.play.with(data))
            }
        }
    }

    /**
     * Inflating without a parent leaves the root with no layout params, so they are built here.
     * The row is 60dp tall, with 15dp side margins and a 10dp gap below.
     */
    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): MediaRankingItemBinding {
        // 间距
        return MediaRankingItemBinding.inflate(layoutInflater).apply {
            root.background = ZPRoundDrawable(
                AppCompatResources.getColorStateList(context, R.color.state_white_press)
                , 12f
            )
            root.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, parent.dpToPx(60f)
            ).apply {
                marginEnd = parent.dpToPx(15f)
                marginStart = parent.dpToPx(15f)
                bottomMargin = parent.dpToPx(10f)
            }
        }
    }
}
