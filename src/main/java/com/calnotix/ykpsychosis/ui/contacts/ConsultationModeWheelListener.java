/*
 * Applies the consultation mode chosen on a wheel. The centered label is shown, "仅看医生集团" maps to
 * classesId "2", "仅看医生" maps to "1", and any other label leaves it empty; selectedType is then
 * cleared and the popup closed.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.view.View;

import com.calnotix.ykpsychosis.view.wheel.TimeWheelView;

class ConsultationModeWheelListener implements View.OnClickListener {
    final DirectorySelectActivity activity;
    final TimeWheelView wheelView;
    ConsultationModeWheelListener(DirectorySelectActivity activity, TimeWheelView wheelView){
        this.activity = activity;
        this.wheelView = wheelView;
    }
    @Override
    public void onClick(View v){
        String consultationMode = wheelView.getCenterItem().toString();
        activity.classesText.setText(consultationMode);
        // The mapping is an exact string match, so a change in the wheel's labels must be mirrored
        // in these literals.
        if (consultationMode.equals("仅看医生集团")){
            activity.classesId = "2";
        }else if(consultationMode.equals("仅看医生")){
            activity.classesId = "1";
        }else {
            activity.classesId = "";
        }
        activity.selectedType = "";
        activity.popupWindow.dismiss();
    }
}
