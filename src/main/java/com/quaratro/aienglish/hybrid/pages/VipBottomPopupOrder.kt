/*
 * Shows the VIP order page as a bottom popup: the view is inflated with the close button hidden,
 * an embedded ZPAppBrowserFragment is created with a fixed URL, and both a tap on the cancel area
 * and the browser's own close callback dismiss the popup.
 */
package com.quaratro.aienglish.hybrid.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.quaratro.aienglish.components.popup.common.PopupFullscreen
import com.quaratro.aienglish.databinding.PopupBottomContainerBinding
import com.quaratro.aienglish.hybrid.ZPAppBrowserFragment
import com.quaratro.aienglish.utils.extension.setHidden

class VipBottomPopupOrder : PopupFullscreen() {

    private lateinit var views: PopupBottomContainerBinding
    private lateinit var embedBrowser: ZPAppBrowserFragment

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): ConstraintLayout {

        if (activity == null) throw IllegalStateException("Activity cannot be null")
        views = PopupBottomContainerBinding.inflate(inflater).also {
            it.btnClose.setHidden(true)
            it.cancelArea.setOnClickListener { dismiss() }
            embedBrowser = ZPAppBrowserFragment().apply {
                url = "http://www.homepage.example"
                setOnBrowserClose {
                    dismiss()
                }
            }
        }
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Embedding waits until here because contentContainer exists only after onCreateView has
        // returned the root, and childFragmentManager ties the browser to this popup's lifetime.
        embedBrowser.embed(childFragmentManager, views.contentContainer.id, false)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView(), while contentContainer is still attached.
        embedBrowser.fallOff()
        super.onDestroyView()
    }
}
