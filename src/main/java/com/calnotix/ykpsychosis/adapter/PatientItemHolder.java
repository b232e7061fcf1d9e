/*
 * RecyclerView view holder that only keeps its item view and a final reference to the TagAdapter
 * passed in.
 */
package com.calnotix.ykpsychosis.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class PatientItemHolder extends RecyclerView.ViewHolder {
    final TagAdapter owner;

    PatientItemHolder(TagAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
    }
}
