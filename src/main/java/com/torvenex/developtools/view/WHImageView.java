/*
 * ImageView that measures normally and then replaces its height with its measured width, so it is
 * always square.
 */
package com.torvenex.developtools.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 高度与宽度相等的ImageView
 */
public class WHImageView extends AppCompatImageView {
	public WHImageView(Context context) {
		super(context);
	}

	public WHImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WHImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The height from the parent's spec is discarded, so a 200 px wide view measures 200 ×
		// 200.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}
}
