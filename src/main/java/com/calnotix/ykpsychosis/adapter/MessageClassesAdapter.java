/*
 * Shows message categories in a ListView. Each row has a title, a time, a content preview, an icon
 * chosen by the item's one-letter type, and an unread-count badge. setItems replaces the list and
 * asks for a redraw, and getCount returns 0 while the list is null. getView reuses tagged rows
 * through a MessageViewHolder and reads every field from the item at its position.
 */
package com.calnotix.ykpsychosis.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.model.MsgClassesListItemResponse;

import java.util.List;

public class MessageClassesAdapter extends BaseAdapter {

	private List<MsgClassesListItemResponse> items;
	private Activity activity;

	public MessageClassesAdapter(Activity activity) {
		super();
		this.activity = activity;
	}

	public void setItems(List<MsgClassesListItemResponse> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public MsgClassesListItemResponse getItemAt(int position) {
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
		MessageViewHolder holder;
		// Untagged views are inflated again, so only rows that this method tagged are reused.
		if (convertView == null || convertView.getTag() == null) {
			holder = new MessageViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.activity_message_item, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.activity_message_title);
			holder.countText = (TextView) convertView.findViewById(R.id.activity_message_num);
			holder.timeText = (TextView) convertView.findViewById(R.id.activity_message_time);
			holder.image = (ImageView) convertView.findViewById(R.id.activity_message_image);
			holder.contentText = (TextView) convertView.findViewById(R.id.activity_message_content);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();

		}
		holder.titleText.setText(getItemAt(position).typeStr);
		holder.timeText.setText(getItemAt(position).timeStr);
		holder.contentText.setText(getItemAt(position).content);
		// Each known type letter maps to its own background image. Any other value, including
		// null, falls back to the launcher icon.
		if ("s".equals(getItemAt(position).type)) {
			holder.image.setBackgroundResource(R.mipmap.message_system);
		} else if ("m".equals(getItemAt(position).type)) {
			holder.image.setBackgroundResource(R.mipmap.message_income);
		} else if ("a".equals(getItemAt(position).type)) {
			holder.image.setBackgroundResource(R.mipmap.message_reserve);
		} else if ("t".equals(getItemAt(position).type)) {
			holder.image.setBackgroundResource(R.mipmap.trans_message);
		} else if ("h".equals(getItemAt(position).type)) {
			holder.image.setBackgroundResource(R.mipmap.meeting_message);
		} else if ("v".equals(getItemAt(position).type)) {
			holder.image.setBackgroundResource(R.mipmap.message_yisheng);
		} else {
			holder.image.setBackgroundResource(R.mipmap.ic_launcher);
		}

		// The badge is hidden for a null or empty count. Otherwise the count must parse as an
		// integer, or parseInt throws NumberFormatException.
		if (TextUtils.isEmpty(getItemAt(position).count)) {
			ViewUtils.hide(holder.countText);
		} else {
			// A count of zero or less hides the badge. A positive count shows it, and anything
			// above 99 is capped: "150" shows "99+" while "42" shows "42".
			if (Integer.parseInt(getItemAt(position).count) > 0) {
				ViewUtils.show(holder.countText);
				if (Integer.parseInt(getItemAt(position).count + "") > 99) {
					holder.countText.setText("99+");
				} else {
					holder.countText.setText(getItemAt(position).count);
				}
			} else {
				ViewUtils.hide(holder.countText);
			}
		}

		return convertView;
	}

	/**
	 * Row view cache kept in the row's tag.
	 */
	private class MessageViewHolder {
		private TextView titleText;
		private TextView timeText;
		private TextView contentText;
		public TextView countText;
		public ImageView image;
	}

}
