/*
 * Shows a popup that cannot be cancelled and asks the user to accept the user agreement and the
 * privacy policy. The binding is created in onCreateView and used in onViewCreated, so that order
 * is required. Confirming records acceptance in ZPPreference and closes the popup. Exit sends the
 * user to the home screen without closing anything, and the two document buttons open
 * ZPAppBrowserActivity with a URL and a title.
 */
package com.quaratro.aienglish.components.popup.guide

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.quaratro.aienglish.R
import com.quaratro.aienglish.components.popup.common.PopupFragment
import com.quaratro.aienglish.databinding.PopupConfirmPrivacyBinding
import com.quaratro.aienglish.hybrid.ZPAppBrowserActivity
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.ZPPreference

class ConfirmPrivacy : PopupFragment() {
	/**
	 * Assigned only in onCreateView, so reading it before the view is inflated throws.
	 */
	private lateinit var views: PopupConfirmPrivacyBinding

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): ConstraintLayout {
		if (activity != null) {
			views = PopupConfirmPrivacyBinding.inflate(inflater)
			return views.root
		} else throw IllegalStateException("Activity cannot be null")
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// 不可取消
		isCancelable = false
		views.btnExit.setOnClickListener {
			// 返回到桌面
			val intent = Intent(Intent.ACTION_MAIN).apply {
				addCategory(Intent.CATEGORY_HOME)
				// The popup stays up and nothing is recorded, so it is still showing when the app
				// comes back to the foreground.
				flags = Intent.FLAG_ACTIVITY_NEW_TASK
			}
			startActivity(intent)
		}
		views.btnConfirm.setOnClickListener {
			// Acceptance is saved before dismissal, so it is recorded even if a later step fails.
			ZPPreference.Item.CONFIRM_PRIVACY.mark()
			dismiss()
		}
		views.btnUserProto.setOnClickListener {
			val intent = Intent(requireActivity(), ZPAppBrowserActivity::class.java).apply {
				// Extras are keyed by the enum constant's name string, not by the constant itself.
				putExtra(ZPConstants.IntentKey.KEY_BROWSER_URL.name,
					"http://docs.company.example/docs/agreement.html")
				putExtra(ZPConstants.IntentKey.KEY_BROWSER_TITLE.name, getString(R.string.text_user_proto))
			}
			startActivity(intent)
		}
		views.btnPrivacyProto.setOnClickListener {
			val intent = Intent(requireActivity(), ZPAppBrowserActivity::class.java).apply {
				putExtra(ZPConstants.IntentKey.KEY_BROWSER_URL.name,
					"http://docs.company.example/docs/privacy.html")
				putExtra(ZPConstants.IntentKey.KEY_BROWSER_TITLE.name, getString(R.string.text_privacy_proto))
			}
			startActivity(intent)
		}
	}
}
