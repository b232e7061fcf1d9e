/*
 * Gives the doctor tree grid its span sizes by asking the owning adapter which positions are
 * headers: a header takes 4 spans and a doctor cell takes 1.
 */
package com.calnotix.ykpsychosis.adapter;

import android.support.v7.widget.GridLayoutManager;

class DoctorTreeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final DoctorTreeAdapter owner;

    DoctorTreeSpanSizeLookup(DoctorTreeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public int getSpanSize(int i) {
        return owner.isHeader(i) ? 4 : 1;
    }
}
