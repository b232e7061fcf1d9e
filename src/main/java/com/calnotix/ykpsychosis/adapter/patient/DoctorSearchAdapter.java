/*
 * Shows doctor search results as one row_doc_search row per doctor, with no header rows.
 * setDoctors replaces the list and refreshes it. getView fills each recycled row with an avatar, a
 * name, a colored title tag and one tips line. It then tags the item layout with row type 6 and
 * with the doctor under R.id.tag_patient.
 */
package com.calnotix.ykpsychosis.adapter.patient;

import android.app.Activity;
import android.graphics.Color;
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
import com.torvenex.developtools.image.ImageLoader;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.index.ItemClickCallback;
import com.calnotix.ykpsychosis.model.DentistFriendListBean;

import java.util.List;

/**
 * 医生搜索结果列表adapter
 */
public class DoctorSearchAdapter extends BaseAdapter {
    private Activity activity;
    private List<DentistFriendListBean> doctors;
    /**
     * Package-private so DoctorSearchClickListener can reach it.
     */
    ItemClickCallback clickListener;

    public DoctorSearchAdapter(Activity activity, ItemClickCallback clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
    }

    /**
     * The list is kept by reference; notifyDataSetChanged makes the view ask getCount and getView
     * again.
     */
    public void setDoctors(List<DentistFriendListBean> doctors) {
        this.doctors = doctors;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(doctors);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DoctorSearchHolder holder;
        // Only one row kind exists, so any non-null convertView already carries a holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.row_doc_search, null);
            holder = new DoctorSearchHolder();
            holder.dividerView = convertView.findViewById(R.id.dividerView);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.itemLl);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatarIv);
            holder.nameView = (TextView) convertView.findViewById(R.id.nameTv);
            holder.tagView = (TextView) convertView.findViewById(R.id.tag);
            holder.tipsView = (TextView) convertView.findViewById(R.id.tips);
            convertView.setTag(holder);
        } else {
            holder = (DoctorSearchHolder) convertView.getTag();
        }
        // The first row hides its divider; all later rows show it.
        if (position == 0)
            ViewUtils.hide(holder.dividerView);
        else
            ViewUtils.show(holder.dividerView);
        ViewUtils.setHeight(holder.nameView, ViewGroup.LayoutParams.WRAP_CONTENT);
        DentistFriendListBean dentist = doctors.get(position);
        ImageLoader.getInstance().loadRoundedCorners(activity, dentist.headimgurl, holder.avatarView, R.mipmap.default_avatar);
        // Plain tag 6 is the row type; the doctor goes under R.id.tag_patient further down.
        holder.itemLayout.setTag(6);
        holder.nameView.setText(dentist.username);
        holder.tagView.setText(dentist.titleName);
        // A non-empty color must parse with Color.parseColor or it throws; otherwise the blue
        // drawable is used.
        if (!TextUtils.isEmpty(dentist.color))
            holder.tagView.setBackgroundColor(Color.parseColor(dentist.color));
        else
            holder.tagView.setBackgroundResource(R.drawable.blue_round_bg);
        // The group name wins over the hospital name; e.g. an empty group and a set hospital shows
        // the hospital.
        if (TextUtils.isEmpty(dentist.groupName)) {
            holder.tipsView.setText(dentist.hospName);
        } else {
            holder.tipsView.setText(dentist.groupName);
        }
        // Hidden when both names gave empty text; shown otherwise, which also undoes a hide left
        // on a recycled row.
        if (TextUtils.isEmpty(holder.tipsView.getText()))
            ViewUtils.hide(holder.tipsView);
        else
            ViewUtils.show(holder.tipsView);
        // Only a click listener is set; these rows get no long-press handling.
        holder.itemLayout.setOnClickListener(new DoctorSearchClickListener(this));
        holder.itemLayout.setTag(R.id.tag_patient, dentist);
        return convertView;
    }

    /**
     * Holds the row_doc_search views so recycled rows skip findViewById.
     */
    private class DoctorSearchHolder {
        public View dividerView;
        public LinearLayout itemLayout;
        public ImageView avatarView;
        public TextView nameView, tagView, tipsView;
    }
}
