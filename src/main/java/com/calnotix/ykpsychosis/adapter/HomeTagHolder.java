/*
 * Plain RecyclerView holder for a home tag row that also keeps the adapter that created it.
 */
package com.calnotix.ykpsychosis.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class HomeTagHolder extends RecyclerView.ViewHolder {
    final HomeTagAdapter owner;

    HomeTagHolder(HomeTagAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
    }
}
