/*
 * Stand-in for the EasyRefreshLayout library (com.ajguan.library; not served by any registry):
 * a FrameLayout around a scrolling list (its content child). Pulling the list down from its top
 * past a threshold shows a spinner and fires EasyEvent.onRefreshing until refreshComplete();
 * scrolling the list to its end fires EasyEvent.onLoadMore once unless the load-more model is NONE.
 * Used as the root of layout com_updatable_list_view (databinding/ComUpdatableListViewBinding.java)
 * and by components/fragment/ZPMutableListFragment.kt (loadMoreModel, addEasyEvent, EasyEvent,
 * refreshComplete).
 */
package com.ajguan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Touch handling is split across two callbacks that share the dragging flag: onInterceptTouchEvent
 * takes over the gesture once a downward move passes the touch slop while the list is at its top,
 * and onTouchEvent then shifts the list by half the finger's travel, capped at twice the header
 * height, and on release either starts refreshing or slides the list back. While refreshing,
 * touches go straight to the list. checkLoadMore fires only on the change into the end state,
 * which contentAtEnd tracks.
 */
public class EasyRefreshLayout extends FrameLayout {

    public interface EasyEvent {
        void onRefreshing();

        void onLoadMore();
    }

    private static final float DRAG_RATE = 0.5f;

    private final List<EasyEvent> events = new ArrayList<>();
    private final ProgressBar header;
    private final int headerHeight;
    private final int maxPull;
    private final int touchSlop;

    private LoadModel loadMoreModel = LoadModel.COMMON_MODEL;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private boolean contentAtEnd;

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        headerHeight = (int) (56 * density);
        maxPull = headerHeight * 2;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new ProgressBar(context);
        header.setIndeterminate(true);
        header.setVisibility(INVISIBLE);
        int size = (int) (32 * density);
        LayoutParams lp = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = (headerHeight - size) / 2;
        addView(header, lp);
    }

    public LoadModel getLoadMoreModel() {
        return loadMoreModel;
    }

    public void setLoadMoreModel(LoadModel loadMoreModel) {
        this.loadMoreModel = loadMoreModel;
    }

    public void addEasyEvent(EasyEvent event) {
        events.add(event);
    }

    /** Ends a refresh: the list slides back up and the spinner hides. */
    public void refreshComplete() {
        refreshing = false;
        View content = content();
        if (content == null) {
            header.setVisibility(INVISIBLE);
            return;
        }
        content.animate().translationY(0).setDuration(200)
                .withEndAction(() -> {
                    if (!refreshing && !dragging) {
                        header.setVisibility(INVISIBLE);
                    }
                })
                .start();
    }

    /** The scrolling list: the last child other than the spinner. */
    private View content() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != header) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && !content.canScrollVertically(-1)) {
                    dragging = true;
                    downY += touchSlop;
                    header.setAlpha(0f);
                    header.setVisibility(VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || !dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float offset = Math.max(0f, Math.min(maxPull, (ev.getY() - downY) * DRAG_RATE));
                content.setTranslationY(offset);
                header.setAlpha(Math.min(1f, offset / headerHeight));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && content.getTranslationY() >= headerHeight) {
                    refreshing = true;
                    header.setAlpha(1f);
                    content.animate().translationY(headerHeight).setDuration(150).start();
                    for (EasyEvent event : new ArrayList<>(events)) {
                        event.onRefreshing();
                    }
                } else {
                    refreshComplete();
                }
                return true;
            }
            default:
                return true;
        }
    }

    /** Fires onLoadMore once each time the list arrives at its end. */
    private void checkLoadMore() {
        View content = content();
        if (content == null) {
            return;
        }
        boolean atEnd = !content.canScrollVertically(1) && content.canScrollVertically(-1);
        if (atEnd && !contentAtEnd && !refreshing && loadMoreModel != LoadModel.NONE) {
            for (EasyEvent event : new ArrayList<>(events)) {
                event.onLoadMore();
            }
        }
        contentAtEnd = atEnd;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != header) {
            // View.onScrollChanged calls this at once (a RecyclerView calls it on each scroll).
            child.setOnScrollChangeListener((v, x, y, oldX, oldY) -> checkLoadMore());
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child != header) {
            child.setOnScrollChangeListener(null);
        }
    }
}
