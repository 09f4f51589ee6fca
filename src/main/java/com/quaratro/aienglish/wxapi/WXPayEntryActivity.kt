/*
 * Shows an order's payment as a bottom sheet, lets the user pick one of the supported pay types
 * and starts payment with the chosen one. Each pay type is initialised and given the shared result
 * handler before any UI is built. WeChat results come back through onNewIntent, which passes the
 * intent to payTypeWechat with this activity as handler, and onResp hands PayResp objects on to
 * payTypeWechat. One index, selectedPayType, ties the list rows, the radio images and the pay
 * button to the same entry of supportsPayType.
 */
package com.quaratro.aienglish.wxapi

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.data.entities.PayOrderInfo
import com.quaratro.aienglish.components.activity.ZPPageActivity
import com.quaratro.aienglish.components.popup.common.PopupToast
import com.quaratro.aienglish.databinding.ComPaySelectorBinding
import com.quaratro.aienglish.databinding.ComPaySelectorItemBinding
import com.quaratro.aienglish.databinding.PopupBottomContainerBinding
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.extension.setSysUIFlags
import com.quaratro.aienglish.utils.extension.setHidden
import com.quaratro.aienglish.utils.extension.setDismiss
import com.quaratro.aienglish.utils.extension.dpToPx
import com.quaratro.aienglish.widgets.round.ZPRoundDrawable
import com.quaratro.aienglish.wxapi.paytype.PayTypeAlipay
import com.quaratro.aienglish.wxapi.paytype.PayTypeWechat
import com.quaratro.aienglish.wxapi.paytype.ZPPayType

class WXPayEntryActivity: ZPPageActivity(), IWXAPIEventHandler {

    private val payTypeWechat = PayTypeWechat(this)
    private val payTypeAlipay = PayTypeAlipay(this)
    /**
     * The order here is the row order in the adapter, because the rows are built by mapping this
     * list, so one index is valid for both.
     */
    private val supportsPayType = listOf<ZPPayType<*,*>>(payTypeWechat, payTypeAlipay)
    /**
     * Position in supportsPayType; the default of 0 preselects the WeChat entry.
     */
    private var selectedPayType = 0

    /**
     * Only PayResp is forwarded, and only to the WeChat pay type; other response types are
     * ignored.
     */
    override fun onResp(resp: BaseResp?) {
        if (resp is PayResp){
            payTypeWechat.onPayResp(resp)
        }
    }

    /**
     * Requests from WeChat are not handled.
     */
    override fun onReq(req: BaseReq?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, which runs later in this
        // method.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        //注册支付回调
        supportsPayType.forEach {
            it.init()
            // Both pay types share this handler: when paid, the success code is set and the page
            // closes once the toast is done.
            it.setOnPayResult { paid, _ ->
                if (!paid) return@setOnPayResult PopupToast.showDark(supportFragmentManager, "支付失败")
                PopupToast.success(supportFragmentManager,"支付成功"){
                    setResult(ZPConstants.ActivityResultCode.PAY_ORDER_SUCCESS.code)
                    finish()
                }
            }
        }
        //初始化
        setSysUIFlags(intent.getIntExtra(ZPConstants.IntentKey.KEY_UI_SYSTEM_UI_FLAG.name, 0))
        // If the extra is missing, the else branch shows a toast and finishes without setting a
        // result.
        val orderInfo = intent.getParcelableExtra<PayOrderInfo>(ZPConstants.IntentKey.KEY_PAY_ORDER_INFO.name)
        if (orderInfo != null){
            val container = PopupBottomContainerBinding.inflate(layoutInflater)
            setContentView(container.root)
            ComPaySelectorBinding.inflate(layoutInflater,container.contentContainer,true).apply {
                listPayType.apply {
                    adapter = BaseBinderAdapter().apply {
                        setList(supportsPayType.map { it.typeItem })
                        addItemBinder(ZPPayType.PayTypeItem::class.java,
                            PayTypeItemBinder()
                        )
                    }
                    layoutManager = LinearLayoutManager(this@WXPayEntryActivity)
                }
                // The price is divided by 100 for display, so a totalPrice of 1990 passes 19.9 to
                // the format string.
                txtAmount.text = getString(R.string.text_pay_amount,orderInfo.totalPrice / 100f)
                btnPay.setOnClickListener {
                    // The selection is read when the button is clicked, so the last tapped row
                    // decides the pay type.
                    supportsPayType[selectedPayType].preparePay(orderInfo)
                }
            }
            container.apply {
                txtTitle.text = orderInfo.title
                btnClose.setHidden(true)
            }

        }else{
            PopupToast.show(supportFragmentManager,"发起支付失败") {
                finish()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the latest intent delivered to this instance.
        setIntent(intent)
        intent?.let { payTypeWechat.handleIntent(it, this) }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish, so it sets the exit animation for this page.
        overridePendingTransition(0, R.anim.anim_out_to_bottom)
    }

    private inner class PayTypeItemBinder: QuickViewBindingItemBinder<ZPPayType.PayTypeItem,ComPaySelectorItemBinding>() {
        override fun convert(
            holder: QuickViewBindingItemBinder.BinderVBHolder<ComPaySelectorItemBinding>,
            data: ZPPayType.PayTypeItem
        ) {
            with(holder.viewBinding){
                // The row's adapter position matches its index in supportsPayType.
                val index = adapter.getItemPosition(data)
                imgTypeLogo.setImageResource(data.iconResId)
                txtTypeName.text = data.title
                txtTypeDesc.text = data.desc
                txtTypeDesc.setDismiss(data.desc.isEmpty())
                // Drawable level 1 is used for the selected row and level 2 for every other row.
                imgRadio.setImageLevel(if (selectedPayType == index) 1 else 2)
                root.setOnClickListener {
                    if (selectedPayType != index){
                        selectedPayType = index
                        // The whole list is refreshed so the previously selected row also redraws
                        // as unselected.
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ) = ComPaySelectorItemBinding.inflate(layoutInflater).apply {
            // Each new row starts at the unselected level until convert sets its real state.
            imgRadio.setImageLevel(2)
            root.background = ZPRoundDrawable(AppCompatResources.getColorStateList(context, R.color.state_white_press),
                parent.dpToPx(12)
            )
            // The binding is inflated without a parent, so the row's layout params are set here to
            // fill the list's width.
            root.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT)
        }
    }
}
