/*
 * Clears the tree grid's doctor selection on a touch-down while one is selected, and returns true
 * to consume that event. Every other event, and a touch-down with no selection, is left
 * unconsumed.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.view.MotionEvent;
import android.view.View;

class TreeTouchListener implements View.OnTouchListener {
    final TreeManagerActivity activity;

    TreeTouchListener(TreeManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (activity.treeAdapter.hasSelectedDoctor()) {
                activity.treeAdapter.setSelectedDoctorId(null);
                return true;
            } else
                return false;
        } else
            return false;
    }
}
