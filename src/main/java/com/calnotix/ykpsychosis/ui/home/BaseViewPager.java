/*
 * A ViewPager whose touch interception can be switched off. While scrollable is false it never
 * intercepts touch events, so it does not take gestures over from its children.
 */
package com.calnotix.ykpsychosis.ui.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止滑动的 ViewPager
 *
 */
public class BaseViewPager extends ViewPager
{
	/**
	 * Defaults to true, so the pager acts as a plain ViewPager until setScrollable(false) is
	 * called.
	 */
	private boolean scrollable = true;

	public BaseViewPager(Context context)
	{
		super(context);
	}

	public BaseViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setScrollable(boolean scrollable)
	{
		this.scrollable = scrollable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (scrollable)
		{
			return super.onInterceptTouchEvent(event);
		}
		else
		{
			return false;
		}

	}
}
