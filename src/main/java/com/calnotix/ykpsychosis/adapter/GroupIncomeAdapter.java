/*
 * Shows income records in a ListView. setItems replaces the backing list and asks for a redraw.
 * getView inflates a row or reuses one, then fills in the record's type name, its amount with a
 * sign and a color, and its time. Row views are reused through a tag that holds an
 * IncomeViewHolder, so findViewById runs only when a row is first inflated.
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
import com.calnotix.ykpsychosis.model.GroupIncomeItemResponse;

import java.util.List;

public class GroupIncomeAdapter extends BaseAdapter {

	private List<GroupIncomeItemResponse> items;
	private Activity activity;

	public GroupIncomeAdapter(Activity activity) {
		super();
		this.activity = activity;
	}

	public void setItems(List<GroupIncomeItemResponse> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public GroupIncomeItemResponse getItemAt(int position) {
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
		IncomeViewHolder holder;
		// A recycled view without a tag is inflated again instead of reused, so the cast in the
		// else branch only receives views that this method tagged.
		if (convertView == null || convertView.getTag() == null) {
			holder = new IncomeViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.income_flow_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.income_flow_item_name);
			holder.amountText = (TextView) convertView.findViewById(R.id.income_flow_item_money);
			holder.timeText = (TextView) convertView.findViewById(R.id.income_flow_item_time);
			convertView.setTag(holder);
		} else {
			holder = (IncomeViewHolder) convertView.getTag();
		}

		GroupIncomeItemResponse res = getItemAt(position);
		holder.nameText.setText(res.typeName);
		// Records whose type is one of these three listed values show a minus sign in the red
		// color. Any other type, including null, gets a plus sign and the green color.
		if ("8".equals(res.type) || "6".equals(res.type) || "10".equals(res.type)) {
			holder.amountText.setText("-" + res.amount);
			holder.amountText.setTextColor(activity.getResources().getColor(R.color.red_EC5254));
		} else {
			holder.amountText.setText("+" + res.amount);
			holder.amountText.setTextColor(activity.getResources().getColor(R.color.green_79BD58));
		}

		holder.timeText.setText(res.creatTime);
		return convertView;
	}

	/**
	 * Per-row cache of the three text views, stored as the row's tag.
	 */
	private class IncomeViewHolder {
		public TextView nameText;
		public TextView amountText;
		public TextView timeText;
	}

}
