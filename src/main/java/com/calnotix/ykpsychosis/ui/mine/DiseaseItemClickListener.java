/*
 * Toggles disease choices in GoodsAtDiseaseActivity's list while capping additions once three ids
 * are held. The clicked row's id, taken from diseaseAdapter, is matched against the activity's
 * diseases list, whose isSelect flags drive the display. The parallel defaultIds and defaultNames
 * lists hold the chosen ids and titles at matching indexes. Each branch ends by pushing diseases
 * back into the adapter so the row state is redrawn.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.view.View;
import android.widget.AdapterView;

class DiseaseItemClickListener implements AdapterView.OnItemClickListener {
    final GoodsAtDiseaseActivity activity;

    DiseaseItemClickListener(GoodsAtDiseaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With three or more chosen, a click can only deselect. A selected row is cleared and its
        // id and name are removed, while an unselected row shows the at-most-three alert and
        // nothing is added. Example: defaultIds [a, b, c] and a click on c leaves c unselected and
        // defaultIds as [a, b].
        if (activity.defaultIds.size() > 2) {
            for (int i = 0; i < activity.defaultIds.size(); i++) {
                boolean isHas = false;
                for (int j = 0; j < activity.diseases.size(); j++) {
                    if (activity.diseaseAdapter.getSelectTypeAt(position).id.equals(activity.diseases.get(j).id)) {
                        isHas = true;
                        if (activity.diseases.get(j).isSelect) {
                            activity.diseases.get(j).isSelect = false;
                            for (int k = 0; k < activity.defaultIds.size(); k++) {
                                if (activity.diseases.get(j).id.equals(activity.defaultIds.get(k))) {
                                    activity.defaultIds.remove(k);
                                    activity.defaultNames.remove(k);
                                    activity.diseaseAdapter.setItems(activity.diseases);
                                }
                            }

                        } else {
                            activity.showAlert("最多选3个");
                        }
                        break;
                    }
                }
                // Once the clicked row has been handled the outer loop stops. If the clicked id is
                // not in diseases, nothing changes.
                if (isHas) {
                    break;
                }
            }
            activity.diseaseAdapter.setItems(activity.diseases);
        } else if (activity.defaultIds.size() == 0) {
            // With nothing chosen, the clicked row becomes the first choice. It is also appended,
            // comma-terminated, to typeNames and typeIds, which DiseaseSaveClickListener rebuilds
            // from the lists on save.
            activity.typeNames += activity.diseaseAdapter.getSelectTypeAt(position).title + ",";
            activity.typeIds += activity.diseaseAdapter.getSelectTypeAt(position).id + ",";
            activity.defaultIds.add(activity.diseaseAdapter.getSelectTypeAt(position).id);
            activity.defaultNames.add(activity.diseaseAdapter.getSelectTypeAt(position).title);
            for (int i = 0; i < activity.diseases.size(); i++) {
                if (activity.diseases.get(i).id.equals(activity.defaultIds.get(0))) {
                    activity.diseases.get(i).isSelect = true;
                }
            }
            activity.diseaseAdapter.setItems(activity.diseases);
        } else {
            // With one or two chosen, the clicked row flips: a selected row is removed from both
            // lists and an unselected one is appended, so the count can reach three here. The
            // outer loop makes a single pass because of its unconditional break.
            for (int i = 0; i < activity.defaultIds.size(); i++) {
                for (int j = 0; j < activity.diseases.size(); j++) {
                    if (activity.diseaseAdapter.getSelectTypeAt(position).id.equals(activity.diseases.get(j).id)) {
                        if (activity.diseases.get(j).isSelect) {
                            activity.diseases.get(j).isSelect = false;
                            for (int k = 0; k < activity.defaultIds.size(); k++) {
                                if (activity.diseases.get(j).id.equals(activity.defaultIds.get(k))) {
                                    activity.defaultIds.remove(k);
                                    activity.defaultNames.remove(k);
                                    activity.diseaseAdapter.setItems(activity.diseases);
                                }
                            }
                        } else {
                            activity.diseases.get(j).isSelect = true;
                            activity.defaultIds.add(activity.diseaseAdapter.getSelectTypeAt(position).id);
                            activity.defaultNames.add(activity.diseaseAdapter.getSelectTypeAt(position).title);
                            activity.diseaseAdapter.setItems(activity.diseases);
                        }
                        break;
                    }
                }
                break;
            }
            activity.diseaseAdapter.setItems(activity.diseases);
        }
    }
}
