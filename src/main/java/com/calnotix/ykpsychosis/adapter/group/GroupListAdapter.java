/*
 * Feeds a list view with one row per GroupItemResponse. setGroups swaps in the list and asks for a
 * redraw. getView inflates a row layout once, keeps its child views in a holder stored as the view
 * tag, and on reuse only rebinds the specialist text fields and the avatar image for that
 * position. The Activity is used to inflate rows and as the image loading context.
 */
package com.calnotix.ykpsychosis.adapter.group;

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
import com.calnotix.ykpsychosis.model.GroupItemResponse;

import java.util.List;

public class GroupListAdapter extends BaseAdapter {
    private List<GroupItemResponse> groups;
    private Activity activity;

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    public GroupListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setGroups(List<GroupItemResponse> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    public GroupItemResponse getGroup(int position) {
        // There is no bounds or null check here, so position must index the list last passed to
        // setGroups.
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable across calls to setGroups.
        return position;
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(groups);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // A recycled view without a holder tag is treated like a missing one, so it is replaced by
        // a newly inflated row.
        if (convertView == null || convertView.getTag() == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.activity_group_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.activity_group_item_name);
            holder.labelView = (TextView) convertView.findViewById(R.id.activity_group_item_label);
            holder.introView = (TextView) convertView.findViewById(R.id.activity_group_item_intro);
            holder.contentView = (TextView) convertView.findViewById(R.id.activity_group_item_content);
            holder.imageView = (ImageView) convertView.findViewById(R.id.activity_group_item_image);
            convertView.setTag(holder);

        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        GroupItemResponse group = getGroup(position);
        // R.mipmap.default_avatar is the placeholder while editorInChiefImgUrl loads into the
        // image view.
        ImageLoader.getInstance().loadWithPlaceholder(activity, group.editorInChiefImgUrl, holder.imageView, R.mipmap.default_avatar);
        holder.nameView.setText(group.pecialistName);
        holder.labelView.setText(group.pecialistNickname);
        holder.introView.setText(group.pecialistHospital);
        holder.contentView.setText(group.pecialistIntro);
        return convertView;
    }

    /**
     * Holds the five child views, found once per inflated row, so later rebinds skip findViewById.
     */
    private class GroupViewHolder {
        public TextView nameView;
        public TextView labelView;
        public TextView introView;
        private TextView contentView;
        private ImageView imageView;
    }
}
