/*
 * Fills a list of friend requests. setRequests swaps in the whole list and redraws it. getView
 * inflates or reuses a row, fills in the sender's avatar, name, time and remark, and uses the
 * request's status string to choose which of the agree and refuse labels to show. Each row's child
 * views are cached in a holder stored as the row's tag, so a recycled row skips the view lookups.
 * Click listeners are rebuilt on every bind, so each one carries the request currently shown in
 * that row.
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
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.model.ApplyFriendsItemResponse;

import java.util.List;

/**
 * 申请好友
 */

public class ApplyFriendsAdapter extends BaseAdapter {
    /**
     * Replaced wholesale by setRequests. getRequestAt indexes into it directly, so any position
     * passed in must be below getCount.
     */
    private List<ApplyFriendsItemResponse> requests;
    /**
     * Used as the inflater context and as the source of color resources.
     */
    Activity activity;

    public ApplyFriendsAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setRequests(List<ApplyFriendsItemResponse> requests) {
        this.requests = requests;
        notifyDataSetChanged();
    }

    /**
     * Shared by getItem and getView, so both see the same element for a position.
     */
    public ApplyFriendsItemResponse getRequestAt(int position) {
        return requests.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself, so an id follows list order and changes meaning when the
        // list is replaced.
        return position;
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(requests);
    }

    @Override
    public Object getItem(int position) {
        return getRequestAt(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ApplyFriendsHolder holder;
        // The cached holder is reused only when a recycled row carries one as its tag. Otherwise a
        // fresh row is inflated and gets its own holder.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ApplyFriendsHolder) convertView.getTag();
        } else {
            holder = new ApplyFriendsHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.apply_friends_item, null);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.apply_friends_item_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.apply_friends_item_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.apply_friends_item_time);
            holder.introView = (TextView) convertView.findViewById(R.id.apply_friends_item_intro);
            holder.agreeView = (TextView) convertView.findViewById(R.id.apply_friends_item_agree);
            holder.refuseView = (TextView) convertView.findViewById(R.id.apply_friends_item_refush);
            holder.dataView = (TextView) convertView.findViewById(R.id.apply_friends_item_data);

            convertView.setTag(holder);
        }
        ApplyFriendsItemResponse request = getRequestAt(position);
        ImageLoader.getInstance().loadRoundedCorners(activity, request.fromAvatar, holder.avatarView, R.mipmap.default_avatar);
        holder.nameView.setText(request.fromName);
        holder.timeView.setText(request.createTime);
        holder.introView.setText(request.remark);
        // Status "0" shows only a grey refused label, and "1" shows only a grey agreed label.
        // Anything else, including null, shows both active buttons. Every branch sets the
        // visibility of both labels because a recycled row still carries the look of the request
        // it showed before. For example, a row reused from a "1" request to show a pending one
        // gets its hidden refuse label back through the final branch's show call.
        String applyStatus = request.applyStatus;
        if ("0".equals(applyStatus)) {
            holder.refuseView.setText("已拒绝");
            holder.refuseView.setTextColor(activity.getResources().getColor(R.color.gray_a3));
            holder.refuseView.setBackgroundResource(R.drawable.round_line_gray_a3_bg);
            ViewUtils.invisible(holder.agreeView);
            ViewUtils.show(holder.refuseView);
        } else if ("1".equals(applyStatus)) {
            holder.agreeView.setText("已同意");
            holder.agreeView.setTextColor(activity.getResources().getColor(R.color.gray_a3));
            holder.agreeView.setBackgroundResource(R.drawable.round_line_gray_a3_bg);
            ViewUtils.show(holder.agreeView);
            ViewUtils.hide(holder.refuseView);
        } else {
            holder.refuseView.setText("拒绝");
            holder.refuseView.setTextColor(activity.getResources().getColor(R.color.blue_09DBCD));
            holder.refuseView.setBackgroundResource(R.drawable.round_line_blue_bg);
            holder.agreeView.setText("同意");
            holder.agreeView.setTextColor(activity.getResources().getColor(R.color.white));
            holder.agreeView.setBackgroundResource(R.drawable.blue_round_bg);
            ViewUtils.show(holder.agreeView);
            ViewUtils.show(holder.refuseView);
        }

        // The listeners are replaced on every bind so that clicks act on this position's request.
        // The refuse and agree handlers also receive the status as it was read at bind time.
        holder.dataView.setOnClickListener(new ApplyFriendAcceptListener(this, request));
        holder.refuseView.setOnClickListener(new ApplyFriendRefuseListener(this, applyStatus, request));
        holder.agreeView.setOnClickListener(new ApplyFriendAgreeListener(this, applyStatus, request));

        return convertView;
    }

    /**
     * Caches one row's child views. One instance is kept as each row's tag.
     */
    private class ApplyFriendsHolder {
        private ImageView avatarView;
        private TextView nameView;
        private TextView timeView;
        private TextView introView;
        private TextView agreeView;
        private TextView refuseView;
        private TextView dataView;

    }



}
