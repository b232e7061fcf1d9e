/*
 * Inflates a header from the layout named by the headerNestLayout attribute (layout_refresh when
 * unset) and installs it with setHeaderView. While the content is pulled above its top and no
 * refresh is running, each scroll change sends the header the pull offset and state 1 or 0,
 * depending on whether the pull has passed the header's measured height. Releasing past that
 * height calls triggerRefresh. It sets the header to state 2, marks the layout refreshing and
 * smooth-scrolls to minus the header height. It then posts refreshTask, which runs the base
 * class's triggerRefresh once the scroll has had time to finish. The header must implement
 * PullStateListener, because every callback casts to it.
 */
package com.torvenex.developtools.refresh.normalstyle;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.torvenex.developtools.R;
import com.torvenex.developtools.refresh.base.BaseRefreshLayout;

/**
 * 下拉刷新布局，拉过头部高度后松手即滚动到头部位置并开始刷新
 */
public class NestRefreshLayout extends BaseRefreshLayout {

	public NestRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr);
	}

	public NestRefreshLayout(View target) {
		super(target);
		// Built around an existing view, so there is no AttributeSet and only the
		// nestRefreshLayoutStyle theme attribute can choose the header layout.
		init(target.getContext(), null, R.attr.nestRefreshLayoutStyle);
	}

	public NestRefreshLayout(Context context) {
		this(context, null);
	}

	public NestRefreshLayout(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.nestRefreshLayoutStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyleAttr) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NestRefreshLayout,
				defStyleAttr, 0);
		int count = typedArray.getIndexCount();
		int headerNestLayout = R.layout.layout_refresh;

		for (int i = 0; i < count; i++) {
			int attr = typedArray.getIndex(i);
			// Only this attribute is read and any others are ignored; when it is absent, the
			// default header layout stays in use.
			if (attr == R.styleable.NestRefreshLayout_headerNestLayout) {
				headerNestLayout = typedArray.getResourceId(attr, headerNestLayout);
			}
		}
		// 回收资源
		typedArray.recycle();

		// 创建子视图
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(headerNestLayout, null);
		setHeaderView(header);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// A negative t means the content is pulled down past its top. For example, with a 120 px
		// header, scrollY -150 gives state 1 and scrollY -80 gives state 0.
		if (t < 0 && !isRefreshing() && isPullRefreshEnabled()) {
			((PullStateListener) headerView).onProgress(getOffsetY());
			if (getScrollY() < -headerView.getMeasuredHeight()) {
				((PullStateListener) headerView).setState(1);
			} else {
				((PullStateListener) headerView).setState(0);
			}
		}
	}

	@Override
	protected void handleTouchRelease(MotionEvent ev) {
		// Uses the same threshold as onScrollChanged, so releasing while the header shows state 1
		// starts a refresh, and any shorter pull is handed to the base release handling.
		if (getScrollY() < -headerView.getMeasuredHeight()) {
			triggerRefresh();
		} else {
			super.handleTouchRelease(ev);
		}
	}

	@Override
	public void triggerRefresh() {
		((PullStateListener) headerView).setState(2);
		recycleLastEvent();
	}

	/**
	 * Calls the superclass triggerRefresh directly, because calling the override here would just
	 * restart this delayed scroll sequence.
	 */
	private Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			NestRefreshLayout.super.triggerRefresh();
		}
	};

	private void recycleLastEvent() {
		setRefreshing(true);
		// Removing any pending task first means repeated triggers lead to only one delayed base
		// refresh. The delay is the value that startSmoothScroll returns.
		removeCallbacks(refreshTask);
		// 滚动到头部位置后再调用父类的刷新
		postDelayed(refreshTask, startSmoothScroll(-headerView.getMeasuredHeight()));

	}

}
