/*
 * Shows a two-tab pager of media pages, one for songs and one for dubbing videos, styled with the
 * primary colour and padded below the status bar. Both page fragments receive the same
 * BehaviorSubject of usage counts. On each resume the counts are fetched from the server and
 * pushed into that subject. Each page therefore gets the current counts when it subscribes and
 * again on every later update. The fetch subscription goes into disposableBag, which is cleared in
 * onDetach.
 */
package com.quaratro.aienglish.application.media

import android.os.Bundle
import android.view.View

import androidx.viewpager2.adapter.FragmentStateAdapter

import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.resp.RespThriftError
import com.quaratro.aienglish.application.data.stateful.StatefulMedia
import com.quaratro.aienglish.application.media.widget.MediaPageFragment
import com.quaratro.aienglish.application.media.widget.SongsPageFragment
import com.quaratro.aienglish.application.media.widget.VideosPageFragment
import com.quaratro.aienglish.components.activity.ZPPageActivity
import com.quaratro.aienglish.components.fragment.ZPTabListFragment
import com.quaratro.aienglish.utils.ZPServerThrift
import com.quaratro.aienglish.utils.extension.dpToPx
import com.quaratro.aienglish.utils.extension.onSuccess
import com.quaratro.aienglish.utils.extension.recycle

import io.reactivex.rxjava3.subjects.BehaviorSubject

class MediaFragment : ZPTabListFragment() {

    /**
     * Starts at zero for every count, so pages have a value before the first server response
     * arrives.
     */
    private val userStat = BehaviorSubject.createDefault( StatefulMedia.Stat( 0, 0, 0, 0 ) )

    override val tabThemeResId: Int get() = R.style.ZPTab_Theme_White
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ZPPageActivity )?.setStatusBarLightText()
        views.root.setBackgroundResource( R.color.colorPrimary )
        // Top padding is the status bar height or 20dp, whichever is larger.
        views.root.setPadding(0, Math.max(MyApplication.instance.statusBarHeight, views.root.dpToPx( 20F )),0,0)
    }
    /**
     * Tab positions must match createFragment: 0 is the song page and 1 is the dubbing page. Any
     * other index throws.
     */
    override fun getTabTitle(position: Int): String {
        return when(position){
            0->{
                "High 歌大厅"
            }
            1->{
                "配音室"
            }
            else->{
                throw IllegalStateException("Unsupported tab index")
            }
        }
    }
    override fun generatePagerAdapter(): FragmentStateAdapter {
        return object : FragmentStateAdapter(this@MediaFragment) {
            override fun getItemCount(): Int {
                // Two pages, matching the two titles in getTabTitle.
                return 2
            }
            override fun createFragment(position: Int): MediaPageFragment {
                return when(position){
                    0->{
                        // Both pages share the single userStat subject, so one server response
                        // updates the counts on both tabs.
                        SongsPageFragment().addStatSubject( userStat )
                    }
                    1->{
                        VideosPageFragment().addStatSubject( userStat )
                    }
                    else->{
                        throw IllegalStateException("Unsupported tab index")
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? ZPPageActivity )?.setStatusBarLightText()
        // Runs on every resume, so the counts are fetched again after returning to this screen.
        ZPServerThrift.DEFAULT.startToMain {
            val resp = it.getUserUsageInfo( MyApplication.reqHead )
            RespThriftError.check(resp.resCode)
            // Song counts map to countSang and countSongFavorite, video counts to countDubbing and
            // countVideoFavorite.
            StatefulMedia.Stat(
                    countSang = resp.mySongNum,
                    countSongFavorite = resp.collectSongNum,
                    countDubbing = resp.myVideoNum,
                    countVideoFavorite = resp.collectVideoNum
            )
        }.onSuccess {
            // Delivered on the main thread via startToMain, so page subscribers can update their
            // views directly.
            userStat.onNext( it )
        }.recycle( disposableBag )
    }

    override fun onDetach() {
        super.onDetach()
        // Disposes the pending usage-info request so it does not deliver results after the
        // fragment detaches.
        cleanDisposableBag()
    }

}
