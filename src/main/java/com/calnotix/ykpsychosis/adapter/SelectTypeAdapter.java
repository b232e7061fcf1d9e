/*
 * ListView adapter for picking a type. Each row shows the item's title. Rows whose isSelect flag
 * is true show their icon and use colored text. Selection state lives on the items themselves, so
 * a change to isSelect shows only after a redraw such as setItems.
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

public class SelectTypeAdapter extends BaseAdapter {

	private List<SelectTypeResponse> items;

	private Activity activity;

	public SelectTypeAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setItems(List<SelectTypeResponse> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Throws if no list has been set or if position is out of range.
	 */
	public SelectTypeResponse getSelectTypeAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getSelectTypeAt(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectTypeViewHolder tag;

		// Rows are recycled only when they carry a holder from an earlier inflate.
		if (convertView != null && convertView.getTag() != null) {

			tag = (SelectTypeViewHolder) convertView.getTag();

		} else {

			tag = new SelectTypeViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.diseases_type_item, null);
			tag.titleView = (TextView) convertView.findViewById(R.id.diseases_type_item_title);
			tag.iconView = (ImageView) convertView.findViewById(R.id.diseases_type_item_image);
			// 设置标签
			convertView.setTag(tag);
		}

		tag.titleView.setText(items.get(position).title);
		// Both branches set the icon's visibility and the text color, so a recycled row never
		// keeps the previous item's selection look.
		if (items.get(position).isSelect) {
			ViewUtils.show(tag.iconView);
			// Selected rows use the blue color resource; unselected rows go back to black.
			tag.titleView.setTextColor(activity.getResources().getColor(R.color.blue_09DBCD));
		} else {
			ViewUtils.hide(tag.iconView);
			tag.titleView.setTextColor(activity.getResources().getColor(R.color.black));
		}

		return convertView;
	}

	private class SelectTypeViewHolder {
		private TextView titleView;
		private ImageView iconView;
	}
}
