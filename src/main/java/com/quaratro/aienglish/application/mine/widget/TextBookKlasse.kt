/*
 * Lets the user pick a grade from a three-column grid of buttons and a semester from two buttons.
 * Each tap stores the grade and semester pair in MyApplication through setLearnGrade, then redraws
 * the labels and active states. The starting pair is read from MyApplication.learnGrade when the
 * fragment is constructed. The onInflated callback runs after the views are bound, so the host can
 * reach them.
 */
package com.quaratro.aienglish.application.mine.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.components.fragment.ZPFragment
import com.quaratro.aienglish.databinding.TextbookKlasseSelectorBinding
import com.quaratro.aienglish.utils.ZPConstants.Grade
import com.quaratro.aienglish.utils.extension.dpToPx
import com.quaratro.aienglish.widgets.round.ZPRoundButton

/**
 * 年级和学期选择
 */
class TextBookKlasse : ZPFragment() {

    /**
     * Set in onCreateView; reading it earlier throws.
     */
    lateinit var views: TextbookKlasseSelectorBinding

    private val columns = 3

    /**
     * Read once at construction; after that, only select changes grade and semester here.
     */
    var grade: Grade = MyApplication.learnGrade.first
        private set
    var semester: Grade.Semester = MyApplication.learnGrade.second
        private set

    var onInflated: ((TextBookKlasse) -> Unit)? = null
        private set

    /**
     * Returns this so it can be chained; it takes effect only if set before onViewCreated.
     */
    fun setOnInflated(listener: (TextBookKlasse) -> Unit): TextBookKlasse {
        this.onInflated = listener
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        // Views are inflated only while the fragment has an activity; otherwise an
        // IllegalStateException is thrown.
        activity?.let {
            views = TextbookKlasseSelectorBinding.inflate(inflater)
            return views.root
        }
        throw IllegalStateException("Activity cannot be null")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Grades fill rows of three, so position 4 sits in row 2, column 2.
        views.gridGrade.layoutManager = GridLayoutManager(requireContext(), columns)
        views.gridGrade.adapter = generateGradesAdapter()
        views.btnTermLast.text = Grade.Semester.One.title
        views.btnTermNext.text = Grade.Semester.Two.title
        // Both semester buttons keep the current grade.
        views.btnTermLast.setOnClickListener { select(grade, Grade.Semester.One) }
        views.btnTermNext.setOnClickListener { select(grade, Grade.Semester.Two) }
        showSelected()
        // Runs last, so the callback sees bound views with their click listeners already in place.
        onInflated?.invoke(this)
    }

    /**
     * Each choice is stored at once; BookSelectorActivity loads the books of the grade and term
     * when learnGradeOB emits.
     */
    private fun select(grade: Grade, semester: Grade.Semester) {
        this.grade = grade
        this.semester = semester
        // The choice is stored before the UI is redrawn.
        MyApplication.instance.setLearnGrade(grade to semester)
        showSelected()
    }

    private fun showSelected() {
        views.txtGrade.text = grade.title
        views.txtTerm.text = semester.title
        views.btnTermLast.isActivated = semester == Grade.Semester.One
        views.btnTermNext.isActivated = semester == Grade.Semester.Two
        // Rebinds every grade button, so only the one equal to grade stays activated.
        views.gridGrade.adapter?.notifyDataSetChanged()
    }

    private fun generateGradesAdapter() = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // Each row is a button 38 dp tall with 5 dp margins on all sides; the 19 dp passed to
        // setStateColors is half that height.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(ZPRoundButton(parent.context)) {}.apply {
                (itemView as ZPRoundButton).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        dpToPx(38f)
                    ).apply { setMargins(dpToPx(5f), dpToPx(5f), dpToPx(5f), dpToPx(5f)) }
                    setStateColors(R.color.state_btn_units_tab, dpToPx(19f))
                    textSize = 15f
                    setTextColor(AppCompatResources.getColorStateList(parent.context, R.color.state_text_units_tab))
                }
            }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The position indexes Grade.values() in declaration order.
            val item = Grade.values()[position]
            val button = holder.itemView as ZPRoundButton
            button.text = item.title
            button.isActivated = item == grade
            // A tap keeps the current semester; the listener is set on every bind because holders
            // are reused.
            button.setOnClickListener { select(item, semester) }
        }

        override fun getItemCount() = Grade.values().size
    }
}
