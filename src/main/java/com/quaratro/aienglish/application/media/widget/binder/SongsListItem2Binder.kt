/*
 * Renders song entries as list rows showing a title and a cover, plus gem, like and score figures
 * when the player mode calls for them. The visibility of those figures is set only in
 * onCreateViewBinding, from listModel.playerMode, when each row is created; convert never changes
 * it. convert fills the texts, the thumbnail and the click handler on every bind. Tapping a row
 * sends a play event for that song through the same list model.
 */
package com.quaratro.aienglish.application.media.widget.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.squareup.picasso.Picasso
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.data.stateful.StatefulSong
import com.quaratro.aienglish.application.media.models.MediaPlayListModel
import com.quaratro.aienglish.application.media.models.MediaScenesModel
import com.quaratro.aienglish.application.media.models.PlaySongsListModel
import com.quaratro.aienglish.databinding.MediaSongListItem2Binding
import com.quaratro.aienglish.utils.extension.dpToPx
import com.quaratro.aienglish.utils.extension.setDismiss
import com.quaratro.aienglish.widgets.round.ZPRoundDrawable

class SongsListItem2Binder(
    private val listModel: PlaySongsListModel
) : QuickViewBindingItemBinder<StatefulSong, MediaSongListItem2Binding>() {
    override fun convert(holder: BinderVBHolder<MediaSongListItem2Binding>, data: StatefulSong) {
        holder.viewBinding.apply {
            // 显示基本内容
            txtTitle.text = data.resource.name
            // When the song has a user work, the gem and like counts come from its usage info, and
            // the score is converted to an integer and formatted into text_score. Without a work,
            // all three show 0.
            data.userWork?.run {
                btnGem.text = usageInfo.rewardTotal.toString()
                btnLikes.text = usageInfo.upTimes.toString()
                txtScore.text = root.resources.getString(R.string.text_score, score.toInt())
            }?: run {
                btnGem.text = "0"
                btnLikes.text = "0"
                txtScore.text = root.resources.getString(R.string.text_score, 0)
            }
            // 显示缩略图
            Picasso.get().load(data.resource.coverImg).into(imgThumb)
            // 播放歌曲
            root.setOnClickListener {
                listModel.nextEvent(
                    MediaPlayListModel.Event.play.with(data)
                )
            }
        }
    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): MediaSongListItem2Binding {
        return MediaSongListItem2Binding.inflate(layoutInflater).apply {
            // In ORIGINAL mode the stats are dismissed. COVER and RANKING restore them. Any other
            // mode leaves the inflated layout's defaults as they are.
            when (listModel.playerMode) {
                MediaScenesModel.PlayerMode.ORIGINAL -> {
                    btnGem.setDismiss(true)
                    btnLikes.setDismiss(true)
                    txtScore.setDismiss(true)
                }
                MediaScenesModel.PlayerMode.COVER, MediaScenesModel.PlayerMode.RANKING -> {
                    btnGem.setDismiss(false)
                    btnLikes.setDismiss(false)
                    txtScore.setDismiss(false)
                }
                else -> {}
            }
            // A radius of 0 gives a square-cornered pressable white background.
            root.background = ZPRoundDrawable(
                AppCompatResources.getColorStateList(context, R.color.state_white_press)
                , 0f
            )
            // The height wraps the content. Only a 10dp bottom margin separates the rows.
            root.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT

            ).apply {
                bottomMargin = parent.dpToPx(10f)
            }
        }
    }

}
