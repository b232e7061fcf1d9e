/*
 * Runs after a global layout of pinyinSideLayout, once its size is known. It unregisters itself,
 * sizes pinyinMaskView to the same width and height, and then calls setupPinyinTouch.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.view.ViewTreeObserver;

import com.torvenex.developtools.util.ViewUtils;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ReservePatientListActivity activity;

    LayoutReadyListener(ReservePatientListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first means later layout passes neither resize the mask again nor
        // repeat the touch setup.
        activity.pinyinSideLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ViewUtils.setSize(activity.pinyinMaskView, activity.pinyinSideLayout.getWidth(),
                activity.pinyinSideLayout.getHeight());
        activity.setupPinyinTouch();
    }

}
