/*
 * Popup window that dims the host activity's window while it is shown and restores full opacity
 * when it is dismissed. Every show path goes through dimWindow before the superclass show, and the
 * dismiss listener set in init calls dimWindow again with 1.0. The parent view's context must be
 * an Activity, because dimWindow casts it to reach the window. By default the popup is focusable
 * and closes on outside touches; initTouchBehavior(false) switches to a null background and an
 * interceptor that handles nothing itself.
 */
package com.calnotix.ykpsychosis.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopupWindow extends PopupWindow {

    private Context context;

    /**
     * Package-private so PopupDismissListener can restore the window only when dimming was
     * applied.
     */
    boolean dimBackground = true;

    /**
     * Used for both the window alpha and dimAmount, e.g. 0.5 makes the activity half transparent.
     */
    private float dimAlpha = .5f;

    public CustomPopupWindow(View parent) {
        this(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public CustomPopupWindow(View parent, int width, int height) {
        this(parent, width, height, false);
    }

    /**
     * The context is taken from the parent view; dimWindow later casts it to Activity.
     */
    public CustomPopupWindow(View parent, int width, int height, boolean bAutoHide) {
        super(parent, width, height, bAutoHide);
        context = parent.getContext();
        init();
    }

    //指定相对于某一个view的位置,显示popup.
    @Override
    public void showAsDropDown(View anchor) {
        // Every overload ends in the four-argument version, so the window is dimmed once per show.
        showAsDropDown(anchor, 0, 0);
    }

    //指定相对于某一个view的位置和偏移xy，显示popup
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Defaults to start and top gravity when the caller gives only offsets.
        showAsDropDown(anchor, xoff, yoff, Gravity.START | Gravity.TOP);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        dimWindow(dimBackground, dimAlpha);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        dimWindow(dimBackground, dimAlpha);
        super.showAtLocation(parent, gravity, x, y);
    }

    public void init() {
        // Dismissing restores the window alpha to 1.0 through dimWindow.
        setOnDismissListener(new PopupDismissListener(this));
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        initTouchBehavior(true);
    }

    public void initTouchBehavior(boolean dismiss) {
        if (dismiss) {
            // A non-null background plus the interceptor that dismisses the popup is what makes
            // outside touches close it.
            setBackgroundDrawable(new BitmapDrawable());
            setTouchInterceptor(new OutsideTouchDismisser(this));
        } else {
            setBackgroundDrawable(null);
            setTouchInterceptor(new PassThroughTouchListener(this));
        }
    }

    public void dimWindow(boolean shouldDim, float dim) {
        if (shouldDim) {
            // This changes the activity window's own attributes, not the popup's. It has no effect
            // when shouldDim is false, including on dismiss.
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = dim;
            params.dimAmount = dim;
            ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ((Activity) context).getWindow().setAttributes(params);
        }
    }
}
