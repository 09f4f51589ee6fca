/*
 * Shows a preview of a user's evaluated song or video work with retry and submit buttons, and
 * reports the choice to a caller-supplied callback. loadingPreview is the entry point: it fetches
 * the user work for the media's evaluation task, builds a scene model and an embedded scene
 * fragment matching the media type, creates the player, and only then embeds this fragment into
 * the host. The view setup and lifecycle callbacks read those fields through null checks, so scene
 * steps are skipped if loadingPreview never succeeded. The player is stopped and released when a
 * button is pressed and again on destroy.
 */
package com.quaratro.aienglish.application.media.widget

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.resp.RespThriftError
import com.quaratro.aienglish.application.data.stateful.EvaluableResource
import com.quaratro.aienglish.application.data.stateful.StatefulMedia
import com.quaratro.aienglish.application.data.stateful.StatefulResource
import com.quaratro.aienglish.application.data.stateful.StatefulSong
import com.quaratro.aienglish.application.data.stateful.StatefulVideo
import com.quaratro.aienglish.application.home.models.scene.SceneEvalModel
import com.quaratro.aienglish.application.home.models.scene.SceneSongModel
import com.quaratro.aienglish.application.home.models.scene.SceneVideoModel
import com.quaratro.aienglish.application.home.scenes.SceneSongStage
import com.quaratro.aienglish.application.home.scenes.SceneVideo
import com.quaratro.aienglish.application.models.app.MediaExoPlayer
import com.quaratro.aienglish.application.models.base.MediaPlayerMgr.PlayEvent
import com.quaratro.aienglish.components.fragment.ZPFragment
import com.quaratro.aienglish.components.popup.common.PopupLoading
import com.quaratro.aienglish.databinding.EmbedMediaEvalPreviewBinding
import com.quaratro.aienglish.server.thrift.UserWorkReq
import com.quaratro.aienglish.utils.ZPServerThrift

class EvalPreviewFragment: ZPFragment() {
    private lateinit var views: EmbedMediaEvalPreviewBinding
    /**
     * Set from loadingPreview's onSubmit; it is called with false for retry and true for submit.
     */
    private var onSubmitting: ((Boolean) -> Unit)? = null
    private var previewScene: SceneEvalModel<out StatefulResource<*>, out EvaluableResource<*>>? = null
    private var embedPreviewScene: ZPFragment? = null
    private var mediaExoPlayer: MediaExoPlayer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // The binding is inflated only while an activity is attached; without one the same
        // IllegalStateException is thrown.
        return if (activity != null) {
            views = EmbedMediaEvalPreviewBinding.inflate(inflater, container, false)
            views.root ?: throw IllegalStateException("Activity cannot be null")
        } else {
            throw IllegalStateException("Activity cannot be null")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Retry calls fallOff() before stopping and releasing the player and reports false; submit
        // skips fallOff() and reports true.
        views.submitBar.btnRetry.setOnClickListener {
            fallOff()
            mediaExoPlayer?.nextEvent(PlayEvent.stop)
            mediaExoPlayer?.release()
            onSubmitting?.invoke(false)
        }
        views.submitBar.btnSubmit.setOnClickListener {
            mediaExoPlayer?.nextEvent(PlayEvent.stop)
            mediaExoPlayer?.release()
            onSubmitting?.invoke(true)
        }
        // Only the footer text depends on the scene's data type; any other type leaves the
        // layout's text as it is.
        when (val resourceData = previewScene?.sceneData) {
            is StatefulSong -> { views.submitBar.txtFinished.setText(R.string.text_preview_song) }
            is StatefulVideo -> { views.submitBar.txtFinished.setText(R.string.text_preview_video)}
        }
        embedPreviewScene?.embed(childFragmentManager, views.previewContainer.id, false)
    }

    override fun onStart() {
        super.onStart()
        // The scene starts with the fragment; onStop ends it and only pauses the player, leaving
        // release to the buttons or onDestroy.
        previewScene?.onSceneBegin(true)
    }

    override fun onStop() {
        super.onStop()
        previewScene?.onSceneEnd()
        mediaExoPlayer?.nextEvent(PlayEvent.pause)
    }


    @SuppressLint("CheckResult")
    fun loadingPreview(host: FragmentActivity, media: StatefulMedia<*>, onSubmit: (Boolean) -> Unit) {
        // The popup is dismissed when the request completes, whether it succeeded or failed.
        val loading = PopupLoading.start(host, "作品生成中，请稍等...")
        ZPServerThrift.DEFAULT.startToMain {
            // The request uses the media's resource id, evaluation task id and the work type of
            // its mime type; any exception thrown here, including first() on an empty userWorks
            // list, reaches the subscriber as e.
            it.getUserWorkByTaskId(
                UserWorkReq()
                    .setHead(MyApplication.reqHead)
                    .setResourceId(media.resourceId)
                    .setTaskId(media.evalTaskId)
                    .setType(media.getMineType().workType)
            ).also { resp -> RespThriftError.check(resp.resCode) }.userWorks.first()
        }.subscribe { st, e ->
            loading?.dismiss()
            if (e != null) {
                // On failure no preview is shown and the caller receives true, the same value a
                // submit sends.
                onSubmit.invoke(true)
            } else {
                media.userWork = st
                // The callback, player and scene fields are all set before embed() below, because
                // onViewCreated and onStart read them once this fragment is attached.
                onSubmitting = onSubmit
                mediaExoPlayer = MediaExoPlayer(host)
                // Media that is neither a song nor a video leaves both scene fields null, yet the
                // fragment is still embedded with only the submit bar active.
                embedPreviewScene = when (media) {
                    is StatefulSong -> SceneSongModel(host, media).let {
                        previewScene = it
                        // mediaExoPlayer was assigned just above, so the non-null assertion holds;
                        // the scene shares this player, which this fragment later stops and
                        // releases.
                        SceneSongStage(it, mediaExoPlayer!!, true)
                    }
                    is StatefulVideo -> SceneVideoModel(host, media).let {
                        previewScene = it
                        SceneVideo(it, mediaExoPlayer!!, allowFullscreen = false, playCover = true)
                    }
                    else -> null
                }
                embed(host.supportFragmentManager)
            }
        }
    }

    override fun onDestroy() {
        // Stopping and releasing here also covers the case where neither button was pressed before
        // the fragment is destroyed.
        mediaExoPlayer?.nextEvent(PlayEvent.stop)
        mediaExoPlayer?.release()
        super.onDestroy()
    }
}
