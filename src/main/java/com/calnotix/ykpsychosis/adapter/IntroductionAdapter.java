/*
 * Shows introduction entries in a ListView, one row per item with an image, name, label, intro and
 * content text. setItems swaps the backing list and asks for a redraw. getView inflates a row only
 * when no tagged view is offered for reuse, caches the row's views in an IntroductionViewHolder
 * tag, then fills them from the item at that position.
 */
package com.calnotix.ykpsychosis.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvenex.developtools.image.ImageLoader;
import com.torvenex.developtools.util.CollectionUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.model.IntroductionItemResponse;

import java.util.List;

public class IntroductionAdapter extends BaseAdapter {

	private List<IntroductionItemResponse> items;
	private Activity activity;

	public IntroductionAdapter(Activity activity) {
		super();
		this.activity = activity;
	}

	public void setItems(List<IntroductionItemResponse> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public IntroductionItemResponse getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return CollectionUtils.size(items);
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IntroductionViewHolder holder;
		// Untagged recycled views are inflated anew, so the cast below only ever receives a holder
		// that this method attached.
		if (convertView == null || convertView.getTag() == null) {
			holder = new IntroductionViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.activity_introduction_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.activity_introduction_item_name);
			holder.labelText = (TextView) convertView.findViewById(R.id.activity_introduction_item_label);
			holder.introText = (TextView) convertView.findViewById(R.id.activity_introduction_item_intro);
			holder.contentText = (TextView) convertView.findViewById(R.id.activity_introduction_item_content);
			holder.image = (ImageView) convertView.findViewById(R.id.activity_introduction_item_image);
			convertView.setTag(holder);
		} else {
			holder = (IntroductionViewHolder) convertView.getTag();
		}
		IntroductionItemResponse res = getItemAt(position);
		// Passes the default avatar as the placeholder for the ed_img address. Because image views
		// are reused across rows, each call must load the image again.
		ImageLoader.getInstance().loadWithPlaceholder(activity, res.ed_img, holder.image, R.mipmap.default_avatar);
		holder.nameText.setText(res.ed_name);
		holder.labelText.setText(res.ed_nick);
		holder.contentText.setText(res.ed_remarks);
		holder.introText.setText(res.ed_intro);
		return convertView;
	}

	/**
	 * Per-row cache of looked-up views, stored as the row's tag so findViewById runs once for each
	 * inflated row.
	 */
	private class IntroductionViewHolder {
		public TextView nameText;
		public TextView labelText;
		public TextView introText;
		private TextView contentText;
		private ImageView image;
	}

}
