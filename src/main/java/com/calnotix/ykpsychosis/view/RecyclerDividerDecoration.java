/*
 * Reserves a gap below each RecyclerView item and paints a light grey rectangle into it.
 * getItemOffsets sets only the bottom offset, and onDraw draws a rectangle of the same height
 * right under each visible child, spanning the list width inside its padding.
 */
package com.calnotix.ykpsychosis.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class RecyclerDividerDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private Paint paint;
    private int dividerHeight = 1;

    public RecyclerDividerDecoration(Context context) {
        this.context = context;
        // The first argument is the unit code, here the field's initial 1, which is TypedValue's
        // dip unit, so the result is 1 dp in pixels. For example, density 3.0 gives 3 px; the int
        // cast truncates, so a density below 1.0 gives 0.
        dividerHeight = (int) TypedValue.applyDimension(dividerHeight, 1,  context.getResources().getDisplayMetrics());
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xffeeeeee);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Overwrites whatever super set, leaving only a bottom gap equal to the divider height.
        outRect.set(0,0,0,dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin, so the rectangle sits inside the gap
            // reserved by getItemOffsets.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerHeight;
            c.drawRect(left, top, right, bottom, paint);
        }
    }
}
