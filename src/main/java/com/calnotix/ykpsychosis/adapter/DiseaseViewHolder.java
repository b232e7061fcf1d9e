/*
 * Plain view holder for DiseaseAdapter rows that keeps a reference to its adapter.
 */
package com.calnotix.ykpsychosis.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

 class DiseaseViewHolder extends RecyclerView.ViewHolder {

	final DiseaseAdapter owner;

	DiseaseViewHolder(DiseaseAdapter owner, View view) {
		super(view);
		this.owner = owner;
	}

}
