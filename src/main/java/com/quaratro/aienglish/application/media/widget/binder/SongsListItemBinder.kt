/*
 * Binds each StatefulSong into a song row for a quick-adapter item binder. onCreateViewBinding
 * inflates a row and gives it margins once. convert then fills the cover, name and favorite icon
 * on every bind. Neither click edits the song here. Each one sends an event paired with the row's
 * song to the PlaySongsListModel given in the constructor.
 */
package com.quaratro.aienglish.application.media.widget.binder

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.squareup.picasso.Picasso
import com.quaratro.aienglish.application.data.stateful.StatefulSong
import com.quaratro.aienglish.application.media.models.MediaPlayListModel
import com.quaratro.aienglish.application.media.models.PlaySongsListModel
import com.quaratro.aienglish.components.popup.common.PopupToast
import com.quaratro.aienglish.databinding.MediaSongListItemBinding
import com.quaratro.aienglish.utils.extension.dpToPx

class SongsListItemBinder(private val listModel: PlaySongsListModel) :
    QuickViewBindingItemBinder<StatefulSong, MediaSongListItemBinding>() {

    override fun convert(
        holder: BinderVBHolder<MediaSongListItemBinding>,
        data: StatefulSong
    ) {
        val viewBinding = holder.viewBinding
        Log.d("StatefulSong", "SongsListItemBinder => ${data.myStatus}")

        Picasso.get().load(data.resource.coverImg).into(viewBinding.imgThumb)
        viewBinding.txtSongName.text = data.resource.name
        // A null myStatus counts as not collected, so such rows show level 0.
        viewBinding.btnFavorite.setImageLevel(if (data.myStatus?.isUserCollected == true) 2 else 0)

        viewBinding.btnFavorite.setOnClickListener {
            // The toast needs a FragmentManager, so it is skipped for any other context, but the
            // icon flip and the event below still happen.
            if (context is FragmentActivity) {
                PopupToast.showDark(
                    (context as FragmentActivity).supportFragmentManager,
                    if (data.myStatus?.isUserCollected == true) "已取消喜欢" else "已添加到喜欢的音乐"
                );
            }
            // Show the toggled state right away; the model applies the actual change
            viewBinding.btnFavorite.setImageLevel(if (data.myStatus?.isUserCollected == true) 0 else 2)
            // myStatus is read at click time and nothing here changes it, so repeated clicks
            // before it is updated give the same toast and icon level each time.
            listModel.nextEvent(MediaPlayListModel.Event.favorite with data)
        }

        viewBinding.root.setOnClickListener {
            listModel.nextEvent(MediaPlayListModel.Event.play with data)
        }
    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): MediaSongListItemBinding {

        // The row is inflated without a parent, so its XML root layout params are not applied and
        // must be set below.
        val viewBinding = MediaSongListItemBinding.inflate(layoutInflater)

        // The 15 dp value is converted once and used for the start, end and bottom margins; the
        // top margin stays 0.
        parent.dpToPx(15f).let {
            viewBinding.root.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT).apply {
                marginEnd = it
                bottomMargin = it
                marginStart = it
            }
        }

        return viewBinding
    }
}
