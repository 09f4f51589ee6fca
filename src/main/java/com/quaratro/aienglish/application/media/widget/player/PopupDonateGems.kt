/*
 * Shows a dialog for donating gems to a media item. The user picks an amount from a three-column
 * grid of preset options, or types a custom amount. The current choice lives in gemsDonate as a
 * pair of option index and amount. The grid buttons, the custom input's text watcher and the input
 * area's click handler all push into it, and an observer restyles the donate button by comparing
 * the amount with gemsBalance. Pressing donate opens a confirmation, dismisses this popup, calls
 * media.doDonate, then runs the callback given to show and refreshes the login user's profile.
 */
package com.quaratro.aienglish.application.media.widget.player

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.LoginUser
import com.quaratro.aienglish.application.data.resp.RespThriftError
import com.quaratro.aienglish.application.data.stateful.StatefulMedia
import com.quaratro.aienglish.components.popup.common.PopupConfirm
import com.quaratro.aienglish.components.popup.common.PopupFragment
import com.quaratro.aienglish.components.popup.common.PopupLoading
import com.quaratro.aienglish.components.popup.common.PopupToast
import com.quaratro.aienglish.databinding.PopupDonateGemsBinding
import com.quaratro.aienglish.utils.ZPServerThrift
import com.quaratro.aienglish.utils.extension.dpToPx
import com.quaratro.aienglish.utils.extension.execute
import com.quaratro.aienglish.utils.extension.fadeIn
import com.quaratro.aienglish.utils.extension.fadeOut
import com.quaratro.aienglish.utils.extension.forUI
import com.quaratro.aienglish.utils.extension.onMain
import com.quaratro.aienglish.utils.extension.recycle
import com.quaratro.aienglish.utils.extension.setDismiss
import com.quaratro.aienglish.widgets.round.ZPRoundButton
import io.reactivex.rxjava3.subjects.BehaviorSubject

class PopupDonateGems() : PopupFragment() {
    /** The media is kept in the arguments, so the fragment manager can make the popup again. */
    constructor(media: StatefulMedia<*>) : this() {
        arguments = bundleOf(KEY_MEDIA to media)
    }
    /**
     * Read from the arguments on every access, so it works only after one of the constructors has
     * run; the cast fails if the stored value is not a StatefulMedia.
     */
    val media get() = requireArguments().getSerializable(KEY_MEDIA) as StatefulMedia<*>

    companion object {
        private const val KEY_MEDIA = "media"

        // A value of -1 marks the option where the user types a custom amount
        val DONATE_OPTIONS = arrayOf(
            "    2" to 2,
            "    5" to 5,
            "   10" to 10,
            "   20" to 20,
            "   30" to 30,
            "自定义" to -1,
        )
    }

    /**
     * Assigned in initPopupViews during onCreateDialog; the adapter's click handler and onDismiss
     * both read it, so they depend on the dialog having been created.
     */
    private lateinit var viewsBinding: PopupDonateGemsBinding

    /**
     * Each button's activated state follows the index stored in gemsDonate, so selecting an option
     * means updating the subject and rebinding the old and new positions.
     */
    private val optionsAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ) = object : RecyclerView.ViewHolder(ZPRoundButton(parent.context).apply {
            // The fixed 64dp width is the same figure the item decoration uses to spread three
            // buttons across a row.
            layoutParams = RecyclerView.LayoutParams(parent.dpToPx(64f), RecyclerView.LayoutParams.WRAP_CONTENT)
            setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.got_gems_03, 0, 0)
            setPadding(0, parent.dpToPx(10f), 0, parent.dpToPx(10f))
            setStateColors(R.color.state_btn_donate_option, parent.dpToPx(12))
            setTextColor(parent.context.resources.getColor(R.color.text_dark_33))
            gravity = Gravity.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val text = DONATE_OPTIONS[position].first
            (holder.itemView as ZPRoundButton).apply {
                // The labels are left-padded in DONATE_OPTIONS, but they are trimmed here before
                // display.
                setText(text.trim())
                isActivated = position == gemsDonate.value.first
                setOnClickListener {
                    isActivated = true
                    // The old index is captured before onNext, so notifyItemChanged rebinds the
                    // previously active button, which then sees the new index and deactivates.
                    val preIdx = gemsDonate.value.first
                    gemsDonate.onNext(position to DONATE_OPTIONS[position].second)
                    notifyItemChanged(preIdx)
                    // For the custom option, clearing the input fires the text watcher with empty
                    // text, which pushes amount 0, so the donate button stays disabled until a
                    // number is typed.
                    if (DONATE_OPTIONS[position].second == -1) {
                        viewsBinding.gemsInputArea.fadeIn {
                            viewsBinding.inputGems.setText(null as CharSequence?)
                            viewsBinding.inputGems.requestFocus()
                            (activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
                                .showSoftInput(viewsBinding.inputGems, InputMethodManager.SHOW_IMPLICIT)
                        }
                    }
                }
            }
        }

        override fun getItemCount() = DONATE_OPTIONS.size
    }

    /**
     * The first value is the index into DONATE_OPTIONS and the second is the gem amount; the
     * default (0, 2) selects the first preset.
     */
    val gemsDonate: BehaviorSubject<Pair<Int, Int>> = BehaviorSubject.createDefault(0 to 2)
    /**
     * Seeded from the profile when the fragment is constructed; nothing in this class pushes a
     * newer value.
     */
    private val gemsBalance: BehaviorSubject<Int> = BehaviorSubject.createDefault(MyApplication.loginUser.profile.diamondNum)

    private var onDismissed: ((media: StatefulMedia<*>, usedGems: Int) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): AppCompatDialog {
        val activity = activity ?: throw IllegalStateException("Activity cannot be null")
        return AppCompatDialog(activity).apply {
            val binding = PopupDonateGemsBinding.inflate(activity.layoutInflater)
            setContentView(binding.root)
            initPopupViews(activity, binding)
        }
    }

    private fun initPopupViews(activity: FragmentActivity, views: PopupDonateGemsBinding) {
        viewsBinding = views

        setListeners(activity, views)

        // BehaviorSubject replays its current value, so the balance text and the button state are
        // drawn as soon as these observers attach.
        gemsBalance.onMain {
            views.txtGemNum.text = String.format(activity.getString(R.string.text_gem_balance, it))
        }

        gemsDonate.onMain {
            // With balance 10, an amount of 5 takes the enabled branch and an amount of 20 takes
            // the "not enough" branch; with balance 0 every amount falls to the else branch.
            if (gemsBalance.value > 0 && it.second <= gemsBalance.value) {
                views.btnDonate.setTextColor(activity.resources.getColor(R.color.white))
                views.btnDonate.setStateColors(R.color.state_btn_donate, views.root.dpToPx(25))
                views.btnDonate.isEnabled = true
                views.btnDonate.text = activity.getString(R.string.text_donate)
                views.btnDonate.setTextSize(18f)
                // This overrides the earlier true when the amount is 0, for example when the
                // custom input is empty or not a number.
                views.btnDonate.isEnabled = it.second != 0
            } else {
                views.btnDonate.setTextColor(activity.resources.getColor(R.color.text_error))
                views.btnDonate.setStateColors(R.color.state_btn_donate_option, 0f)
                views.btnDonate.isEnabled = false
                views.btnDonate.text = activity.getString(R.string.text_gem_not_enough)
                views.btnDonate.setTextSize(15f)
            }
        }

        views.gemsInputArea.apply {
            setDismiss(true)
            // Tapping the input area cancels the custom amount: it hides the keyboard, reverts to
            // the first preset, and rebinds every button so the custom one deactivates.
            setOnClickListener {
                fadeOut(true) {
                    (activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(views.inputGems.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    gemsDonate.onNext(0 to DONATE_OPTIONS[0].second)
                    optionsAdapter.notifyDataSetChanged()
                    views.inputGems.clearFocus()
                }
            }
        }

        views.inputGems.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // The index stays pinned to the custom option, so typing updates only the amount;
                // text that does not parse as an Int counts as 0.
                gemsDonate.onNext(DONATE_OPTIONS.lastIndex to (s?.toString()?.toIntOrNull() ?: 0))
            }
        })

        views.gridOptions.apply {
            // Three columns split the six options into two rows.
            layoutManager = GridLayoutManager(activity, 3)
            post { optionsAdapter.notifyDataSetChanged() }
            adapter = optionsAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    // Each item gets one sixth of the width left over after three 64dp buttons.
                    // For a 312dp-wide grid that is (312 - 192) / 6 = 20dp on each item's left.
                    outRect.left += (parent.width - views.root.dpToPx(64f) * 3) / 6
                    outRect.top += view.dpToPx(10f)
                    outRect.bottom += view.dpToPx(10f)
                }
            })
        }
    }

    private fun setListeners(activity: FragmentActivity, views: PopupDonateGemsBinding) {
        views.btnClose.setOnClickListener {
            dismiss()
        }
        views.btnDonate.setOnClickListener {
            PopupConfirm(PopupConfirm.Style.DEFAULT_CANCELABLE.apply {
                setTitle(activity.getString(R.string.text_donate_title))
                // The confirmation text is formatted with an empty string and the chosen amount.
                setMessage(activity.getString(R.string.text_donate_confirm, "", gemsDonate.value.second))
            }).also {
                it.show(activity.supportFragmentManager) { okClicked ->
                    if (!okClicked) return@show
                    // This popup closes before the request starts, so the loading spinner and the
                    // toasts go through the activity's fragment manager instead.
                    dismiss()
                    val loading = PopupLoading.start(activity.supportFragmentManager)
                    // The amount is read from gemsDonate when the confirmation is accepted.
                    media.doDonate(gemsDonate.value.second)
                        .forUI()
                        .subscribe({
                            // it is the media value emitted by doDonate, passed to the callback
                            // together with the donated amount.
                            onDismissed?.invoke(it, gemsDonate.value.second)
                            // Fetches fresh user info, checks the result code with
                            // RespThriftError.check, and then replaces the login user while
                            // keeping the current auth.
                            ZPServerThrift.DEFAULT.start { client ->
                                val data = client.getUserInfo(MyApplication.loginUser.reqHead)
                                RespThriftError.check(data.resCode)
                                MyApplication.instance.loginUser = LoginUser(MyApplication.loginUser.auth, data.userinfo)
                            }.execute().recycle(disposableBag)
                            // The loading spinner and the success toast do not wait for the
                            // profile refresh above.
                            loading.dismiss()
                            PopupToast.success(activity.supportFragmentManager, activity.getString(R.string.text_donate_success))
                        },
                            {
                                loading.dismiss()
                                // When the error has no message, a fixed fallback text is shown
                                // instead.
                                PopupToast.showDark(activity.supportFragmentManager, it.message ?: "打赏失败")
                            })
                }
            }
        }
    }

    /**
     * The callback must be stored before showing. The tag combines the class name and the media's
     * resourceId, so popups for different media get different tags.
     */
    fun show(manager: FragmentManager, complete: ((media: StatefulMedia<*>, usedGems: Int) -> Unit)? = null) {
        onDismissed = complete
        show(manager, this::class.simpleName + media.resourceId)
    }

    /**
     * The custom input may still hold focus and the keyboard, so the keyboard is hidden on every
     * dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        (activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(viewsBinding.inputGems.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        super.onDismiss(dialog)
    }
}
