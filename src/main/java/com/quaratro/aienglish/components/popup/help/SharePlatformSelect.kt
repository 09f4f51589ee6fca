/*
 * Offers a full-screen picker of share targets. Each target button builds a share payload from app
 * resources and hands it to the hosting ShareBaseActivity. Two targets send an image with a logo
 * thumbnail through shareImage. The other two send a titled web link with a description and
 * thumbnail through shareUrl. The host is looked up again on every tap, so a handler works only
 * while the fragment is attached to a ShareBaseActivity, and any other host type fails the cast.
 */
package com.quaratro.aienglish.components.popup.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.quaratro.aienglish.R
import com.quaratro.aienglish.components.activity.ShareBaseActivity
import com.quaratro.aienglish.components.popup.common.PopupFullscreen
import com.quaratro.aienglish.databinding.PopupSharePlatformSelectBinding

class SharePlatformSelect : PopupFullscreen() {
    // Taken from the host each time, so the fragment manager can make the popup again.
    private val m_activity get() = requireActivity() as ShareBaseActivity
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        activity?.let{
            val binding = PopupSharePlatformSelectBinding.inflate(inflater)
            initPopupViews(it, binding)
            return binding.root
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    private fun initPopupViews(activity: FragmentActivity, binding: PopupSharePlatformSelectBinding){
        // Cancel is the only button here that dismisses the popup. The share buttons leave it open
        // after handing off to the host.
        binding.textShareCancel.setOnClickListener {
            dismiss()
        }
        binding.imageSharePyq.setOnClickListener {
            // The large image and its thumbnail both come from mipmap resources rather than from
            // the preview entries.
            val imgEdit = UMImage(m_activity, R.mipmap.welcome_guide_1) // can be pic or url
            imgEdit.setThumb(UMImage(m_activity, R.mipmap.logo_97)) // can be pic or url
            m_activity.shareImage(imgEdit, SHARE_MEDIA.WEIXIN_CIRCLE)
        }

        // The QQ and WEIXIN handlers build identical web payloads and differ only in the target
        // platform.
        binding.imageShareQq.setOnClickListener{
            val web = UMWeb("http://share-host.example/")
            web.setTitle("我爱口语-示例科技出品")//标题
            web.setThumb(UMImage(m_activity, R.mipmap.logo_97))  //缩略图 can be pic or url
            web.setDescription("这是一个很牛叉的应用哦，快了试试吧！！！")
            m_activity.shareUrl(web, SHARE_MEDIA.QQ)
        }

        binding.imageShareWeixin.setOnClickListener{
            val web = UMWeb("http://share-host.example/")
            web.setTitle("我爱口语-示例科技出品")//标题
            web.setThumb(UMImage(m_activity, R.mipmap.logo_97))  //缩略图 can be pic or res
            web.setDescription("这是一个很牛叉的应用哦，快了试试吧！！！")
            m_activity.shareUrl(web, SHARE_MEDIA.WEIXIN)
        }

        // Sends the same image payload as the WEIXIN_CIRCLE button, this time to QZONE.
        binding.imageShareZone.setOnClickListener{
            val imgEdit = UMImage(m_activity, R.mipmap.welcome_guide_1) //  can be pic or url
            imgEdit.setThumb(UMImage(m_activity, R.mipmap.logo_97)) //  can be pic or url
            m_activity.shareImage(imgEdit, SHARE_MEDIA.QZONE)
        }
    }

    fun show(manager: FragmentManager) {
        dialog?.setCanceledOnTouchOutside(false) //设置点击外界不消失
        // The time-based suffix keeps tags distinct when several instances are shown.
        show(manager, this::class.simpleName + System.currentTimeMillis())
    }
}
