/*
 * View holder for the index title rows of DentistFriendIndexAdapter; it keeps a reference to the
 * adapter that created it.
 */
package com.calnotix.ykpsychosis.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class IndexTitleHolder extends RecyclerView.ViewHolder {
    final DentistFriendIndexAdapter owner;
    IndexTitleHolder(DentistFriendIndexAdapter owner, View view) {
        super(view);
        this.owner = owner;
    }
}
