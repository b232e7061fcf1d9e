/*
 * Vertical index bar inflated from a layout that turns drag positions into letters for an
 * IndexSearchLayout. While the finger moves, it finds the first child whose bottom lies below the
 * touch Y and maps that child's position to a letter. Position 0 maps to an empty string, and
 * position i to the i-th letter of A to Z. The bar shows its pressed state from down to up or
 * cancel, and it consumes every touch event. Nothing is selected until setLayout supplies a
 * target.
 */
package com.calnotix.ykpsychosis.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.calnotix.ykpsychosis.R;

import me.yokeyword.indexablerv.IndexSearchLayout;

public class IndexSearchBar extends LinearLayout {

    /**
     * 26 letters; child position i maps to INDEX_LETTERS[i - 1].
     */
    private static final String[] INDEX_LETTERS = {"A","B", "C", "D", "E", "F", "G", "H","I","J", "K", "L", "M", "N", "O","P","Q","R","S","T","U","V","W","X","Y", "Z"};

    private IndexSearchLayout searchLayout;

    public IndexSearchBar(Context context) {
        super(context);
        init();
    }

    public IndexSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexSearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.index_search, this);
        setBackgroundResource(R.drawable.bg_index_bar);
        setClickable(true);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                break;
            // Only moves update the selection, so a tap without movement selects nothing.
            case MotionEvent.ACTION_MOVE:
                if (searchLayout != null) {
                    int index = findTouchedIndex(event);
                    // A touch below every child gives -1. Position 26 still maps to "Z", and
                    // positions from 27 on are ignored.
                    if (index == -1 || index > INDEX_LETTERS.length) {
                        break;
                    }
                    // For example, child 0 selects "" and child 3 selects "C".
                    searchLayout.setSelectTion(index == 0 ? "" : INDEX_LETTERS[index - 1]);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setPressed(false);
                break;
        }
        return true;
    }


    /**
     * Children are checked in order, so the first child whose bottom is below the finger wins. Any
     * Y above the first child's bottom, including negative values, yields 0.
     */
    private int findTouchedIndex(MotionEvent event) {
        for (int i = 0; i < getChildCount(); i++) {
            if (isTouchAboveView(event.getX(), event.getY(), getChildAt(i))) {
                // 选择此子item
                return i;
            }
        }
        return -1;
    }

    /**
     * Only the vertical coordinate is compared; x is ignored.
     */
    private boolean isTouchAboveView(float x, float y, View view) {
        //触摸点位于view底部之上时，视为触摸到该view
        if (view.getBottom() > y) {
            return true;
        } else{
            return false;
        }
    }

    public void setLayout(IndexSearchLayout searchLayout) {
        this.searchLayout = searchLayout;
    }
}
