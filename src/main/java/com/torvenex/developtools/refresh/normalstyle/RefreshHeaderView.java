/*
 * Header view for the refresh layout. It inflates pull_header, keeps its arrow and progress bar,
 * and draws the hint text itself on top of its children; the layout's TextView only supplies the
 * text size. setState moves between 0 (pulling), 1 (ready to release), 2 (loading) and 5
 * (success). It swaps arrow and progress visibility, rotates the arrow with two 180 ms animations
 * and changes the hint string. A call with the current state does nothing. The setup in initView
 * runs only outside the layout editor, and onProgress ignores the pull offset.
 */
package com.torvenex.developtools.refresh.normalstyle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.R;
import com.torvenex.developtools.refresh.base.BaseRefreshLayout;

public class RefreshHeaderView extends RelativeLayout implements BaseRefreshLayout.PullStateListener {
	/** 顶部提示 */
	private String hintText;
	/** 状态文字画笔 */
	private TextPaint textPaint;

	/** 箭头视图 */
	private ImageView arrowView;
	/** 进度视图 */
	private ProgressBar progressBar;

	/** 当前状态 */
	private int state = 0;
	/** 进入释放刷新状态时箭头的旋转动画 */
	private Animation rotateUp;
	/** 回到下拉状态时箭头的旋转动画 */
	private Animation rotateDown;
	/** 动画时间 */
	private final int animDuration = 180;

	public RefreshHeaderView(Context context) {
		this(context, null);
	}

	public RefreshHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RefreshHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Created before initView so that it exists even in edit mode, where the rest of the setup
		// is skipped.
		textPaint = new TextPaint();
		initView(context, attrs, defStyle);
	}

	/**
	 * 初始化视图
	 */
	private void initView(Context context, AttributeSet attrs, int defStyle) {
		// 加载布局
		inflate(context, R.layout.pull_header, this);

		// 编辑模式下不执行以下代码
		if (!isInEditMode()) {
			// 设置布局上下边距
			int padding = (int) (15 / context.getResources().getDisplayMetrics().density + 0.5f);
			// Rounds 15 divided by the screen density, so at density 3.0 the value is 15 / 3 + 0.5
			// = 5.5, which truncates to 5 px of top and bottom padding.
			this.setPadding(0, padding, 0, padding);

			// 获取自定义属性
			TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[] { R.attr.pullDrawable }, defStyle,
					R.style.pull_style);
			// Index 0 is the only attribute requested. When neither the XML nor the theme sets
			// pullDrawable, the value falls back to the pull_style style resource.
			Drawable pullDrawable = typedArray.getDrawable(0);
			typedArray.recycle();
			// 初始化变量
			hintText = getResources().getString(R.string.loader_pull_load);
			arrowView = (ImageView) findViewById(R.id.header_arrow);
			TextView textView = (TextView) findViewById(R.id.header_hint);
			progressBar = (ProgressBar) findViewById(R.id.header_progressbar);

			// 更新Drawable
			arrowView.setImageDrawable(pullDrawable);
			// 设置文本画笔
			textPaint.setTextSize(textView.getTextSize());
			// The hint is always drawn in opaque black, whatever color the layout's TextView uses.
			textPaint.setColor(0xFF000000);
			textPaint.setTextAlign(Paint.Align.CENTER);
			// 设置抗锯齿
			textPaint.setAntiAlias(true);
			// 初始化动画
			rotateUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			// fillAfter keeps the arrow at its end angle after the animation, so it keeps pointing
			// up until rotateDown or clearAnimation resets it.
			rotateUp.setDuration(animDuration);
			rotateUp.setFillAfter(true);
			rotateDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			rotateDown.setDuration(animDuration);
			rotateDown.setFillAfter(true);
		}
	}

	@Override
	public void setState(int state) {
		// This check skips repeated calls, so the onScrollChanged calls during a pull restart
		// neither animations nor text updates.
		if (state != this.state) {
			// 处理箭头和进度
			if (state == 2) {
				// Clears any held rotation before hiding the arrow, so it shows unrotated when it
				// next becomes visible.
				arrowView.clearAnimation();
				arrowView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
			} else if (state == 5) {
				arrowView.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
			} else {
				// Each state other than 2 and 5, including 0 and 1, shows the arrow and hides the
				// progress bar.
				arrowView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}

			// 更新文本提示
			switch (state) {
			case 0:
				// The arrow rotates back down only when leaving state 1. Coming from loading it is
				// reset without animation, and from any other state it stays as it is.
				if (this.state == 1) {
					arrowView.startAnimation(rotateDown);
				} else if (this.state == 2) {
					arrowView.clearAnimation();
				}
				hintText = getResources().getString(R.string.loader_pull_load);
				break;
			case 1:
				if (this.state != 1) {
					arrowView.clearAnimation();
					arrowView.startAnimation(rotateUp);
					hintText = getResources().getString(R.string.loader_pull_ready);
				}
				break;
			case 2:
				hintText = getResources().getString(R.string.loader_loading);
				break;
			case 5:
				hintText = getResources().getString(R.string.loader_success);
				break;
			default:
				break;
			}

			// 重设状态
			this.state = state;
		}

	}

	/**
	 * 绘制文本，绘制时机在dispatchDraw之后
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (state == 2) {

		}
		super.dispatchDraw(canvas);

		// 编辑模式不用绘制文字
		if (!isInEditMode()) {
			Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
			float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
			// Places the baseline so the text's top-to-bottom box is centered vertically. For
			// example, with height 100, font height 40 and bottom 10, the baseline is 100 - 30 -
			// 10 = 60.
			float offY = getHeight() - (getHeight() - fontTotalHeight) / 2 - fontMetrics.bottom;
			// The text is centered on this x because of Align.CENTER. For example, with width 400
			// and a 40 px arrow, it is centered at 240.
			float offX = getWidth() / 2 + arrowView.getMeasuredWidth();

			canvas.drawText(hintText, offX, offY, textPaint);
		}
	}

	@Override
	public void onProgress(int offsetY) {

	}

}
