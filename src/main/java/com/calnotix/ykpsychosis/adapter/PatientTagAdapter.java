/*
 * Shows plain string tags in a RecyclerView. setTags replaces the array and refreshes, null means
 * no rows, and each bind writes one string into the item's txt_name view.
 */
package com.calnotix.ykpsychosis.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnotix.ykpsychosis.R;

public class PatientTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String[] tags = null;

    public void setTags(String[] tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PatientTagHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patient_tag, parent, false));
    }

    /**
     * The text view is looked up on every bind because PatientTagHolder stores no views.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.txt_name)).setText(tags[position]);
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.length;
    }
}
