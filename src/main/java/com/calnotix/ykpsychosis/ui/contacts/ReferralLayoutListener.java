/*
 * Runs once, after the letter bar is laid out. It unregisters itself, sizes the mask view to the
 * bar's measured width and height, and then has the activity set up touch handling on the mask.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.view.ViewTreeObserver;

import com.torvenex.developtools.util.ViewUtils;

class ReferralLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ReferralDentistListActivity activity;

    ReferralLayoutListener(final ReferralDentistListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first stops later layout passes from resizing the mask again.
        activity.pinyinBarRelativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ViewUtils.setSize(activity.pinyinMaskView, activity.pinyinBarRelativeLayout.getWidth(), activity.pinyinBarRelativeLayout.getHeight());
        activity.setPinyinMaskTouch();
    }

}
