/*
 * RecyclerView view holder for PatientIndexAdapter section titles; it keeps the item view and a
 * final reference to the owning adapter.
 */
package com.calnotix.ykpsychosis.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class TitleHolder extends RecyclerView.ViewHolder {
    final PatientIndexAdapter owner;

    TitleHolder(PatientIndexAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
    }
}
