/*
 * Bare view holder for DentistDetailsActivity's DiseaseAdapter that keeps its adapter and adds no
 * view lookups.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class DentistViewHolder extends RecyclerView.ViewHolder {
    final DentistDetailsActivity.DiseaseAdapter adapter;
    DentistViewHolder(DentistDetailsActivity.DiseaseAdapter adapter, View view){
        super(view);
        this.adapter = adapter;
    }
}
