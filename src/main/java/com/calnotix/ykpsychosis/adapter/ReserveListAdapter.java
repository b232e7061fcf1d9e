/*
 * Lists reservations, one row per ReserveItemResponse, with date, time range, status, name,
 * hospital and an optional remark. setItems replaces the list and redraws. getView reuses rows
 * through a holder, cuts the date and times out of fixed string positions, and shows the charge
 * and modify areas according to the status code. Each bind attaches a ReserveModifyClickListener
 * and a ReserveCancelClickListener to those areas, and both use the package-visible activity field
 * to navigate.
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
 * 我的预约列表adapter
 */
public class ReserveListAdapter extends BaseAdapter {
	private List<ReserveItemResponse> reserveItems;
	/**
	 * Package-private so the row click listeners can navigate from it.
	 */
	Activity activity;

	public ReserveListAdapter(Activity activity){
		this.activity = activity;
	}

    public void setItems(List<ReserveItemResponse> items){
        this.reserveItems = items;
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
        return CollectionUtils.size(reserveItems);
	}
	
	public ReserveItemResponse getReserveItem(int position){
		return reserveItems.get(position);
	}

    @Override
    public Object getItem(int position) {
        return getReserveItem(position);
    }

    @Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ReserveItemHolder holder;
        if (convertView == null) {
            holder = new ReserveItemHolder();

            convertView = LayoutInflater.from(activity).inflate(R.layout.activity_wait_reserve_item, null);

            holder.dateText = (TextView) convertView.findViewById(R.id.wait_reserve_item_date);
            holder.timeText = (TextView) convertView.findViewById(R.id.schedule_reservation_item_time);
            holder.statusText = (TextView) convertView.findViewById(R.id.schedule_reservation_item_status);
            holder.nameText = (TextView) convertView.findViewById(R.id.schedule_reservation_item_name);
            holder.addressText = (TextView) convertView.findViewById(R.id.schedule_reservation_item_address);
            holder.picImage = (ImageView) convertView.findViewById(R.id.schedule_reservation_item_description_pic);
            holder.descriptionText = (TextView) convertView.findViewById(R.id.schedule_reservation_item_description);
            holder.modifyLayout = (LinearLayout) convertView.findViewById(R.id.schedule_reservation_item_modify);
            holder.chargeLayout = (LinearLayout) convertView.findViewById(R.id.schedule_reservation_item_charge);
            holder.topLine = convertView.findViewById(R.id.line_height_10);
            holder.bottomLine = convertView.findViewById(R.id.line_bottom_line);

            convertView.setTag(holder);
        } else {
            holder = (ReserveItemHolder) convertView.getTag();
        }

        // The top spacer is hidden on every row; the bottom line shows only on the last row.
        ViewUtils.hide(holder.topLine);

        if (position == getCount() -1){
            ViewUtils.show(holder.bottomLine);
        } else {
            ViewUtils.hide(holder.bottomLine);
        }
        ReserveItemResponse item = getReserveItem(position);
        // appobeginTime must hold at least 16 characters laid out as yyyy-MM-dd HH:mm. Year, month
        // and day come from indexes 0-4, 5-7 and 8-10 and are joined with 年, 月 and 日. The start
        // and end times both come from indexes 11-16, so getAppoendTime needs the same layout.
        String appobeginTime = item.getAppobeginTime();
        holder.dateText.setText(appobeginTime.substring(0,4) + "年" + appobeginTime.substring(5,7) +
                "月" + appobeginTime.substring(8,10) +"日");
        holder.timeText.setText(appobeginTime.substring(11,16)+ " -" + item.getAppoendTime().substring(11,16));
        // The one-argument getAppoStatus overload turns the raw status code into the displayed
        // text.
        holder.statusText.setText(item.getAppoStatus(item.getAppoStatus()));
        holder.nameText.setText(item.getUserName());
        holder.addressText.setText(item.getHospital());

        // The remark text and its icon are shown or hidden together, and a null or empty remark
        // hides both.
        if (TextUtils.isEmpty(item.getRemark())){
            ViewUtils.hide(holder.descriptionText,holder.picImage);
        } else {
            ViewUtils.show(holder.descriptionText,holder.picImage);
            holder.descriptionText.setText(item.getRemark());
        }

        // Status "2" shows both areas; "3", "4" and "5" show only charge; "6" shows neither; any
        // other code shows only modify. Areas turned off here use invisible, not hide.
        if ("2".equals(item.getAppoStatus())){
            ViewUtils.show(holder.chargeLayout, holder.modifyLayout);
        } else if ("3".equals(item.getAppoStatus())){
            ViewUtils.show(holder.chargeLayout);
            ViewUtils.invisible(holder.modifyLayout);

        } else if ("4".equals(item.getAppoStatus())){
            ViewUtils.show(holder.chargeLayout);
            ViewUtils.invisible(holder.modifyLayout);

        } else if ("5".equals(item.getAppoStatus())){
            ViewUtils.show(holder.chargeLayout);
            ViewUtils.invisible(holder.modifyLayout);

        } else if ("6".equals(item.getAppoStatus())){
            ViewUtils.invisible(holder.chargeLayout, holder.modifyLayout);
        } else {
            ViewUtils.invisible(holder.chargeLayout);
            ViewUtils.show(holder.modifyLayout);
        }

        // Both listeners are recreated on every bind, so a recycled row acts on the item it
        // currently shows.
        holder.modifyLayout.setOnClickListener(new ReserveModifyClickListener(this, item));

        holder.chargeLayout.setOnClickListener(new ReserveCancelClickListener(this, item));

        return convertView;
	}
	
	/**
	 * Stored in the row tag so recycled rows skip findViewById.
	 */
	private static class ReserveItemHolder{
		public TextView dateText ,timeText, statusText, nameText,addressText,descriptionText;
		public ImageView picImage;
        public LinearLayout modifyLayout, chargeLayout;
        public View topLine, bottomLine;

	}
}
