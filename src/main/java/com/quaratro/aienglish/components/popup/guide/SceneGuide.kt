/*
 * Shows a fullscreen hint popup built from a Hint entry, then closes it by itself. Entries with a
 * voice clip play it and dismiss 500 ms after playRaw's callback runs. Entries without one clear
 * the hint text's drawables and dismiss after 2000 ms. Callers pick display, which overlays
 * android.R.id.content, or show. Both store a completion callback that runs just before the
 * automatic dismiss.
 */
package com.quaratro.aienglish.components.popup.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.models.app.MediaExoPlayer
import com.quaratro.aienglish.components.popup.common.PopupFullscreen
import com.quaratro.aienglish.databinding.PopupSceneGuideBinding
import com.quaratro.aienglish.utils.extension.delayDo

class SceneGuide(val hint: Hint) : PopupFullscreen() {
	/**
	 * Stays null unless display or show was called, in which case nothing is notified on dismiss.
	 */
	private var onDismissed: (() -> Unit)? = null
	@StyleRes
	override val animRes = R.style.ZPPopupDialogFadeAnimation

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): ConstraintLayout {
		return if (activity != null) {
			val views = PopupSceneGuideBinding.inflate(inflater)
			initPopupViews(views)
			views.root
		} else throw IllegalStateException("Activity cannot be null")
	}

	private fun initPopupViews(binding: PopupSceneGuideBinding) {
		binding.txtHint.text = requireContext().getString(hint.hintResId)
		// Any positive id takes the audio branch; TaskDialogueBook uses 0 to get the silent path.
		if (hint.voiceRawId > 0) {
			// The popup's lifetime follows the clip, for example TaskPhraseQuizPic closes half a
			// second after playRaw invokes its completion block.
			MediaExoPlayer.playRaw(requireContext(), hint.voiceRawId) {
				binding.root.delayDo(500L) {
					onDismissed?.invoke()
					dismiss()
				}
			}
		} else {
			// With no audio, the compound drawables and their padding are removed, so the text
			// stands alone.
			binding.txtHint.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
			binding.txtHint.compoundDrawablePadding = 0
			// Silent hints stay visible for a fixed two seconds.
			binding.root.delayDo(2000) {
				onDismissed?.invoke()
				dismiss()
			}
		}
	}

	/**
	 * 显示蒙层在[android.R.id.content]视图的顶部
	 */
	fun display(manager: FragmentManager, complete: (() -> Unit)? = null) {
		onDismissed = complete
		super.display(manager, android.R.id.content, true)
	}

	/**
	 * Same callback handling as display, but shown through popup() instead of the content-view
	 * overlay.
	 */
	fun show(manager: FragmentManager, complete: (() -> Unit)? = null) {
		onDismissed = complete
		this.popup(manager)
	}

	enum class Hint(@StringRes val hintResId: Int, @RawRes val voiceRawId: Int) {
		TaskPhraseQuizPic(R.string.text_guide_quiz_pic, R.raw.task_phrase_read_pic),

		TaskPhraseQuizOption(R.string.text_guide_quiz_option, R.raw.task_phrase_quiz_options),

		TaskDialogueBook(R.string.text_guide_talk_book, 0),

		TaskDialogueVideo(R.string.text_guide_talk_video, R.raw.task_dialogue_video),

		TaskDialogueQACloze(R.string.text_guide_talk_qa_cloze, R.raw.task_dialogue_qa_cloze),

		TaskDialogueQAReply(R.string.text_guide_talk_qa_reply, R.raw.task_dialogue_qa_reply),

		/**
		 * Reuses the exact text and audio of TaskDialogueQACloze.
		 */
		TaskDialogueQADivergent(R.string.text_guide_talk_qa_cloze, R.raw.task_dialogue_qa_cloze),
	}

}
