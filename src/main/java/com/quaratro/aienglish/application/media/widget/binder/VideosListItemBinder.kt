/*
 * Binds each StatefulVideo into a dubbing-video row. onCreateViewBinding sets up only what depends
 * on the constructor and the model's playerMode: stat and score visibility, title colors and
 * margins. convert fills in per-item content on every bind: the cover, the title, an optional
 * subtitle, the user work numbers and a play click that sends the item to the PlayVideosListModel.
 * Visibility is set when the row is created, so a playerMode change later is not applied to rows
 * that already exist and are reused.
 */
package com.quaratro.aienglish.application.media.widget.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.squareup.picasso.Picasso
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.data.stateful.StatefulVideo
import com.quaratro.aienglish.application.media.models.MediaPlayListModel
import com.quaratro.aienglish.application.media.models.MediaScenesModel
import com.quaratro.aienglish.application.media.models.PlayVideosListModel
import com.quaratro.aienglish.databinding.MediaDubbingVideoItemBinding
import com.quaratro.aienglish.utils.extension.dpToPx
import com.quaratro.aienglish.utils.extension.setDismiss

class VideosListItemBinder(
    private val listModel: PlayVideosListModel,
    private val darkTitle: Boolean = true
) : QuickViewBindingItemBinder<StatefulVideo, MediaDubbingVideoItemBinding>() {

    override fun convert(
        holder: BinderVBHolder<MediaDubbingVideoItemBinding>,
        data: StatefulVideo
    ) {
        val viewBinding = holder.viewBinding
        Picasso.get().load(data.resource.coverImg).into(viewBinding.imgCover)
        viewBinding.txtTitle.text = data.resource.name

        // A null subtitle and an empty one both pass true to setDismiss. The text is only assigned
        // when the subtitle is non-null.
        if (data.resource.subtitle != null) {
            viewBinding.txtSubtitle.text = data.resource.subtitle
            setDismiss(viewBinding.txtSubtitle, data.resource.subtitle!!.isEmpty())
        } else {
            setDismiss(viewBinding.txtSubtitle, true)
        }

        // Without a userWork, every count is reset to zero, so a recycled row does not keep the
        // previous video's gems, likes or score.
        if (data.userWork != null) {
            viewBinding.btnGem.text = data.userWork!!.usageInfo.rewardTotal.toString()
            viewBinding.btnLikes.text = data.userWork!!.usageInfo.upTimes.toString()
            // toInt drops any fraction before formatting, e.g. a score of 87.9 is shown as 87.
            viewBinding.txtScore.text =
                viewBinding.root.resources.getString(R.string.text_score, data.userWork!!.score.toInt())
        } else {
            viewBinding.btnGem.text = "0"
            viewBinding.btnLikes.text = "0"
            viewBinding.txtScore.text = viewBinding.root.resources.getString(R.string.text_score, 0)
        }

        viewBinding.root.setOnClickListener {
            listModel.nextEvent(MediaPlayListModel.Event.play with data)
        }
    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): MediaDubbingVideoItemBinding {
        val viewBinding = MediaDubbingVideoItemBinding.inflate(layoutInflater).apply {
            // ORIGINAL passes true to setDismiss for the stat area and score, while COVER and
            // RANKING pass false. Any other mode leaves both as the layout defines them.
            when (listModel.playerMode) {
                MediaScenesModel.PlayerMode.ORIGINAL -> {
                    setDismiss(statArea, true)
                    setDismiss(txtScore, true)
                }
                MediaScenesModel.PlayerMode.COVER, MediaScenesModel.PlayerMode.RANKING -> {
                    setDismiss(statArea, false)
                    setDismiss(txtScore, false)
                }
                else -> {}
            }

            // When darkTitle is false, the title and subtitle keep the colors from the layout.
            if (darkTitle) {
                txtTitle.setTextColor(context.resources.getColor(R.color.text_dark_33))
                txtSubtitle.setTextColor(context.resources.getColor(R.color.text_dark_99))
            }
        }

        // This matches the song rows: full width, wrap-content height and 15 dp start, end and
        // bottom margins, which are needed because the row was inflated without a parent.
        viewBinding.root.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT).apply {
            marginEnd = parent.dpToPx(15f);
            marginStart = parent.dpToPx(15f);
            bottomMargin = parent.dpToPx(15f);
        };

        return viewBinding
    }
}
