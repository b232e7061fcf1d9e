/*
 * Applies the level chosen on a wheel. The centered text is stored as levelId and shown in
 * levelText, so the stored id is the display text itself; selectedType is then cleared and the
 * popup closed.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.view.View;

import com.calnotix.ykpsychosis.view.wheel.TimeWheelView;

class WheelSelectListener implements View.OnClickListener {
    final DirectorySelectActivity activity;
    final TimeWheelView wheelView;
    WheelSelectListener(DirectorySelectActivity activity, TimeWheelView wheelView){
        this.activity = activity;
        this.wheelView = wheelView;
    }
    @Override
    public void onClick(View v) {
        String centerItem = wheelView.getCenterItem().toString();
        activity.levelId = centerItem;
        activity.levelText.setText(centerItem);
        activity.selectedType = "";
        activity.popupWindow.dismiss();
    }
}
