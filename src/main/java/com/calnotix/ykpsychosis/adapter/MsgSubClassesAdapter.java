/*
 * Shows the individual messages of one category in a ListView, with a send time and content for
 * each row. setItems stores a category string alongside the list before asking for a redraw. Rows
 * are reused through a SubMessageViewHolder tag, and getCount reports 0 while no list has been
 * set.
 */
package com.calnotix.ykpsychosis.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.model.MsgSubClassesListItemResponse;

import java.util.List;

public class MsgSubClassesAdapter extends BaseAdapter {

	private List<MsgSubClassesListItemResponse> items;
	private Activity activity;
	private String category;

	public MsgSubClassesAdapter(Activity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The list and the category are replaced together before the redraw is requested.
	 */
	public void setItems(List<MsgSubClassesListItemResponse> items, String category) {
		this.items = items;
		this.category = category;
		notifyDataSetChanged();
	}

	public MsgSubClassesListItemResponse getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubMessageViewHolder holder;
		// A convertView without a tag is inflated again rather than cast, so the holder cast only
		// applies to rows created here.
		if (convertView == null || convertView.getTag() == null) {
			holder = new SubMessageViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.activity_message_list_item, null);

			holder.timeText = (TextView) convertView.findViewById(R.id.activity_message_list_time);
			holder.contentText = (TextView) convertView.findViewById(R.id.activity_message_list_content);
			convertView.setTag(holder);
		} else {
			holder = (SubMessageViewHolder) convertView.getTag();
		}
		holder.timeText.setText(getItemAt(position).sendTime);
		holder.contentText.setText(getItemAt(position).msgContent);
		return convertView;
	}

	private class SubMessageViewHolder {
		private TextView timeText;
		private TextView contentText;
	}
}
