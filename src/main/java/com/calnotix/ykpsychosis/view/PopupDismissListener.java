/*
 * On dismiss, calls dimWindow with alpha 1.0, which restores the window only when the popup's
 * dimBackground flag is true.
 */
package com.calnotix.ykpsychosis.view;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final CustomPopupWindow popup;

    PopupDismissListener(CustomPopupWindow popup) {
        this.popup = popup;
    }

    public void onDismiss() {
        popup.dimWindow(popup.dimBackground, 1.0F);
    }
}
