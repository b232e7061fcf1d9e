/*
 * Shows a list of charges, one row per ChargeListItemResponse, with date, status, patient name,
 * three money amounts and clinic. setItems replaces the list and redraws. getView reuses rows
 * through a holder, maps the status code to a label, and formats amounts with
 * CommonUtils.formatMoney after a yuan sign. Each bind attaches a ChargeDetailClickListener to the
 * row's details area, which reads the package-visible activity field to navigate.
 */
package com.calnotix.ykpsychosis.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.CollectionUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.model.ChargeListItemResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;

import java.util.List;

public class ChargeListAdapter extends BaseAdapter {
    private List<ChargeListItemResponse> items;
    /**
     * Package-private so ChargeDetailClickListener can reach it when opening charge details.
     */
    Activity activity;

    public ChargeListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<ChargeListItemResponse> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(items);
    }

    public ChargeListItemResponse getChargeItem(int position){
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getChargeItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChargeItemHolder holder;
        if (convertView == null) {
            holder = new ChargeItemHolder();

            convertView = LayoutInflater.from(activity).inflate(R.layout.activity_charge_list_item, null);
            holder.dateText = (TextView) convertView.findViewById(R.id.charge_list_item_date);
            holder.statusText = (TextView) convertView.findViewById(R.id.charge_list_item_status);
            holder.nameText = (TextView) convertView.findViewById(R.id.charge_list_item_name);
            holder.chargeMoneyText = (TextView) convertView.findViewById(R.id.charge_list_item_charge_money);
            holder.outMoneyText = (TextView) convertView.findViewById(R.id.charge_list_item_out_money);
            holder.inMoneyText = (TextView) convertView.findViewById(R.id.charge_list_item_in_money);
            holder.addressText = (TextView) convertView.findViewById(R.id.charge_list_item_address);
            holder.detailsLayout = (LinearLayout) convertView.findViewById(R.id.charge_list_item_details_layout);

            convertView.setTag(holder);
        } else {
            holder = (ChargeItemHolder) convertView.getTag();
        }

        ChargeListItemResponse item = getChargeItem(position);

        holder.dateText.setText(item.creatTime);
        // Status codes map to labels: "5" completed, "3" awaiting patient payment, "4" awaiting
        // platform settlement. Any other value, including null, reads as a new charge.
        if ("5".equals(item.status)){
            holder.statusText.setText("已完成");
        } else if ("3".equals(item.status)){
            holder.statusText.setText("待患者付款");
        } else if ("4".equals(item.status)){
            holder.statusText.setText("等待平台结算");
        } else {
            holder.statusText.setText("新建收费");
        }

        holder.nameText.setText(item.patName);
        // amount, docAmount and otherAmount fill the charge, out and in columns in that order; the
        // number format comes from CommonUtils.formatMoney.
        holder.chargeMoneyText.setText("￥" + CommonUtils.formatMoney(item.amount));
        holder.outMoneyText.setText("￥" + CommonUtils.formatMoney(item.docAmount));
        holder.inMoneyText.setText("￥" + CommonUtils.formatMoney(item.otherAmount));
        holder.addressText.setText(item.clinicName);

        // A new listener is set on every bind, so a recycled row opens the item it now shows
        // rather than the one it held before.
        holder.detailsLayout.setOnClickListener(new ChargeDetailClickListener(this, item));
        return convertView;
    }

    /**
     * Stored in the row's tag so recycled rows skip the view lookups.
     */
    private static class ChargeItemHolder{
        public TextView dateText, statusText, nameText,
                chargeMoneyText, outMoneyText, inMoneyText, addressText;
        public LinearLayout detailsLayout;
    }
}
