/*
 * ListView adapter for study articles. setItems swaps the list and redraws. getView binds the
 * image, title and content. Each row gets a StudyItemClickListener, which reads this adapter's
 * activity to open the article's web page.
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
import com.calnotix.ykpsychosis.model.StudyListItemResponse;

import java.util.List;

public class StudyListAdapter extends BaseAdapter {

	private List<StudyListItemResponse> items;

	/**
	 * Package-private so StudyItemClickListener can open pages from it.
	 */
	Activity activity;

	public StudyListAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setItems(List<StudyListItemResponse> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Throws if no list has been set or if position is out of range.
	 */
	public StudyListItemResponse getStudyItem(int position) {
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
		return getStudyItem(i);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		StudyViewHolder tag;

		// A recycled view is reused only if it carries a holder. Otherwise a new row is inflated
		// and its subviews are found once.
		if (convertView != null && convertView.getTag() != null) {

			tag = (StudyViewHolder) convertView.getTag();

		} else {

			tag = new StudyViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.fragment_learn_item, null);
			tag.titleView = (TextView) convertView.findViewById(R.id.fragment_learn_item_title);
			tag.contentView = (TextView) convertView.findViewById(R.id.fragment_learn_item_content);
			tag.imageView = (ImageView) convertView.findViewById(R.id.fragment_learn_item_image);
			// 设置标签
			convertView.setTag(tag);
		}

		StudyListItemResponse studyItem = getStudyItem(position);

		ImageLoader.getInstance().load2(activity, studyItem.getImageUrl(), tag.imageView);

		tag.titleView.setText(studyItem.getNewsTitle());
		tag.contentView.setText(studyItem.getNewsContent());

		// Set on every bind, so a recycled row opens the article it now shows.
		convertView.setOnClickListener(new StudyItemClickListener(this, studyItem));

		return convertView;
	}

	/**
	 * Caches the row's subviews between binds.
	 */
	private class StudyViewHolder {
		private TextView titleView;
		private TextView contentView;
		private ImageView imageView;
	}

}
