/*
 * Touch interceptor that returns false for every event, leaving all touch handling to the popup;
 * the stored popup is never read.
 */
package com.calnotix.ykpsychosis.view;

import android.view.MotionEvent;
import android.view.View;

class PassThroughTouchListener implements View.OnTouchListener {
    final CustomPopupWindow popup;

    PassThroughTouchListener(CustomPopupWindow popup) {
        this.popup = popup;
    }
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
