/*
 * ListView adapter that shows each exam item's case name as the title and its case label as the
 * content. Rows are recycled through a holder kept in the view tag, and no click handling is
 * attached here.
 */
package com.calnotix.ykpsychosis.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvenex.developtools.util.CollectionUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.model.ExamItemResponse;

import java.util.List;

public class ExamAdapter extends BaseAdapter {

	private List<ExamItemResponse> items;

	private Activity activity;

	public ExamAdapter(Activity activity) {
		this.activity = activity;

	}

	/**
	 * Stores the given list itself and redraws, so later changes to that list appear on the next
	 * redraw.
	 */
	public void setItems(List<ExamItemResponse> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Throws if no list has been set or if position is out of range.
	 */
	public ExamItemResponse getExamItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list changes.
		return position;
	}

	@Override
	public int getCount() {
		return CollectionUtils.size(items);
	}

	@Override
	public Object getItem(int i) {
		return getExamItem(i);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ExamViewHolder tag;

		// Reuses a recycled view only when it carries a holder from an earlier inflate.
		if (convertView != null && convertView.getTag() != null) {

			tag = (ExamViewHolder) convertView.getTag();

		} else {

			tag = new ExamViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.activity_exam_item, null);
			tag.titleView = (TextView) convertView.findViewById(R.id.activity_exam_item_title);
			tag.contentView = (TextView) convertView.findViewById(R.id.activity_exam_item_content);

			convertView.setTag(tag);
		}

		ExamItemResponse examItem = getExamItem(position);

		tag.titleView.setText(examItem.caseName);
		tag.contentView.setText(examItem.caseLabel);

		return convertView;
	}

	private class ExamViewHolder {
		public TextView titleView;
		private TextView contentView;
	}
}
