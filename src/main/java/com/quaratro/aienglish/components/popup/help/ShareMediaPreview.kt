/*
 * Shows a full-screen popup with the current user's avatar and a list of scored entries, then
 * hands off to the platform picker when the share button is tapped. onCreateView inflates the
 * layout and, through initPopupViews, wires the close and share buttons and attaches an adapter
 * that starts with an empty array. onStart then fills the items array with fixed entries and
 * pushes it into that adapter. That order matters: initItems writes to myAdapter, so the view must
 * exist before onStart runs. Each row is styled by whether its userid matches the logged-in user.
 */
package com.quaratro.aienglish.components.popup.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.components.popup.common.PopupFullscreen
import com.quaratro.aienglish.databinding.PopupSharePreviewBinding
import com.quaratro.aienglish.databinding.PopupSharePreviewItemBinding
import com.quaratro.aienglish.utils.ZPConstants
import com.quaratro.aienglish.utils.extension.dpToPx
import com.quaratro.aienglish.utils.extension.setDismiss

/**
 * Full-screen popup listing scored entries before sharing. The share button opens
 * SharePlatformSelect over the same activity.
 */
class ShareMediaPreview : PopupFullscreen() {
    /**
     * Filled in initItems. Because it is lateinit, reading it before onStart has run throws.
     */
    private lateinit var items: Array<MyData>
    /**
     * Created in initPopupViews during onCreateView. initItems later replaces its data set.
     */
    private lateinit var myAdapter: MyAdapter
    private val defAvatar = "http://share-host.example/res/img/The.Girl.Next.Door.jpg"

    class MyData(var userid:String, var score:Int, var avatar:String, var ts:String, var name:String)
    class MyAdapter(var myDataSet:Array<MyData>):  RecyclerView.Adapter<MyAdapter.MyViewHolder>(){
        inner class MyViewHolder(itemView: View, val views: PopupSharePreviewItemBinding) : RecyclerView.ViewHolder(itemView) {
            /**
             * Keeps the layout's original score colours when the holder is made. A recycled row
             * that was tinted for the current user can then be reset in onBindViewHolder.
             */
            val defaultScoreColors = views.txtScore.textColors
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val itemViewDataBinding = PopupSharePreviewItemBinding.inflate(inflater)
            val ret = MyViewHolder(itemViewDataBinding.root, itemViewDataBinding)
            // The item binding is inflated without a parent, so explicit RecyclerView layout
            // params are needed. They give each row full width, 60dp height, a 20dp start margin
            // and a 15dp end margin.
            ret.itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, parent.dpToPx(60f))
                    .apply {
                        marginStart = parent.dpToPx(20f)
                        marginEnd = parent.dpToPx(15f)

                    }
            return ret
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            myDataSet[position].let{
                // Both branches set the score colour, the label visibility and the activated
                // state. Holders are reused, so a row bound for the current user would otherwise
                // keep that styling when it is rebound to another entry.
                if(it.userid == MyApplication.loginUser.userId){
                    val eval = ZPConstants.EvalGrade.eval(it.score)
                    holder.views.txtScore.setTextColor(holder.itemView.context.resources.getColor(eval.colorRes))
                    holder.views.textViewMe.setDismiss(false) //自己的音频的Tv_Me 文字
                    holder.views.root.isActivated = true //自己的音频的波形背景
                }else{
                    holder.views.txtScore.setTextColor(holder.defaultScoreColors)
                    holder.views.textViewMe.setDismiss(true) //自己的音频的Tv_Me 文字
                    holder.views.root.isActivated = false //自己的音频的波形背景
                }
                holder.views.textViewName.text = it.name
                holder.views.txtScore.text = it.score.toString()
                holder.views.textViewTime.text = it.ts

                // Blank avatar strings are turned into null before they are handed to Picasso.
                Picasso.get().load(it.avatar?.takeIf { it.isNotBlank() }).into(holder.views.imgAvatar)
            }
        }

        override fun getItemCount(): Int {
            return myDataSet.size
        }
    }
    private fun initItems(){
        items = arrayOf(
            MyData("100045", 95, defAvatar,  "2020-09-01","特殊人物1"),
            MyData("1235", 70, defAvatar,  "2020-10-01","特殊人物2"),
            MyData("1236", 30, defAvatar,  "2020-11-01","特殊人物3")
        )
        // The whole array is replaced, so the adapter is told that everything changed. onStart
        // runs on every restart, so the same entries are reassigned each time the popup returns to
        // the foreground.
        myAdapter.myDataSet = items
        myAdapter.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false) //设置点击外界不消失
        initItems()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        activity?.let{
            val binding = PopupSharePreviewBinding.inflate(inflater)
            initPopupViews(it, binding)
            return binding.root
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    private fun initPopupViews(activity: FragmentActivity, binding: PopupSharePreviewBinding){
        Picasso.get().load(defAvatar).into(binding.imgAvatar)

        binding.btnClose.setOnClickListener {
            dismiss()
        }
        binding.btnShare.setOnClickListener {
            // This popup closes first, then the platform picker opens on the fragment manager of
            // the activity captured when the view was built.
            dismiss()
            SharePlatformSelect().show(activity.supportFragmentManager)
        }

        binding.recyclerViewContent.apply {
            // The adapter starts empty, and rows appear only after onStart calls initItems.
            myAdapter = MyAdapter(emptyArray())
            adapter = myAdapter
            layoutManager = LinearLayoutManager(this@ShareMediaPreview.context)
            overScrollMode =  View.OVER_SCROLL_NEVER
        }
    }

    fun show(manager: FragmentManager) {
        // Appending the current time to the class name gives each showing its own fragment tag.
        show(manager, this::class.simpleName + System.currentTimeMillis())
    }
}
