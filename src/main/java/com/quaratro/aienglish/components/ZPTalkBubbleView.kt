/*
 * Shows a chat bubble placed at the left or right edge, with a highlighted or plain look. Callers
 * set highlight and align, then call applyStyle. applyStyle rebuilds the bubble's constraints from
 * scratch, applies a horizontal bias for the side, and picks the matching background and text
 * colors. Changing either field has no visible effect until applyStyle runs again.
 */
package com.quaratro.aienglish.components

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.quaratro.aienglish.R
import com.quaratro.aienglish.databinding.ComTalkBubbleBinding
import com.quaratro.aienglish.utils.extension.dpToPx
import com.quaratro.aienglish.utils.extension.setDismiss

class ZPTalkBubbleView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {

    val views = ComTalkBubbleBinding.inflate(LayoutInflater.from(context), this)

    enum class Align {
        LEFT, RIGHT
    }

    var highlight = false
    var align: Align = Align.LEFT

    fun applyStyle() {

        // Copies the layout's current constraints so that only the bubble's constraints are
        // rewritten below.
        val set = ConstraintSet().apply {
            clone(this@ZPTalkBubbleView)
        }
        set.apply {
            // Drops every earlier constraint on the bubble, so repeated calls do not pile up
            // margins or anchors.
            clear(views.bubbleContent.id)
            constrainWidth(views.bubbleContent.id, ViewGroup.LayoutParams.WRAP_CONTENT)
            constrainHeight(views.bubbleContent.id, ViewGroup.LayoutParams.WRAP_CONTENT)
            connect(
                views.bubbleContent.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                dpToPx(7.5f)
            )
            connect(
                views.bubbleContent.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                dpToPx(7.5f)
            )
            // With both start and end tied to the parent, the horizontal bias set below alone
            // decides the bubble's side.
            connect(
                views.bubbleContent.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            connect(
                views.bubbleContent.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
        }
        when (align) {
            Align.LEFT -> {
                // Bias 0 puts all free width after the bubble, pushing it to the start edge; bias
                // 1 does the opposite.
                set.setHorizontalBias(views.bubbleContent.id, 0f)
                set.applyTo(this)
                views.bubbleContent.setBackgroundResource(if (highlight) R.mipmap.bg_bubble_white_l else R.mipmap.bg_bubble_blue_l)
            }
            Align.RIGHT -> {
                set.setHorizontalBias(views.bubbleContent.id, 1f)
                set.applyTo(this)
                views.bubbleContent.setBackgroundResource(if (highlight) R.mipmap.bg_bubble_white_r else R.mipmap.bg_bubble_blue_r)
            }
        }

        // Both branches set txtSecondary visibility.
        if (highlight) {
            // Highlighted bubbles use the white background and dark primary text, and show the
            // secondary line.
            views.txtPrimary.setTextColor(Color.parseColor("#333333"))
            views.txtSecondary.setTextColor(Color.parseColor("#A0A0A0"))
            views.txtSecondary.setDismiss(false)
        } else {
            // Plain bubbles use the blue background and another primary color, and pass true to
            // setDismiss for the secondary line.
            views.txtPrimary.setTextColor(Color.parseColor("#3CB1DE"))
            views.txtSecondary.setDismiss(true)
        }
    }


}
