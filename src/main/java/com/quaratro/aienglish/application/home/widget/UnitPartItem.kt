/*
 * Draws one row of a unit's lesson path: a background slice image and a lesson button. The owner
 * calls applySerial on every bind. It rebuilds the button's constraints from a copy of the
 * layout's current ones, so a recycled row gets a fresh placement. For the End serial or the Space
 * state, the button shows no icon and setDismiss is passed true.
 */
package com.quaratro.aienglish.application.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.quaratro.aienglish.application.data.home.LearnPart
import com.quaratro.aienglish.databinding.UnitPartItemBinding
import com.quaratro.aienglish.utils.extension.dpToPx
import com.quaratro.aienglish.utils.extension.setDismiss

class UnitPartItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The binding is inflated straight into this layout, so its child views become direct children
     * of this ConstraintLayout. The ConstraintSet below can then address btnLesson by id.
     */
    val views = UnitPartItemBinding.inflate(LayoutInflater.from(context), this)

    fun applySerial(serial: LearnPart.Serial, state: LearnPart.State) {
        views.sliceBg.setImageResource(serial.sliceResId)

        // A row gets an icon and a position only when both checks pass. If either serial is End or
        // state is Space, the else branch runs.
        if (serial != LearnPart.Serial.End && state != LearnPart.State.Space) {
            views.btnLesson.setCompoundDrawablesRelativeWithIntrinsicBounds(
                state.flagResId,
                0,
                0,
                0
            )
            views.btnLesson.isActivated = state.isActivated
            views.btnLesson.setDismiss(false)

            val slice = ConstraintSet().apply {
                clone(this@UnitPartItem)
                // Clearing first drops every earlier constraint on the button, including any left
                // over from the row's last use.
                clear(views.btnLesson.id)
                // A width of 0 with MATCH_CONSTRAINT_WRAP lets the button wrap its text but never
                // grow past the space between its start and end constraints.
                constrainWidth(views.btnLesson.id, 0)
                constrainHeight(views.btnLesson.id, this@UnitPartItem.dpToPx(40F))
                constrainDefaultWidth(views.btnLesson.id, ConstraintSet.MATCH_CONSTRAINT_WRAP)
                connect(views.btnLesson.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                connect(views.btnLesson.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(views.btnLesson.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                // The button is tied to both parent edges, so the bias slides it between them. A
                // bias of 0 puts it at the start, 0.5 centres it, and 1 puts it at the end.
                setHorizontalBias(views.btnLesson.id, serial.bias)
            }

            // Apply the new constraints to the ConstraintLayout
            slice.applyTo(this)
        } else {
            views.btnLesson.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            views.btnLesson.setDismiss(true)
        }
    }
}
