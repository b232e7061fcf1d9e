/*
 * Builds the disease selection result for GoodsAtDiseaseActivity. It rebuilds typeNames and
 * typeIds from the parallel defaultNames and defaultIds lists, returns them as the "type" and
 * "typeId" extras with RESULT_OK, and finishes.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class DiseaseSaveClickListener implements View.OnClickListener {
    final GoodsAtDiseaseActivity activity;

    DiseaseSaveClickListener(GoodsAtDiseaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        activity.typeIds = "";
        activity.typeNames = "";
        // Both lists are indexed by i, so defaultIds must be at least as long as defaultNames.
        // Example: names [A, B] with ids [1, 2] give "A,B" and "1,2"; with no names both extras
        // are empty strings.
        if (activity.defaultNames.size() > 0) {
            for (int i = 0; i < activity.defaultNames.size(); i++) {
                activity.typeNames += activity.defaultNames.get(i) + ",";
                activity.typeIds += activity.defaultIds.get(i) + ",";
            }
            if (activity.typeNames.substring(activity.typeNames.length() - 1, activity.typeNames.length()).equals(",")) {
                activity.typeNames = activity.typeNames.substring(0, activity.typeNames.length() - 1);
            }
            if (activity.typeIds.substring(activity.typeIds.length() - 1, activity.typeIds.length()).equals(",")) {
                activity.typeIds = activity.typeIds.substring(0, activity.typeIds.length() - 1);
            }
        }

        intent.putExtra("type", activity.typeNames);
        intent.putExtra("typeId", activity.typeIds);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
