package com.calnotix.ykpsychosis.adapter;

import android.support.v7.widget.GridLayoutManager;

  class TreeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

	final TreeAdapter owner;

	 TreeSpanSizeLookup(TreeAdapter owner) {
		this.owner = owner;
	}

	 // Headers span the full row of four columns
	 @Override
	 public int getSpanSize(int position) {
		 // The 4 must equal the grid's span count, so that a header fills exactly one row.
		 return owner.isHeader(position) ? 4 : 1;
	 }

}
