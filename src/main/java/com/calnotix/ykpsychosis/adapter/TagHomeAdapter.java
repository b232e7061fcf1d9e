/*
 * RecyclerView adapter for home tags. Each row shows a label with an icon drawn before it. addItem
 * appends an item without notifying the RecyclerView.
 */
package com.calnotix.ykpsychosis.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnotix.ykpsychosis.R;

import java.util.ArrayList;

public class TagHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private ArrayList<HomeTag> items = new ArrayList<HomeTag>();

	public void addItem(HomeTag item) {
		items.add(item);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
		return new TagHomeViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_tag,
				parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		TextView nameView = (TextView) holder.itemView.findViewById(R.id.txt_name);
		nameView.setText(items.get(position).label);
		// The icon goes in the left slot at its intrinsic size. An iconRes of 0 leaves the row
		// without an icon.
		nameView.setCompoundDrawablesWithIntrinsicBounds(items.get(position).iconRes, 0, 0, 0);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Plain holder for one row's icon resource id and label.
	 */
	public static class HomeTag {
		public int iconRes;
		public String label;
	}

}
