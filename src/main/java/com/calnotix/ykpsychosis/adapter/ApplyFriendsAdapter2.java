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
 * Lists friend applications with avatar, name, time and remark. Agree and refuse buttons are
 * styled by applyStatus.
 */
public class ApplyFriendsAdapter2 extends BaseAdapter {

    private List<ApplyFriendsItemResponse> items;


    Activity activity;

    @Override
    public Object getItem(int position) {
        return getApplyItem(position);
    }

    public ApplyFriendsAdapter2(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list reference and redraws.
     */
    public void setItems(List<ApplyFriendsItemResponse> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public ApplyFriendsItemResponse getApplyItem(int position) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view without a holder tag is inflated fresh instead of cast.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.apply_friends_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.apply_friends_item_image);
            holder.name = (TextView) convertView.findViewById(R.id.apply_friends_item_name);
            holder.time = (TextView) convertView.findViewById(R.id.apply_friends_item_time);
            holder.intro = (TextView) convertView.findViewById(R.id.apply_friends_item_intro);
            holder.agreeButton = (TextView) convertView.findViewById(R.id.apply_friends_item_agree);
            holder.refuseButton = (TextView) convertView.findViewById(R.id.apply_friends_item_refush);
            holder.detailButton = (TextView) convertView.findViewById(R.id.apply_friends_item_data);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ApplyFriendsItemResponse response = getApplyItem(position);
        // header portrait
        ImageLoader.getInstance().loadWithPlaceholder(activity, response.fromAvatar, holder.avatar, R.mipmap.default_avatar);
        holder.name.setText(response.fromName);
        holder.time.setText(response.createTime);
        holder.intro.setText(response.remark);

        // status action
        String status = response.applyStatus;
        // "0" shows only a greyed 已拒绝. The agree button is made invisible rather than hidden.
        if ("0".equals(status)) {
            holder.refuseButton.setText("已拒绝");
            holder.refuseButton.setTextColor(activity.getResources().getColor(R.color.gray_a3));
            holder.refuseButton.setBackgroundResource(R.drawable.round_line_gray_a3_bg);
            ViewUtils.invisible(holder.agreeButton);
            ViewUtils.show(holder.refuseButton);
        } else if ("1".equals(status)) {
            // "1" shows only a greyed 已同意. Every row resets text, colour and background because
            // views are recycled.
            holder.agreeButton.setText("已同意");
            holder.agreeButton.setTextColor(activity.getResources().getColor(R.color.gray_a3));
            holder.agreeButton.setBackgroundResource(R.drawable.round_line_gray_a3_bg);
            ViewUtils.show(holder.agreeButton);
            ViewUtils.hide(holder.refuseButton);
        } else {
            // Any other status, including "2" and null, shows both active buttons.
            holder.refuseButton.setText("拒绝");
            holder.refuseButton.setTextColor(activity.getResources().getColor(R.color.blue_09DBCD));
            holder.refuseButton.setBackgroundResource(R.drawable.round_line_blue_bg);
            holder.agreeButton.setText("同意");
            holder.agreeButton.setTextColor(activity.getResources().getColor(R.color.white));
            holder.agreeButton.setBackgroundResource(R.drawable.blue_round_bg);
            ViewUtils.show(holder.agreeButton);
            ViewUtils.show(holder.refuseButton);
        }
        // Listeners are attached in every state. Each one receives the status captured at bind
        // time.
        holder.detailButton.setOnClickListener(new ApplyFriendsProfileListener(this, response));
        holder.refuseButton.setOnClickListener(new ApplyFriendsHandleListener(this, status, response));
        holder.agreeButton.setOnClickListener(new ApplyFriendClickListener(this, status, response));
        return convertView;
    }


    /**
     * Holds the row's views, found once per inflation.
     */
    private class ViewHolder {
        private ImageView avatar;
        private TextView name;
        private TextView time;
        private TextView intro;
        private TextView agreeButton;
        private TextView refuseButton;
        private TextView detailButton;
    }
}
