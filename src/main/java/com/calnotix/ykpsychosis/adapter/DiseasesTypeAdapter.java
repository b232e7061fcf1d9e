/*
 * Shows a list of selectable condition-status options, each with a title and a check image.
 * setItems replaces the list and refreshes the view. getView reuses tagged rows and marks an
 * option as chosen when its isSelect flag is set. The flags are read only when a row is drawn, so
 * a changed flag shows up after the next redraw.
 */
package com.calnotix.ykpsychosis.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.model.SelectTypeResponse;

import java.util.List;

/**
 * 病情状态适配器
 */

public class DiseasesTypeAdapter extends BaseAdapter {
    private List<SelectTypeResponse> items;
    private Activity activity;

    public DiseasesTypeAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<SelectTypeResponse> items) {
        this.items = items;
        notifyDataSetChanged();

    }

    public SelectTypeResponse getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // An unset list counts as empty, so the list can be shown before setItems is called.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TypeViewHolder holder;
        // The holder is reused only when the recycled row carries one as its tag. Otherwise a new
        // row is inflated and tagged.
        if (convertView != null && convertView.getTag() != null) {
            holder = (TypeViewHolder) convertView.getTag();
        } else {
            holder = new TypeViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.diseases_type_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.diseases_type_item_title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.diseases_type_item_image);
            convertView.setTag(holder);
        }

        holder.titleView.setText(items.get(position).title);
        // Selected options show the check image and a blue title, and the rest hide it and use
        // black. Both cases set both properties so that a recycled row never keeps the previous
        // option's highlight.
        if (items.get(position).isSelect) {
            ViewUtils.show(holder.imageView);
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.blue_09DBCD));
        } else {
            ViewUtils.hide(holder.imageView);
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.black));
        }

        return convertView;
    }

    /**
     * Holds the title and check image of one row and is stored as that row's tag.
     */
    private class TypeViewHolder {
        private TextView titleView;
        private ImageView imageView;

    }
}
