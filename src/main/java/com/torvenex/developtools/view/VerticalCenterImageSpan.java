/*
 * ImageSpan that gives the line the paint's own font metrics, so a tall image does not make the
 * line taller, and draws the drawable shifted vertically toward the center of the text. The
 * drawable is held through a weak reference and loaded again if it has been collected.
 */
package com.torvenex.developtools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class VerticalCenterImageSpan extends ImageSpan {

	private WeakReference<Drawable> drawableRef;

	public VerticalCenterImageSpan(Context context, int drawableRes) {
		super(context, drawableRes);
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Drawable drawable = getCachedDrawable();
		Rect rect = drawable.getBounds();
		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			fm.ascent = fmPaint.ascent;
			fm.descent = fmPaint.descent;
			fm.top = fmPaint.top;
			fm.bottom = fmPaint.bottom;
		}
		// The span's width is the drawable's right bound, which equals its width when the bounds
		// start at 0.
		return rect.right;

	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
			Paint paint) {
		Drawable drawable = getCachedDrawable();
		canvas.save();
		// 计算y方向的位移
		int fontDrawableDiff = drawable.getIntrinsicHeight() - (paint.getFontMetricsInt().descent -
				paint.getFontMetricsInt().ascent);
		// For example, with bottom 100, bounds bottom 40, intrinsic height 40 and descent minus
		// ascent 30, the difference is 10 and transY = 100 - 40 + 5 = 65.
		int transY = bottom - drawable.getBounds().bottom + fontDrawableDiff / 2;
		canvas.translate(x, transY);
		drawable.draw(canvas);
		canvas.restore();
	}

	// 用弱引用缓存Drawable
	private Drawable getCachedDrawable() {
		WeakReference<Drawable> wr = drawableRef;
		Drawable d = null;
		if (wr != null)
			d = wr.get();
		if (d == null) {
			// Loads the drawable again through ImageSpan when no reference exists yet or the
			// earlier drawable has been collected.
			d = getDrawable();
			drawableRef = new WeakReference<Drawable>(d);
		}
		return d;
	}
}
