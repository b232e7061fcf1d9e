/*
 * Minimal holder for a patient tag row that also keeps the adapter that created it.
 */
package com.calnotix.ykpsychosis.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class PatientTagHolder extends RecyclerView.ViewHolder {
    final PatientTagAdapter owner;

    PatientTagHolder(PatientTagAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
    }
}
