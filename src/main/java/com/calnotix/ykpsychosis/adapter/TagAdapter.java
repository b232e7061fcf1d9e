/*
 * RecyclerView adapter over a growing list of tag strings, with one text row per tag. addTag and
 * removeTag change the list without notifying the RecyclerView, so a change appears only after the
 * next notify call.
 */
package com.calnotix.ykpsychosis.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnotix.ykpsychosis.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private ArrayList<String> tags = new ArrayList<String>();

	public void addTag(String text) {
		tags.add(text);
	}

	public void removeTag(int i) {
		// Removes by index, not by value; an index outside the list throws.
		tags.remove(i);
	}

	/**
	 * Read-only view of the live list, so later adds and removes show through it.
	 */
	public List<String> getTags() {
		return Collections.unmodifiableList(tags);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
		return new PatientItemHolder(this, LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_add_tag, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((TextView) holder.itemView.findViewById(R.id.txt_name)).setText(tags.get(position));

	}

	@Override
	public int getItemCount() {
		return tags == null ? 0 : tags.size();
	}
}
