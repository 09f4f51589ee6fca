/*
 * Stand-in for the NiceRatingBar library (com.kaelli.niceratingbar; not served by any registry):
 * a row of three stars (the app's ratings run from 0 to 3), drawn as plain five-pointed shapes,
 * filled in gold up to the rating (fractions fill part of a star) and grey beyond it.
 * Used in layouts com_task_finish_page and home_task_item_mini (databinding/ComTaskFinishPageBinding.java,
 * HomeTaskItemMiniBinding.java); setRating is called by components/activity/TaskFinishedActivity.kt and
 * components/popup/TaskFinished.kt (with an Int) and application/home/widget/ZPTaskItemMini.kt
 * (rating property, a Float).
 */
package com.kaelli.niceratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class NiceRatingBar extends View {

    private static final int STAR_COUNT = 3;
    private static final int FILLED = Color.parseColor("#FFC107");
    private static final int EMPTY = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final float defaultStarSize;
    private final float gap;
    private float rating;

    public NiceRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        defaultStarSize = 16 * density;
        gap = 4 * density;
        paint.setStyle(Paint.Style.FILL);
    }

    public float getRating() {
        return rating;
    }

    /** Stars to fill, kept within 0..3. */
    public void setRating(float rating) {
        float r = Math.max(0f, Math.min(STAR_COUNT, rating));
        if (r != this.rating) {
            this.rating = r;
            invalidate();
        }
    }

    public void setRating(int rating) {
        setRating((float) rating);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) Math.ceil(STAR_COUNT * defaultStarSize + (STAR_COUNT - 1) * gap)
                + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(defaultStarSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Stars shrink to fit the space they are given.
        float size = Math.min(height, (width - (STAR_COUNT - 1) * gap) / STAR_COUNT);
        if (size <= 0) {
            return;
        }
        float top = getPaddingTop() + (height - size) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            makeStar(left, top, size);
            float fill = Math.max(0f, Math.min(1f, rating - i));
            paint.setColor(EMPTY);
            canvas.drawPath(star, paint);
            if (fill > 0f) {
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                paint.setColor(FILLED);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    /** A five-pointed star in the square at (left, top) with the given side. */
    private void makeStar(float left, float top, float size) {
        star.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f + size * 0.05f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.toRadians(-90 + k * 36);
            float radius = (k % 2 == 0) ? outer : inner;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
