/*
 * Renders one caption line of English and Chinese text with a score view, switching between left
 * and centered layouts and three visual styles. The align setter immediately rewrites the gravity
 * of the container and both text views, and toggles the score view through setDismiss. applyStyle
 * recolors the texts, swaps the typeface and background, and fades the score view based on the
 * current align. Because applyStyle reads align, callers that change both should set align first,
 * otherwise the fade follows the previous alignment.
 */
package com.quaratro.aienglish.components

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.quaratro.aienglish.R
import com.quaratro.aienglish.databinding.ComCaptionLineViewBinding
import com.quaratro.aienglish.utils.extension.fadeOutElseIn
import com.quaratro.aienglish.utils.extension.setDismiss

class ZPCaptionLineView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {

    enum class Align {
        LEFT, CENTER
    }

    enum class Style {
        Normal, HighLight, Evaluated
    }

    /**
     * Inflated with this view as parent, so the layout's children are attached here at
     * construction and every setter below works on them.
     */
    val views = ComCaptionLineViewBinding.inflate(LayoutInflater.from(context), this)

    var align: Align = Align.LEFT
        set(value) {
            field = value
            when (value) {
                Align.LEFT -> {
                    views.lrcContainer.gravity = Gravity.NO_GRAVITY
                    views.lrcEnglish.gravity = Gravity.NO_GRAVITY
                    views.lrcChinese.gravity = Gravity.NO_GRAVITY
                    views.evalScore.setDismiss(false)
                }
                Align.CENTER -> {
                    views.lrcContainer.gravity = Gravity.CENTER
                    views.lrcEnglish.gravity = Gravity.CENTER
                    views.lrcChinese.gravity = Gravity.CENTER
                    views.evalScore.setDismiss(true)
                }
            }
        }

    fun applyStyle(style: Style) {
        // Passes true only when centered, so the score view's fade direction follows the alignment
        // chosen before this call.
        views.evalScore.fadeOutElseIn(align == Align.CENTER)
        when (style) {
            Style.Normal -> {
                // Clears the card drawable that Evaluated may have set earlier.
                background = null
                views.lrcEnglish.typeface = Typeface.DEFAULT
                // Also sets the NORMAL style, so a bold face left by HighLight is cleared.
                views.lrcEnglish.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                views.lrcEnglish.setTextColor(context.resources.getColor(R.color.lrc_normal_en))
                views.lrcChinese.setTextColor(context.resources.getColor(R.color.lrc_normal_cn))
                views.evalScore.setTextColor(context.resources.getColor(R.color.lrc_normal_en))
            }
            Style.HighLight -> {
                background = null
                views.lrcEnglish.typeface = Typeface.DEFAULT_BOLD
                views.lrcEnglish.setTextColor(context.resources.getColor(R.color.lrc_highlight_en))
                views.lrcChinese.setTextColor(context.resources.getColor(R.color.lrc_highlight_cn))
                views.evalScore.setTextColor(context.resources.getColor(R.color.lrc_evaluated_score))
            }
            Style.Evaluated -> {
                setBackgroundResource(R.drawable.state_round_card_white)
                views.lrcEnglish.typeface = Typeface.DEFAULT
                views.lrcEnglish.setTextColor(context.resources.getColor(R.color.lrc_evaluated_en))
                views.lrcChinese.setTextColor(context.resources.getColor(R.color.lrc_evaluated_cn))
                views.evalScore.setTextColor(context.resources.getColor(R.color.lrc_evaluated_score))
            }
        }
    }
}
