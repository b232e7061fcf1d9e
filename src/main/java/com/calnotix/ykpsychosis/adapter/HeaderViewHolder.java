/*
 * View holder for TreeAdapter group header rows that keeps only a reference to the adapter.
 */
package com.calnotix.ykpsychosis.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

 class HeaderViewHolder extends RecyclerView.ViewHolder {

	final TreeAdapter owner;

	 HeaderViewHolder(TreeAdapter owner, View itemView) {
		super(itemView);
		this.owner = owner;
	}

}
