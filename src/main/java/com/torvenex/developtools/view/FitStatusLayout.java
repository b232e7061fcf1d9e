/*
 * Frame layout that, on Lollipop and later when fitsSystemWindows is set, lets its window content
 * extend behind the status bar. It receives the top system inset through FitStatusInsetsListener,
 * pushes its content down by that height with top padding, and paints the strip above in
 * statusColor. All three constructors set up the default color, the paint and a zero height, then
 * wire up insets. Attaching to a window requests a fresh insets dispatch.
 */
package com.torvenex.developtools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** 适应状态栏布局 */
public class FitStatusLayout extends FrameLayout {

	private int statusColor;
	private Paint statusPaint;
	private int statusBarHeight;
	private android.support.v4.view.OnApplyWindowInsetsListener insetsListener;

	public FitStatusLayout(Context context) {
		super(context);
		this.statusColor = Color.parseColor("#09DBCD");
		this.statusPaint = new Paint();
		this.statusBarHeight = 0;

		setStatusColor(statusColor);
		setupWindowInsets();
	}

	public FitStatusLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.statusColor = Color.parseColor("#09DBCD");
		this.statusPaint = new Paint();
		this.statusBarHeight = 0;

		setStatusColor(statusColor);
		setupWindowInsets();
	}

	public FitStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.statusColor = Color.parseColor("#09DBCD");
		this.statusPaint = new Paint();
		this.statusBarHeight = 0;

		setStatusColor(statusColor);
		setupWindowInsets();
	}

	private void setupWindowInsets() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Read only here, from the constructors, so a later change to fitsSystemWindows does
			// not add or remove the listener.
			if (ViewCompat.getFitsSystemWindows(this)) {
				if (insetsListener == null) {
					insetsListener = new FitStatusInsetsListener(this);
				}
				ViewCompat.setOnApplyWindowInsetsListener(this, insetsListener);
				// These flags lay the content out behind the status bar, so the window reports a
				// top inset that applyInsets can use.
				setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			} else {
				ViewCompat.setOnApplyWindowInsetsListener(this, (android.support.v4.view.OnApplyWindowInsetsListener) null);
			}
		}
	}

	/** 设置状态栏颜色 */
	public void setStatusColor(int statusColor) {
		this.statusColor = statusColor;
		this.statusPaint.setColor(statusColor);
		this.statusPaint.setStyle(Paint.Style.FILL);
		this.statusPaint.setAntiAlias(true);
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after the children, so the strip covers anything in the padded area. With a height
		// of 0 nothing shows.
		canvas.drawRect(0, 0, getWidth(), statusBarHeight, statusPaint);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Ensures applyInsets runs for this attach, so the padding and strip match the current
		// window.
		ViewCompat.requestApplyInsets(this);
	}

	final WindowInsetsCompat applyInsets(WindowInsetsCompat windowInsets) {
		this.statusBarHeight = windowInsets.getSystemWindowInsetTop();
		// Sets all four sides, so left, right and bottom padding become 0 and replace any padding
		// from XML.
		setPadding(0, statusBarHeight, 0, 0);
		// The insets are returned as received and are not consumed.
		return windowInsets;
	}

}
