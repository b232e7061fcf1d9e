/*
 * Draws the items flat and evenly spaced, seven rows tall with a fixed row height;
 * Android-PickerView's WheelView draws them curved as on a turning cylinder and sizes its rows
 * from the text height and line spacing.
 */
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.bigkoo.pickerview.adapter.WheelAdapter;

/**
 * Stand-in for Android-PickerView's WheelView: a vertical wheel of an adapter's items that can be
 * dragged or flung and settles on one item (the current item, marked by two lines and an optional label).
 */
public class WheelView extends View {

    /** Called when the wheel settles on an item after the user moved it. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE = 7;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG), centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG), linePaint = new Paint();
    private final OverScroller scroller;
    private final int itemHeight, minFling;
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private String label;
    private boolean cyclic;
    private int mode; // 0 idle, 1 flinging, 2 settling
    private int current;
    private float offset, lastY;
    private int lastScrollerY;
    private VelocityTracker velocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        itemHeight = (int) (36 * d);
        textPaint.setTextSize(16 * d);
        textPaint.setColor(0xFFAFAFAF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(18 * d);
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFD5D5D5);
        linePaint.setStrokeWidth(Math.max(1, d));
        scroller = new OverScroller(context);
        minFling = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        current = clamp(current);
        offset = 0;
        scroller.forceFinished(true);
        mode = 0;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        mode = 0;
        current = clamp(index);
        offset = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Text drawn after the current item, e.g. a unit such as "时". */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clamp(int index) {
        int n = count();
        if (n == 0) return 0;
        return cyclic ? ((index % n) + n) % n : Math.max(0, Math.min(n - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(w, resolveSize(itemHeight * VISIBLE, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f, cx = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int n = count();
        for (int i = -VISIBLE / 2 - 1; i <= VISIBLE / 2 + 1 && n > 0; i++) {
            int index = current + i;
            if (cyclic) index = clamp(index);
            else if (index < 0 || index >= n) continue;
            float y = centerY + i * itemHeight - offset;
            Paint p = Math.abs(y - centerY) < itemHeight / 2f ? centerPaint : textPaint;
            Object item = adapter.getItem(index);
            float baseline = y - (p.ascent() + p.descent()) / 2;
            String text = item == null ? "" : item.toString();
            canvas.drawText(text, cx, baseline, p);
            if (p == centerPaint && label != null) {
                p.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, cx + p.measureText(text) / 2 + itemHeight / 6f, baseline, p);
                p.setTextAlign(Paint.Align.CENTER);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) return false;
        if (velocity == null) velocity = VelocityTracker.obtain();
        velocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                mode = 0;
                lastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollByPixels(lastY - event.getY());
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocity.computeCurrentVelocity(1000);
                int vy = (int) velocity.getYVelocity();
                velocity.recycle();
                velocity = null;
                if (Math.abs(vy) > minFling) {
                    lastScrollerY = 0;
                    mode = 1;
                    scroller.fling(0, 0, 0, -vy, 0, 0, -itemHeight * 1000, itemHeight * 1000);
                    postInvalidateOnAnimation();
                } else {
                    // A tap that barely moves only snaps back to the current item, whereas
                    // Android-PickerView's wheel scrolls to the row that was tapped.
                    snap();
                }
                break;
        }
        return true;
    }

    /** Moves the wheel by dy pixels, turning whole items into a change of the current item. */
    private void scrollByPixels(float dy) {
        offset += dy;
        int steps = Math.round(offset / itemHeight);
        if (steps != 0) {
            int n = count();
            int target = current + steps;
            if (!cyclic && (target < 0 || target > n - 1)) {
                target = Math.max(0, Math.min(n - 1, target));
                offset = 0;
                scroller.forceFinished(true);
            } else {
                offset -= steps * itemHeight;
            }
            current = clamp(target);
        }
        if (!cyclic && ((current == 0 && offset < 0) || (current == count() - 1 && offset > 0))) offset = 0;
        invalidate();
    }

    private void snap() {
        mode = 2;
        lastScrollerY = 0;
        scroller.startScroll(0, 0, 0, Math.round(-offset), 150);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollByPixels(y - lastScrollerY);
            lastScrollerY = y;
            postInvalidateOnAnimation();
        } else if (mode == 1) {
            snap();
        } else if (mode == 2) {
            mode = 0;
            offset = 0;
            invalidate();
            if (listener != null) listener.onItemSelected(current);
        }
    }
}
