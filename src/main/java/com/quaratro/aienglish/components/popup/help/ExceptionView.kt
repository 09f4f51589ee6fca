package com.quaratro.aienglish.components.popup.help

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.quaratro.aienglish.R
import com.quaratro.aienglish.components.popup.common.PopupFullscreen
import com.quaratro.aienglish.databinding.PopupNetworkExceptionBinding
import com.quaratro.aienglish.utils.extension.setDismiss

/**
 * Full-screen popup whose picture, message and button come from the chosen Style. The button
 * action depends on the style.
 */
class ExceptionView() : PopupFullscreen() {
    // The style is kept in the arguments, so the fragment manager can make the popup again.
    constructor(style :Style) : this() {
        arguments = bundleOf(KEY_STYLE to style)
    }
    val style get() = requireArguments().getSerializable(KEY_STYLE) as Style
    /**
     * A resource id of 0 means "none": the matching image or button is hidden. DataSetEmpty
     * therefore shows only its message.
     */
    enum class Style(val imgResId :Int,val contentResId :Int,val btnResId :Int){
        NetworkDisable(R.mipmap.no_wifi,R.string.text_no_network,R.string.text_check_network_set),
        ZPSystemExcept(R.mipmap.img_nowifi2,R.string.text_network_error,R.string.text_retry),
        DataSetEmpty(0,R.string.text_data_empty,0)
    }
    override val animRes = R.style.ZPPopupDialogFadeAnimation
    private var onDismissed : (()->Unit)? = null
    override fun onCreateView(
        inflater :LayoutInflater,
        container :ViewGroup?,
        savedInstanceState :Bundle?
    ): View {
        // Inflating needs the host activity, so the popup fails fast when it is not attached to
        // one.
        activity?.let {
            val views = PopupNetworkExceptionBinding.inflate(inflater)
            initPopupViews(views)
            return views.root
        } ?: throw IllegalStateException("Activity cannot be null")
    }
    private fun initPopupViews(views :PopupNetworkExceptionBinding) {
        //正常初始化窗口内容
        if(style.imgResId >0){
            views.imageNetworkExcept.setImageResource(style.imgResId)
        }else{
            views.imageNetworkExcept.setDismiss(true)
        }
        views.txtNetworkExcept.setText(style.contentResId)
        if(style.btnResId >0){
            views.btnCheck.setText(style.btnResId)
            views.btnCheck.setOnClickListener {
                when(style){
                    Style.NetworkDisable->{
                        // NetworkDisable opens the system settings and leaves the popup open. It
                        // never calls onDismissed.
                        val intent = Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS)
                        requireActivity().startActivity(intent)
                    }
                    else->{
                        //关闭
                        dismiss()
                        // Runs after dismiss() so the caller reacts only once the popup is closed,
                        // for example to retry.
                        onDismissed?.invoke()
                    }
                }

            }
        }else{
            views.btnCheck.setDismiss(true)
        }
    }
    fun show(manager : FragmentManager, complete :(()->Unit)? = null){
        super.popup(manager)
        onDismissed = complete
    }

    private companion object {
        const val KEY_STYLE = "style"
    }
}
