/*
 * Applies the disease chosen on a wheel. The centered text becomes the label, and diseaseId is set
 * by matching that text against the names in the activity's disease list. selectedType is then
 * cleared and the popup closed.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.view.View;

import com.calnotix.ykpsychosis.view.wheel.TimeWheelView;

class DiseaseWheelListener implements View.OnClickListener {
    final DirectorySelectActivity activity;
    final TimeWheelView wheelView;
    DiseaseWheelListener(DirectorySelectActivity activity, TimeWheelView wheelView){
        this.activity = activity;
        this.wheelView = wheelView;
    }
    @Override
    public void onClick(View v) {
        String disease = wheelView.getCenterItem().toString();
        activity.diseaseText.setText(disease);
        // The loop does not stop at a match, so with duplicate names the last one wins. If nothing
        // matches, diseaseId keeps its previous value.
        for (int i=0;i<activity.diseases.size();i++){
            if (disease.equals(activity.diseases.get(i).getDisName())){
                activity.diseaseId = activity.diseases.get(i).getId();
            }
        }
        activity.selectedType = "";
        activity.popupWindow.dismiss();
    }
}
