/*
 * Touch interceptor for CustomPopupWindow: on action code 4 it dismisses the popup and consumes
 * the event, and it returns false for every other event.
 */
package com.calnotix.ykpsychosis.view;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchDismisser implements View.OnTouchListener {

    final CustomPopupWindow popup;

    OutsideTouchDismisser(CustomPopupWindow popup) {
        this.popup = popup;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (4 == event.getAction()) {
            this.popup.dismiss();
            return true;
        } else {
            return false;
        }
    }
}
