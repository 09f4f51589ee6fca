/*
 * Full-screen popup that lists textbook covers in a grid, marks the current book and reports the
 * one the user taps. The caller must call setUp before the view is created, because the adapter
 * reads book and books at bind time. In onViewCreated the item width comes from the screen width,
 * and both the adapter and the spacing decoration rely on it. Tapping a cover other than the
 * current one stores it, calls onSelected and dismisses the popup.
 */
package com.quaratro.aienglish.application.mine.widget

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.quaratro.aienglish.components.popup.common.PopupFullscreen
import com.quaratro.aienglish.databinding.TextbookCoverItemBinding
import com.quaratro.aienglish.databinding.TextbookVersionsListerBinding
import com.quaratro.aienglish.server.thrift.BookCover
import com.quaratro.aienglish.utils.extension.dpToPx
import com.quaratro.aienglish.utils.extension.screenSize
import com.quaratro.aienglish.utils.extension.setDismiss

class TextBookPopupList : PopupFullscreen() {

    private lateinit var views: TextbookVersionsListerBinding

    var onSelected: ((BookCover) -> Unit)? = null
        private set

    /**
     * Returns this so it can be chained when the popup is built.
     */
    fun setUp(book: BookCover, books: List<BookCover>, selected: ((BookCover) -> Unit)? = null): TextBookPopupList {
        this.book = book
        this.books = books
        this.onSelected = selected
        return this
    }

    var book = BookCover()
        private set
    var books = emptyList<BookCover>()
        private set
    private var columns = 2

    private var itemWidth = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // Inflates only when the popup is attached to an activity and throws otherwise.
        activity?.let {
            views = TextbookVersionsListerBinding.inflate(inflater)
            return views.root
        }
        throw IllegalStateException("Activity cannot be null")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Width per cell: for example, a 1080px screen minus 90dp (270px at density 3) gives (1080
        // − 270) / 2 = 405px.
        itemWidth = (views.root.screenSize.width - views.root.dpToPx(90f)) / columns

        // The refresh is posted so that it runs after this method has also attached the layout
        // manager and decoration.
        views.listBooks.adapter = generateBooksAdapter().also {
            views.listBooks.post { it.notifyDataSetChanged() }
        }
        views.listBooks.layoutManager = GridLayoutManager(requireContext(), columns)

        views.listBooks.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val childPosition = parent.getChildAdapterPosition(view)

                // Spread the width left over by the items across the gaps between columns
                val space: Int = (parent.width - columns * itemWidth) / ((2 * columns) - 1)
                // For example, a 1080px list with 405px items gives (1080 − 810) / 3 = 90. The
                // first column gets 90px on its left and the second column gets 45px.
                if (childPosition % columns == 0) {
                    outRect.left += space
                } else {
                    outRect.left += space / 2
                }
                // Only the first row gets the extra 40dp gap at the top, and every item gets 20dp
                // below it.
                if (childPosition < columns) {
                    outRect.top += view.dpToPx(40f)
                }
                outRect.bottom += view.dpToPx(20f)
            }
        })

        views.btnClose.setOnClickListener {
            dismiss()
        }
    }

    private fun generateBooksAdapter() = object : RecyclerView.Adapter<BookCoverItemHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookCoverItemHolder {
            return TextbookCoverItemBinding.inflate(layoutInflater).let {
                BookCoverItemHolder(
                    itemView = it.root,
                    views = it
                )
            }.also {

                it.views.imgRadio.setDismiss(false)
                it.views.imgCover.scaleType = ImageView.ScaleType.CENTER_CROP

                // A fixed width keeps each cell at the itemWidth the spacing math assumes.
                it.itemView.setLayoutParams(
                    RecyclerView.LayoutParams(
                        itemWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                )
            }
        }

        override fun onBindViewHolder(holder: BookCoverItemHolder, position: Int) {
            val cover = this@TextBookPopupList.books[position]

            Picasso.get().load(cover.pageUrl).into(holder.views.imgCover)
            holder.views.txtBookTitle.text = cover.bookName
            // The empty listener replaces any listener left on a recycled holder, so tapping the
            // current book does nothing.
            if (this@TextBookPopupList.book.bookId == cover.bookId) {
                holder.views.imgRadio.setImageLevel(1)
                holder.views.cardCover.setOnClickListener { }
            } else {
                holder.views.imgRadio.setImageLevel(0)
                holder.views.cardCover.setOnClickListener {
                    // Stored before the callback, so the callback sees the new selection.
                    this@TextBookPopupList.book = cover
                    this@TextBookPopupList.onSelected?.invoke(this@TextBookPopupList.book)
                    this@TextBookPopupList.dismiss()
                }
            }
        }

        // With an empty books list the grid shows nothing.
        override fun getItemCount() = this@TextBookPopupList.books.size
    }

    private class BookCoverItemHolder(itemView: View, val views: TextbookCoverItemBinding) : RecyclerView.ViewHolder(itemView)
}
