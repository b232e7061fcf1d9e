/*
 * View holder for TagHomeAdapter rows that keeps only a reference to the adapter.
 */
package com.calnotix.ykpsychosis.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

 class TagHomeViewHolder extends RecyclerView.ViewHolder {

	final TagHomeAdapter owner;

	 TagHomeViewHolder(TagHomeAdapter owner, View view) {
		super(view);
		this.owner = owner;
	}

}
