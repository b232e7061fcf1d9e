/*
 * Supplies reservation rows to a ListView: each row shows the time span, status text, user name
 * and hospital, an optional remark, and modify and charge areas whose visibility depends on the
 * reservation status. getView inflates or reuses a row through a ReserveHolder tag. It then
 * attaches a ReserveModifyListener to the modify area and a ReserveCancelListener to the charge
 * area, both holding the row's ReserveItemResponse and reaching this adapter's activity field.
 */
package com.calnotix.ykpsychosis.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.CollectionUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.model.ReserveItemResponse;

import java.util.List;

/**
 * 预约列表适配器
 */
public class ReserveAdapter extends BaseAdapter {

    Activity activity;
	private List<ReserveItemResponse> reserves;

    public ReserveAdapter(Activity activity) {
        this.activity = activity;
	}

	public void setReserves(List<ReserveItemResponse> reserves) {
		this.reserves = reserves;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return CollectionUtils.size(reserves);
	}

	@Override
	public Object getItem(int position) {
		return getReserve(position);
	}

	public ReserveItemResponse getReserve(int position) {
		return reserves.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReserveHolder holder;
		// Only a null view triggers inflation; any non-null recycled view is assumed to hold the
		// ReserveHolder tag.
		if (convertView == null) {
            holder = new ReserveHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.schedule_reservation_item, null);
			holder.timeText = (TextView)convertView.findViewById(R.id.schedule_reservation_item_time);
			holder.statusText = (TextView)convertView.findViewById(R.id.schedule_reservation_item_status);
			holder.nameText = (TextView)convertView.findViewById(R.id.schedule_reservation_item_name);
			holder.addressText = (TextView)convertView.findViewById(R.id.schedule_reservation_item_address);
			holder.pictureView = (ImageView)convertView.findViewById(R.id.schedule_reservation_item_description_pic);
			holder.descriptionText = (TextView)convertView.findViewById(R.id.schedule_reservation_item_description);
			holder.modifyLayout = (LinearLayout)convertView.findViewById(R.id.schedule_reservation_item_modify);
			holder.chargeLayout = (LinearLayout)convertView.findViewById(R.id.schedule_reservation_item_charge);
			convertView.setTag(holder);
        } else {
			holder = (ReserveHolder)convertView.getTag();
        }
		ReserveItemResponse reserve = getReserve(position);

        // Characters 11 to 15 are cut from each time string; for a "yyyy-MM-dd HH:mm:ss" value
        // this is the HH:mm part, so a 09:30 start and a 10:00 end show as "09:30-10:00". A string
        // shorter than 16 characters makes substring throw StringIndexOutOfBoundsException.
        holder.timeText.setText(reserve.getAppobeginTime().substring(11, 16) + "-" + reserve.getAppoendTime().substring(11, 16));
		// The status code is passed back into the response's getAppoStatus overload to get the
		// text that is shown.
		holder.statusText.setText(reserve.getAppoStatus(reserve.getAppoStatus()));
        holder.nameText.setText(reserve.getUserName());
        holder.addressText.setText(reserve.getHospital());

        // An empty or null remark hides both the remark text and its picture; otherwise both are
        // shown and the remark is set.
        if (TextUtils.isEmpty(reserve.getRemark())) {
            ViewUtils.hide(holder.descriptionText,holder.pictureView);
        } else {
            ViewUtils.show(holder.descriptionText,holder.pictureView);
            holder.descriptionText.setText(reserve.getRemark());
        }
        //按预约状态显示修改和收费按钮
        if ("2".equals(reserve.getAppoStatus())) {
            // Status "2" shows both areas, "3" to "5" show only charge, "6" neither, and any other
            // value only modify; each branch sets both areas, so a recycled row never keeps the
            // previous row's state.
            ViewUtils.show(holder.chargeLayout,holder.modifyLayout);
        } else if ("3".equals(reserve.getAppoStatus())) {
            ViewUtils.show(holder.chargeLayout);
            ViewUtils.invisible(holder.modifyLayout);
        } else if ("4".equals(reserve.getAppoStatus())) {
            ViewUtils.show(holder.chargeLayout);
            ViewUtils.invisible(holder.modifyLayout);
        } else if ("5".equals(reserve.getAppoStatus())) {
            ViewUtils.show(holder.chargeLayout);
            ViewUtils.invisible(holder.modifyLayout);
        } else if ("6".equals(reserve.getAppoStatus())) {
            ViewUtils.invisible(holder.chargeLayout,holder.modifyLayout);
        } else {
            ViewUtils.invisible(holder.chargeLayout);
            ViewUtils.show(holder.modifyLayout);
        }
        // Listeners are rebuilt on each bind so clicks act on the reservation this row now shows.
        holder.modifyLayout.setOnClickListener(new ReserveModifyListener(this,reserve));
        holder.chargeLayout.setOnClickListener(new ReserveCancelListener(this,reserve));
		return convertView;
	}

	private class ReserveHolder {
        public TextView timeText;
        public TextView statusText;
        public TextView nameText;
        public TextView addressText;
		public ImageView pictureView;
		public TextView descriptionText;
		public LinearLayout modifyLayout;
		public LinearLayout chargeLayout;
	}

}
