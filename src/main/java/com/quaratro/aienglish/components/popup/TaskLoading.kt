package com.quaratro.aienglish.components.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.quaratro.aienglish.R
import com.quaratro.aienglish.components.popup.common.PopupFullscreen
import com.quaratro.aienglish.databinding.ComTaskLoadingPageBinding
import com.quaratro.aienglish.utils.extension.delayDo
import com.quaratro.aienglish.utils.extension.recycle

/**
 * Fullscreen splash shown while a study task loads. It dismisses itself after a fixed delay, and
 * the callback given to show runs once when it closes.
 */
class TaskLoading(val task: Task) : PopupFullscreen() {
	override val animRes = R.style.ZPPopupDialogFadeAnimation

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): ConstraintLayout {
		return if (activity != null) {
			val views = ComTaskLoadingPageBinding.inflate(inflater)
			initPopupViews(views)
			views.root
		} else throw IllegalStateException("Activity cannot be null")
	}

	private fun initPopupViews(binding: ComTaskLoadingPageBinding) {
		binding.loadingTitle.text = requireContext().getString(task.titleResId)
		binding.root.delayDo(2000L) {
			dismissAllowingStateLoss()
		}.recycle(disposableBag)
	}

	/**
	 * The callback is the dismiss listener, so it also runs when the splash is closed early.
	 */
	fun show(manager: FragmentManager, onDismissed: (() -> Unit)? = null) {
		onDismissListener = onDismissed
		this.popup(manager)
	}

	enum class Task(@StringRes val titleResId: Int) {
		WordsEnhance(R.string.home_task_word),

		TextBookFollow(R.string.home_task_fellow),

		TalkInspect(R.string.home_task_talk),

		ExpandTraining(R.string.home_task_expand),
	}
}
