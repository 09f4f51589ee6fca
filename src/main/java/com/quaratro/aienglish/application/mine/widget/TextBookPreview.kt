/*
 * Fragment that previews a textbook cover and title, lets the user switch books through a popup
 * list and, on confirm, saves the choice as the learning book and finishes the activity. setUp
 * must run before the fragment is shown; onViewCreated binds the stored cover, then calls
 * onInflated.
 */
package com.quaratro.aienglish.application.mine.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.picasso.Picasso
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.components.fragment.ZPFragment
import com.quaratro.aienglish.databinding.TextbookCoverPreviewBinding
import com.quaratro.aienglish.server.thrift.BookCover
import com.quaratro.aienglish.utils.extension.setHidden

class TextBookPreview : ZPFragment() {

    lateinit var views: TextbookCoverPreviewBinding

    var bookCover: BookCover = BookCover()
        set(value) {
            // Only refresh the cover once the views have been inflated
            if (value.bookId != field.bookId && this::views.isInitialized) {
                Picasso.get().load(value.pageUrl).into(views.bookPreview.imgCover)
                views.bookPreview.txtBookTitle.text = value.bookName
            }
            field = value
        }

    var booksList: List<BookCover> = listOf()
        private set
    var onInflated: (TextBookPreview.() -> Unit)? = null
        private set

    /**
     * Returns this for chaining; Kotlin lets the plain (TextBookPreview) -> Unit lambda be stored
     * in the receiver-typed property.
     */
    fun setUp(book: BookCover, booksList: List<BookCover>, onInflated: ((TextBookPreview) -> Unit)? = null): TextBookPreview {
        this.bookCover = book
        this.booksList = booksList
        this.onInflated = onInflated
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        activity?.let {
            views = TextbookCoverPreviewBinding.inflate(inflater)
            return views.root
        }
        // Reached only when the fragment has no activity.
        throw IllegalStateException("Activity cannot be null")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Picasso.get().load(bookCover.pageUrl).into(views.bookPreview.imgCover)
        views.bookPreview.txtBookTitle.text = bookCover.bookName
        views.bookPreview.imgRadio.setHidden(true)
        views.btnSwitch.setOnClickListener {
            // The popup's choice goes through the bookCover setter, which repaints the cover and
            // title here.
            TextBookPopupList().setUp(bookCover, booksList) { bookCover = it }
                    .popup(childFragmentManager)
        }
        views.btnConfirm.setOnClickListener {
            MyApplication.instance.setLearnBook(bookCover)
            requireActivity().finish()
        }
        // Runs last, so the callback sees fully bound views.
        onInflated?.invoke(this)
    }
}
