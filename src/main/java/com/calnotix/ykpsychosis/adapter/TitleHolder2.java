/*
 * Holder for an index title row in PatientIndexAdapter2 that pairs the title view with the adapter
 * that created it.
 */
package com.calnotix.ykpsychosis.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class TitleHolder2 extends RecyclerView.ViewHolder {
    final PatientIndexAdapter2 owner;

    TitleHolder2(PatientIndexAdapter2 owner, View itemView) {
        super(itemView);
        this.owner = owner;
    }
}
