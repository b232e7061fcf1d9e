/*
 * Flow layout that places children left to right with 8 px gaps and starts a new row when a
 * child's right edge would reach the layout's width. onMeasure measures each child at its wanted
 * size, computes its bounds and stores them in childBounds, keyed by the child view. onLayout then
 * applies those stored bounds, so it depends on a previous onMeasure pass. The measured height is
 * the lowest child bottom in any row.
 */
package com.torvenex.developtools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

/**
 * 自动换行的布局
 */
public class AutoNextLineLinearlayout extends LinearLayout {
	int left;
	int right;
	int rowTop;
	int rowBottom;

	Hashtable childBounds = new Hashtable();

	public AutoNextLineLinearlayout(Context context) {
		super(context);
	}

	public AutoNextLineLinearlayout(Context context, int width, int height) {
		super(context);
	}

	public AutoNextLineLinearlayout(Context context, AttributeSet set) {
		super(context, set);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int count = getChildCount();
		left = 0;
		right = 0;
		// The first row starts 5 px below the top.
		rowTop = 5;
		rowBottom = 0;
		int heightSum = 0;
		int widthSum = 0;// 累计宽度，用于判断是否需要换行
		int row = 0;// 当前行第一个子View的索引
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			// A MeasureSpec of 0 means UNSPECIFIED with size 0, so each child takes its wanted
			// size whatever the parent width and its LayoutParams.
			v.measure(0, 0);
			int cellWidth = v.getMeasuredWidth();
			int cellHeight = v.getMeasuredHeight();
			widthSum += cellWidth;
			ChildBounds bounds = new ChildBounds();
			// i - row is the child's position within the current row, which tells computeLeft how
			// many earlier row members to add up.
			left = computeLeft(i - row, i);
			right = left + v.getMeasuredWidth();
			// Wraps once the child's right edge reaches the available width. The new row starts at x 0,
			// at the lowest bottom of the rows above plus 5.
			if (right >= width) {
				// A wrapped row starts at x 0, while the first row starts at the left padding.
				left = 0;
				right = left + v.getMeasuredWidth();
				rowTop = heightSum + 5;
				row = i;
				widthSum = cellWidth;
			}

			rowBottom = rowTop + v.getMeasuredHeight();

			heightSum = Math.max(heightSum, rowBottom);

			bounds.left = left;
			// The top is shifted 3 px but the bottom is not. A child 40 px tall with rowTop 5 is
			// laid out from 8 to 45, which is 37 px.
			bounds.top = rowTop + 3;
			bounds.right = right;
			bounds.bottom = rowBottom;
			childBounds.put(v, bounds);
		}

		// Height is the lowest child bottom; with no children it is 0.
		setMeasuredDimension(width, heightSum);
	}

	@Override
	protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
		// Children added without explicit params get a width and height of 0; measure(0, 0) in
		// onMeasure does not read them.
		return new LinearLayout.LayoutParams(0, 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			ChildBounds b1 = (ChildBounds) childBounds.get(v);
			if (b1 != null) {
				v.layout(b1.left, b1.top, b1.right, b1.bottom);
			} else {
				// Only a log entry is written, and the child is left where it was last laid out.
				Log.i("MyLayout", "error");
			}
		}
	}

	// 根据索引计算View左上角的x坐标
	public int computeLeft(int times, int idx) {
		// Recursion adds the width plus 8 of each earlier child in the row to the left padding.
		// For example, with padding 0 and earlier widths 50 and 60, the third child's left is 50 +
		// 8 + 60 + 8 = 126.
		if (times > 0) {
			View v = getChildAt(idx - 1);
			int width = v.getMeasuredWidth();
			return computeLeft(times - 1, idx - 1) + width + 8;
		} else {
			return getPaddingLeft();
		}
	}

	private class ChildBounds {
		int left;
		int top;
		int right;
		int bottom;
	}
}
