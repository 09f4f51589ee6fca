/*
 * Shows a unit's parts as a vertical list of UnitPartItem rows and lets the user switch the
 * current lesson. The adapter is built once per fragment instance and reused if the view is
 * recreated. Each bind passes a part's serial and state to its row and marks the rows that are not
 * learning. A click on such a row asks for confirmation, then stores the part in
 * MyApplication.instance.learnPart. After that, the page either invokes onNewPart or closes its
 * dialog parent or its activity.
 */
package com.quaratro.aienglish.application.home.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.home.LearnPart
import com.quaratro.aienglish.components.fragment.ZPFragment
import com.quaratro.aienglish.components.popup.common.PopupConfirm
import com.quaratro.aienglish.databinding.UnitPartsPageBinding
import com.quaratro.aienglish.utils.extension.fadeOutElseIn
import com.quaratro.aienglish.utils.extension.setDismiss
import com.quaratro.aienglish.utils.extension.setHidden

class UnitPartsPage(
    val learning: LearnPart,
    val parts: List<LearnPart>,
    val onNewPart: (() -> Unit)? = null,
) : ZPFragment() {
    private lateinit var views: UnitPartsPageBinding
    /**
     * This is held outside the view binding, so it outlives a destroyed view and keeps the same
     * item list.
     */
    private lateinit var partsAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LinearLayout {
        // This fails fast when the fragment is not attached, before any inflation.
        activity ?: throw IllegalStateException("Activity cannot be null")

        views = UnitPartsPageBinding.inflate(inflater, container, false)
        views.recycleLister.also {
            it.layoutManager = LinearLayoutManager(requireContext())
        }

        return views.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this guard, every view recreation would build a new adapter.
        if (!this::partsAdapter.isInitialized) partsAdapter = generatePartsAdapter()
        views.recycleLister.also {
            it.adapter = partsAdapter
            // The call is posted so the check runs after the list is attached. setHidden gets true
            // when there are no parts.
            views.recycleLister.post {
                views.imgRedundant.setHidden(partsAdapter.itemCount <= 0)
            }
        }
    }

    private fun generatePartsAdapter() = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = UnitPartItem(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            }

            return object : RecyclerView.ViewHolder(view) {
                val parentView = parent
            }
        }

        // The count comes from the parts list fixed at construction. Nothing here changes it, so
        // the adapter is never notified of updates.
        override fun getItemCount(): Int = parts.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // This cast always holds, because onCreateViewHolder only creates UnitPartItem views.
            val views = (holder.itemView as UnitPartItem)
            // Inside run, this is the bound LearnPart. The comparisons with learning use
            // LearnPart's equality, not the adapter.
            parts[position].run {
                views.applySerial(serial, state)
                if (state != LearnPart.State.Space) {
                    // fadeOutElseIn receives true for every row other than the current learning
                    // part.
                    views.views.imgIp.fadeOutElseIn(learning != this)
                    views.views.btnLesson.text = partTitle
                    views.views.btnLesson.setOnClickListener {
                        // Tapping the row that is already being learned does nothing.
                        if (learning != this) {
                            PopupConfirm(
                                PopupConfirm.Style.DEFAULT.apply {
                                    message = "正在学习 ${learning.unitTitle} - ${learning.partTitle}\n确定要切换到新的模块么?"
                                    leftButton = "切换"
                                    rightButton = "取消"
                                }
                            ).show(parentFragmentManager) {
                                // The switch goes ahead only when the popup's Boolean result is
                                // false.
                                if (it.not()) {
                                    // The new part is stored app-wide before the page closes or
                                    // the callback runs.
                                    MyApplication.instance.learnPart = this
                                    // Without a callback, the page closes its host. With one, the
                                    // callback is invoked; it returns Unit, which is never null,
                                    // so nothing is closed.
                                    if (onNewPart == null || onNewPart.invoke() == null) {
                                        when (val pr = parentFragment) {
                                            is AppCompatDialogFragment -> {
                                                // 如果父窗口是 AppCompatDialogFragment，调用 dismiss
                                                pr.dismiss()
                                            }

                                            else -> {
                                                // 否则关闭当前的 Activity
                                                requireActivity().finish()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                        // Space rows still need explicit resets. RecyclerView reuses holders, so a
                        // row could otherwise keep the text, image state or click listener of a
                        // part it showed earlier.
                        views.views.imgIp.setDismiss(true)
                        views.views.btnLesson.text = null
                        // An empty listener replaces any earlier switch action on this recycled
                        // row.
                        views.views.btnLesson.setOnClickListener { }
                    }

                }
            }
        }

}
