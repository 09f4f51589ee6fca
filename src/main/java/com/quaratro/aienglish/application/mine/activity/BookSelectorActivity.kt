/*
 * Lets the user pick a grade and term and then a textbook, or only a textbook, on a ViewPager2
 * whose page count depends on the launch mode. onCreate saves the current learnBook and learnGrade
 * and builds the pager with no pages. It then subscribes to learnGradeOB. Each grade it emits
 * starts a book-cover request, whose result fills booksList, picks bookDefault and refreshes the
 * adapter. Back restores the saved values, unless it only steps from the book page back to the
 * grade page.
 */
package com.quaratro.aienglish.application.mine.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.squareup.picasso.Picasso
import com.quaratro.aienglish.R
import com.quaratro.aienglish.application.HomeTabActivity
import com.quaratro.aienglish.application.MyApplication
import com.quaratro.aienglish.application.data.resp.RespThriftError
import com.quaratro.aienglish.application.mine.widget.TextBookKlasse
import com.quaratro.aienglish.application.mine.widget.TextBookPreview
import com.quaratro.aienglish.components.activity.ZPPageActivity
import com.quaratro.aienglish.components.fragment.ZPFragment
import com.quaratro.aienglish.databinding.ActivityBookSelectorBinding
import com.quaratro.aienglish.server.thrift.BookCover
import com.quaratro.aienglish.server.thrift.BookCoverReq
import com.quaratro.aienglish.utils.ZPConstants.Grade
import com.quaratro.aienglish.utils.ZPConstants.IntentKey
import com.quaratro.aienglish.utils.ZPServerThrift
import com.quaratro.aienglish.utils.extension.dpToPx
import com.quaratro.aienglish.utils.extension.fadeIn
import com.quaratro.aienglish.utils.extension.fadeOut
import com.quaratro.aienglish.utils.extension.getRecyclerView
import com.quaratro.aienglish.utils.extension.recycle
import com.quaratro.aienglish.utils.extension.setHidden

class BookSelectorActivity : ZPPageActivity() {

  /**
   * pages is the number of pager pages once books are loaded: two (grade page, then book page) for
   * Guide, Steps and Grade, and one book page for Book.
   */
  enum class Mode(val pages: Int) {
    Guide(2),
    Steps(2),
    Grade(2),
    Book(1);
    companion object {
      /**
       * Scans the values for a matching ordinal; an unknown ordinal such as 7 or -1 falls back to
       * Steps instead of throwing.
       */
      fun valueOf(ordinal: Int): Mode {
        for (value in values()) {
          if (value.ordinal == ordinal) {
            return value
          }
        }
        return Steps
      }
    }
  }

  private lateinit var views: ActivityBookSelectorBinding
  /**
   * gradeDefault and bookDefault hold the values current at launch, which onBackPressed writes
   * back; bookDefault is later replaced by the book picked for each loaded list.
   */
  private lateinit var gradeDefault: Pair<Grade, Grade.Semester>
  private lateinit var bookDefault: BookCover
  private lateinit var booksList: List<BookCover>
  private lateinit var pagerAdapter: FragmentStateAdapter
  private lateinit var selectorMode: Mode
  /**
   * Raised once per grade emission; each response compares it with the value it captured.
   */
  private var gradeRequestSerial = 0

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    bookDefault = MyApplication.learnBook
    gradeDefault = MyApplication.learnGrade

    // A missing extra gives 0, which is Guide's ordinal.
    selectorMode = Mode.valueOf(intent.getIntExtra(IntentKey.KEY_BOOK_SELECTOR_MODE.name, 0))

    views = ActivityBookSelectorBinding.inflate(layoutInflater)
    setContentView(views.root)

    views.titleBar.root.setOnApplyWindowInsetsListener { v, insets ->
      (views.titleBar.btnBack.layoutParams as ViewGroup.MarginLayoutParams).let {
        // The back button sits 10dp below the top system inset.
        it.topMargin = insets.systemWindowInsetTop + v.dpToPx(10f)
      }
      insets
    }
    views.viewPager.apply {
      adapter = generatePagerAdapter().also { pagerAdapter = it }
      // The pager keeps no saved state, so after recreation it starts with zero pages and is
      // filled again by the book request.
      isSaveEnabled = false
      isSaveFromParentEnabled = false
      // With at most two pages, both stay attached.
      offscreenPageLimit = 2
      // Swiping is off, so the page changes only through the confirm button and back.
      isUserInputEnabled = false
      getRecyclerView().overScrollMode = View.OVER_SCROLL_NEVER
    }
    if (selectorMode == Mode.Guide) {
      views.titleBar.btnBack.setHidden(true)
    }

    initListeners()

    MyApplication.instance.learnGrade = MyApplication.learnGrade

    requestLoading()
  }

  private fun requestLoading() {
    // Each grade emitted starts a new request; both the outer and inner subscriptions are tied to
    // disposableBag.
    MyApplication.instance.learnGradeOB.subscribe {
      Log.d(this@BookSelectorActivity::class.simpleName, "New grade => $it")
      val serial = ++gradeRequestSerial
      ZPServerThrift.DEFAULT.startToMain<List<BookCover>> { client ->
        client.getBookCover(
          BookCoverReq()
            .setHead(MyApplication.reqHead)
            .setGrade(it.first.id)
            .setTerm(it.second.id)
        ).also {
          // Checked before bookCover is read, so an error code or an empty list never reaches the
          // pager; the error is shown as a toast.
          RespThriftError.check(it.resCode)
        }.bookCover.ifEmpty { throw RespThriftError(null) }.apply {
          forEach {
            // Prefetches each page image into Picasso's cache without showing it.
            Picasso.get().load(it.pageUrl).fetch()
          }
        }
      }.subscribe({
        // A response for a grade that has since been replaced is ignored.
        if (serial != gradeRequestSerial) return@subscribe
        booksList = it
        // Keeps the earlier book if its bookId is still listed, else takes the first. With bookId
        // 5, ids [3,5] give 5 and [3,4] give 3. The ifEmpty throw guarantees it[0] exists.
        bookDefault = it.find { book ->
          book.bookId == bookDefault.bookId
        } ?: it[0]

        // getItemCount now leaves 0, and the new bookId gives page 1 a new item id, so the book
        // page is rebuilt.
        pagerAdapter.notifyDataSetChanged()
      }, { RespThriftError.interceptOrToast(this@BookSelectorActivity, it) }).recycle(disposableBag)
    }.recycle(disposableBag)
  }


  override fun onBackPressed() {
    // In the two-page modes, back from page 1 only returns to page 0.
    when (selectorMode) {
      Mode.Guide, Mode.Steps, Mode.Grade -> {
        if (views.viewPager.currentItem == 1) {
          views.viewPager.currentItem = 0
          return
        }
      }
      else -> {}
    }
    // Leaving undoes any grade or book chosen while browsing.
    MyApplication.instance.learnBook = bookDefault
    MyApplication.instance.learnGrade = gradeDefault

    super.onBackPressed()
  }

  private fun initListeners() {
    views.titleBar.btnBack.setOnClickListener {
      onBackPressed()
    }
    when (selectorMode) {
      Mode.Guide, Mode.Steps, Mode.Grade -> {
        // Sets the title for each page; in Guide, the back button (hidden in onCreate) fades in on
        // page 1 and out on page 0.
        views.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
          override fun onPageSelected(position: Int) {
            when (position) {
              0 -> {
                views.titleBar.txtTitle.setText(R.string.text_grade_selector)
                if (selectorMode == Mode.Guide) {
                  views.titleBar.btnBack.fadeOut()
                }
              }
              1 -> {
                views.titleBar.txtTitle.setText(R.string.text_book_selector)
                if (selectorMode == Mode.Guide) {
                  views.titleBar.btnBack.fadeIn()
                }
              }
            }
          }
        })
      }
      Mode.Book -> {
        views.titleBar.txtTitle.setText(R.string.text_book_selector)
      }
    }
  }

  private fun generatePagerAdapter(): FragmentStateAdapter {
    return object : FragmentStateAdapter(this@BookSelectorActivity) {
      override fun getItemCount(): Int {
        // Reports zero pages until the first book list arrives, so createFragment never reads an
        // uninitialized booksList.
        return if (this@BookSelectorActivity::booksList.isInitialized) selectorMode.pages else 0
      }

      // Pages after the first are keyed by the current book, so they get rebuilt when it changes
      override fun getItemId(position: Int): Long {
        // For example, position 1 with bookId 42 hashes the string "1 + 42"; a new bookDefault
        // gives a new id.
        return when (position) {
          0 -> 0L
          else -> "$position + ${bookDefault.bookId}".hashCode().toLong()
        }
      }

      override fun containsItem(itemId: Long): Boolean {
        // Only page 0's id is reported as present, so on a data change the adapter drops the old
        // fragments of other pages and keeps the grade page.
        return itemId == 0L
      }

      override fun createFragment(position: Int): ZPFragment {
        when (selectorMode) {
          Mode.Guide, Mode.Steps, Mode.Grade -> {
            return when (position) {
              0 -> TextBookKlasse().setOnInflated {
                it.views.btnConfirm.setOnClickListener {
                  // Confirming the grade moves to the book page.
                  views.viewPager.currentItem = 1
                }
              }
              1 -> {
                TextBookPreview().setUp(
                  bookDefault,
                  booksList,
                  onInflated = {
                    if (selectorMode == Mode.Guide) {
                      // Only Guide sets a confirm action here: it stores the previewed book and
                      // opens the home tab.
                      it.views.btnConfirm.setOnClickListener { v ->
                        MyApplication.instance.learnBook = it.bookCover
                        HomeTabActivity.launch(this@BookSelectorActivity)
                      }
                    }
                  }
                )
              }
              else -> throw IllegalStateException("Unknown pager")
            }
          }
          Mode.Book -> {
            // Book mode has one preview page and no confirm handler.
            return TextBookPreview().setUp(bookDefault, booksList)
          }
        }
      }
    }
  }

  companion object {
    fun startGuide(context: Context) {
      Intent(context, BookSelectorActivity::class.java).apply {
        flags = 0
        putExtra(IntentKey.KEY_BOOK_SELECTOR_MODE.name, Mode.Guide.ordinal)
        context.startActivity(this)
        (context as? AppCompatActivity)?.finishAffinity()
      }
    }
  }
}
