/*
 * RecyclerView adapter that shows one disease name per row, taken from an array set through
 * setDiseases, which also refreshes the list.
 */
package com.calnotix.ykpsychosis.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.model.GroupHomeGroupDiseaseList;

public class DiseaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Null until setDiseases runs. getItemCount treats null as zero rows, so binding is not
	 * requested then.
	 */
	private GroupHomeGroupDiseaseList[] diseases = null;

	public void setDiseases(GroupHomeGroupDiseaseList[] diseases) {
		this.diseases = diseases;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
		// The holder only keeps the adapter reference, so binding looks the name view up again on
		// each call.
		return new DiseaseViewHolder(this, LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_disease, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((TextView) holder.itemView.findViewById(R.id.txt_name)).setText(diseases[position].getDiseaseName());

	}

	@Override
	public int getItemCount() {
		return diseases == null ? 0 : diseases.length;
	}
}
