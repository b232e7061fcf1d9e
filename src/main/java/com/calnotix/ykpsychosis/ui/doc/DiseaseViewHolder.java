/*
 * Holds one disease tag row for DiseaseAdapter and keeps only the owning adapter; binding looks up
 * the label inside itemView.
 */
package com.calnotix.ykpsychosis.ui.doc;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class DiseaseViewHolder extends RecyclerView.ViewHolder {
    final DoctorInfoActivity.DiseaseAdapter adapter;
    DiseaseViewHolder(DoctorInfoActivity.DiseaseAdapter diseaseAdapter, View view) {
        super(view);
        adapter=diseaseAdapter;
    }
}
