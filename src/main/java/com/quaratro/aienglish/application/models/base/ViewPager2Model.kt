/*
 * Extends RequestModel over a list of pages and turns ViewPager2 callbacks into a stream of
 * PagerState events. pagerListener must be registered on the pager. onPageSelected records the
 * pending target and emits WillActivate and WillDeactivate. Only when scrolling settles does the
 * model emit Deactivated for the old page, commit pageIndex and emit DragActivated or
 * AutoActivated. setCurrentItem commits a page directly, without the deactivate step. For example,
 * dragging from page 0 to 1 yields WillActivate(1), WillDeactivate(0), Deactivated(0),
 * DragActivated(1), besides Scrolled events.
 */
package com.quaratro.aienglish.application.models.base

import android.content.Context
import android.util.Log
import androidx.viewpager2.widget.ViewPager2
import com.quaratro.aienglish.utils.extension.forUI
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

abstract class ViewPager2Model<T>(context: Context) : RequestModel<List<T>>(context, emptyList()) {
  /**
   * As with LoaderState, equality uses only the type; index and offset are mutable and are set
   * after creation through with or apply.
   */
  class PagerState private constructor(private val type: Type, var index: Int = 0, var offset: Float = 0F) {
    private enum class Type {
      Scrolled, WillActivate, AutoActivated, DragActivated, WillDeactivate, Deactivated
    }

    companion object {
      val scrolled get() = PagerState(Type.Scrolled)
      val willActivate get() = PagerState(Type.WillActivate)
      val autoActivated get() = PagerState(Type.AutoActivated)
      val dragActivated get() = PagerState(Type.DragActivated)
      val willDeactivate get() = PagerState(Type.WillDeactivate)
      val deactivated get() = PagerState(Type.Deactivated)
    }

    fun with(index: Int) = this.apply { this.index = index }

    override fun equals(other: Any?): Boolean {
      return other is PagerState && type == other.type
    }

    override fun toString(): String {
      return "($type, $index, $offset)"
    }

    override fun hashCode(): Int {
      return type.hashCode()
    }
  }

  val next: Int
    get() = pageIndex + 1
  /**
   * Neither neighbour is bounds-checked: on the first page prev is -1.
   */
  val prev: Int
    get() = pageIndex - 1
  val page: Int
    get() = pageIndex
  val isFirstPage: Boolean
    get() = page == 0
  /**
   * With the default count of -1 the loaded list decides, so 5 items make page 4 last. An empty
   * list has lastIndex -1, so no page counts as last.
   */
  fun isLastPage(count: Int = -1) = if (count == -1) page == data.lastIndex else page == count - 1

  //region Pager Setup
  val currentItem: T?
    get() = data.getOrNull(page)
  protected var pageIndex = 0

  /**
   * Set in onPageSelected and by setCurrentItem; made current only when scrolling returns to IDLE.
   */
  private var willActivateIndex = 0
  private var willDeactivateIndex = 0


  private val pagerStateSubject = PublishSubject.create<PagerState>().apply {
    subscribe {
      Log.d(this@ViewPager2Model::class.simpleName, "ViewPagerModel PagerState => $it")
    }
  }

  protected fun nextPagerState(state: PagerState): ViewPager2Model<T> {
    pagerStateSubject.onNext(state)

    return this
  }

  val pagerListener = object : ViewPager2.OnPageChangeCallback() {
    // whether the running scroll was started by a drag
    private var settlingBy = 0

    override fun onPageScrollStateChanged(state: Int) {
      Log.d(this@ViewPager2Model::class.simpleName, "onPageScrollStateChanged => $state, $pageIndex -> $willActivateIndex")
      // A pending change is committed only here, once scrolling has stopped. settlingBy chooses
      // between drag and auto activation and is then reset for the next scroll.
      if (state == ViewPager2.SCROLL_STATE_IDLE && pageIndex != willActivateIndex) {
        pagerStateSubject.onNext(PagerState.deactivated.with(pageIndex))
        pageIndex = willActivateIndex

        if (settlingBy == ViewPager2.SCROLL_STATE_DRAGGING) {
          pagerStateSubject.onNext(PagerState.dragActivated.with(pageIndex))
        } else {
          pagerStateSubject.onNext(PagerState.autoActivated.with(pageIndex))
        }

        settlingBy = ViewPager2.SCROLL_STATE_IDLE
      } else if (state == ViewPager2.SCROLL_STATE_DRAGGING && settlingBy != ViewPager2.SCROLL_STATE_DRAGGING) {
        settlingBy = ViewPager2.SCROLL_STATE_DRAGGING
      } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
        settlingBy = ViewPager2.SCROLL_STATE_IDLE
      }
    }

    // ViewPager2 reports the leftmost visible page and its offset fraction on every scroll frame,
    // so this stream is high volume.
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
      pagerStateSubject.onNext(PagerState.scrolled.with(position).apply {
        offset = positionOffset
      })
    }

    override fun onPageSelected(position: Int) {
      // Reselecting the current page emits nothing and leaves the pending indices alone.
      if (pageIndex != position) {
        willDeactivateIndex = pageIndex
        willActivateIndex = position
        nextPagerState(PagerState.willActivate.with(willActivateIndex))
          .nextPagerState(PagerState.willDeactivate.with(willDeactivateIndex))
      }
    }
  }

  fun subscribePagerState(handler: (state: PagerState) -> Unit): Disposable {
    return pagerStateSubject.forUI().subscribe { handler.invoke(it) }
  }

  fun setCurrentItem(position: Int, asAuto: Boolean = true) {
    pageIndex = position
    // Setting both indices means the next idle scroll state finds no pending change, so no
    // Deactivated event follows; the pager widget itself is not moved here.
    willActivateIndex = position

    nextPagerState((if (asAuto) PagerState.autoActivated else PagerState.dragActivated).with(position))
  }
  //endregion
}
