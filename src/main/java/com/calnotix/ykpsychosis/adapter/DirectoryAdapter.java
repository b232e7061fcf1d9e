/*
 * Feeds a ListView with directory entries. setItems swaps the list and refreshes. getView binds
 * the avatar, name and intro, and fills two tag rows through TagViews. Each row gets a
 * DirectoryItemClickListener, which reads this adapter's activity to open a doctor or group page.
 * Row views are recycled through a holder stored as the view tag.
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
import com.torvenex.developtools.util.ViewUtils;
import com.torvenex.developtools.view.AutoNextLineLinearlayout;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.model.DirectoryItemResponse;
import com.calnotix.ykpsychosis.util.TagViews;

import java.util.List;

public class DirectoryAdapter extends BaseAdapter {

	private List<DirectoryItemResponse> items;

	/**
	 * Package-private so DirectoryItemClickListener can navigate from it.
	 */
	Activity activity;

	public DirectoryAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setItems(List<DirectoryItemResponse> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Throws if setItems has not supplied a list or if position is out of range.
	 */
	public DirectoryItemResponse getDirectoryItem(int position) {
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
	public Object getItem(int i) {
		return getDirectoryItem(i);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DirectoryViewHolder tag;

		// A recycled view is reused only if it carries a holder. Otherwise a fresh row is inflated
		// and its subviews are looked up once.
		if (convertView != null && convertView.getTag() != null) {

			tag = (DirectoryViewHolder) convertView.getTag();

		} else {

			tag = new DirectoryViewHolder();
			// Inflated without a parent, so the layout params on the row's XML root are not
			// applied.
			convertView = LayoutInflater.from(activity).inflate(R.layout.directory_item, null);
			tag.imageView = (ImageView) convertView.findViewById(R.id.directory_item_image);
			tag.nameView = (TextView) convertView.findViewById(R.id.directory_item_name);
			tag.introView = (TextView) convertView.findViewById(R.id.fragment_directory_item_intro);
			// 分割线
			tag.lineView = convertView.findViewById(R.id.directory_item_line);
			// 第一个Tag区域
			tag.tagLayout1 = (AutoNextLineLinearlayout) convertView
					.findViewById(R.id.directory_item_autoline_tag1_layout);
			// 第二个Tag区域
			tag.tagLayout2 = (AutoNextLineLinearlayout) convertView
					.findViewById(R.id.directory_item_autoline_tag2_layout);
			// 设置标签
			convertView.setTag(tag);
		}

		// 检测是否显示分隔线
		if (position == 0) {
			ViewUtils.hide(tag.lineView);
		} else {
			ViewUtils.show(tag.lineView);
		}

		DirectoryItemResponse directoryItem = getDirectoryItem(position);

		ImageLoader.getInstance().loadWithPlaceholder(activity, directoryItem.headimgurl, tag.imageView,
				R.mipmap.default_avatar);
		tag.nameView.setText(directoryItem.name);
		tag.introView.setText(directoryItem.info);

		// The first tag row gets area, title, type name and status; the second gets the disease
		// list.
		TagViews.renderInfoTags(activity, tag.tagLayout1, directoryItem.area, directoryItem.title,
				directoryItem.typeName, directoryItem.status);

		TagViews.renderDiseaseTags(activity, tag.tagLayout2, directoryItem.diseaseList);

		// A new listener is set on every bind, so a recycled row always opens the entry it
		// currently shows.
		convertView.setOnClickListener(new DirectoryItemClickListener(this, directoryItem));

		return convertView;
	}

	/**
	 * Holds the looked-up subviews so that rebinding skips findViewById.
	 */
	private class DirectoryViewHolder {
		public TextView nameView;
		private ImageView imageView;
		public TextView introView;
		public View lineView;
		public AutoNextLineLinearlayout tagLayout1;
		public AutoNextLineLinearlayout tagLayout2;
	}
}
