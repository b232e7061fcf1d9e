/*
 * AppCompatSpinner that opens its dropdown directly below itself, and that opens no dropdown at
 * all when its adapter holds exactly one item.
 */
package com.torvenex.developtools.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.widget.SpinnerAdapter;

/**
 * spinner 只有一个元素时点击不显示弹框
 */

public class Spinner extends AppCompatSpinner {

	public Spinner(Context context) {
		super(context);
	}

	public Spinner(Context context, int mode) {
		super(context, mode);
	}

	public Spinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Spinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Spinner(Context context, AttributeSet attrs, int defStyle, int mode) {
		super(context, attrs, defStyle, mode);
	}

	public Spinner(Context context, AttributeSet attrs, int defStyle, int mode, Resources.Theme popupTheme) {
		super(context, attrs, defStyle, mode, popupTheme);
	}

	@Override
	public void setAdapter(SpinnerAdapter adapter) {
		super.setAdapter(adapter);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Offsets the dropdown by the spinner's own measured height, so the list starts at its
		// bottom edge. The offset is updated on every measure pass.
		setDropDownVerticalOffset(getMeasuredHeight());

	}

	@Override
	public boolean performClick() {
		// don't show the drop down if there is only one item
		if (getCount() == 1) {
			// Reports the click as handled without calling super, so no popup opens. A count of 0
			// or of two or more still goes through the normal click handling.
			return true;
		} else {
			return super.performClick();
		}
	}
}
