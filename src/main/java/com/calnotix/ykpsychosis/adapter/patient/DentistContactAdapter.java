/*
 * Supplies the rows of a doctor contact list whose fixed and group rows come before the contacts.
 * Row 0 is search, row 1 a create-group entry, then one row per group, then a friend-request row
 * with a count badge, then the contacts, so with two groups the contacts start at row 5. getView
 * picks the row kind from the position and fills the shared layout through bindHeaderRow,
 * bindGroupRow or bindContactRow. Each of these puts an integer row type on the item layout, and
 * group and contact rows also put their data under R.id.tag_patient.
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
import com.torvenex.developtools.util.DensityUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.torvenex.developtools.image.ImageLoader;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.index.ItemClickCallback;
import com.calnotix.ykpsychosis.model.ContactResponse;
import com.calnotix.ykpsychosis.model.DentistFriendListBean;
import com.calnotix.ykpsychosis.model.GroupHomeItemResponse;

import java.util.List;
import java.util.Map;

/**
 * 医生联系人adapter
 */
public class DentistContactAdapter extends BaseAdapter {
    private Activity activity;
    private List<GroupHomeItemResponse> groups;
    /**
     * Maps a contact's initial to the index in contacts where bindContactRow shows that initial as
     * a section title.
     */
    private Map<String, Integer> initialPositions;
    private List<ContactResponse> contacts;
    private boolean selectable = false;
    /**
     * Request count as text; null, empty or "0" hides the badge, and any other text is shown as
     * is.
     */
    private String applyCount;
    /**
     * Package-private so the listener classes in this package can reach it.
     */
    ItemClickCallback clickListener;


    /**
     * Fixed rows besides the groups: search, create-group and friend-request.
     */
    private int headerCount = 3;

    @Override
    public Object getItem(int position) {
        return getContact(position);
    }

    public DentistContactAdapter(Activity activity, ItemClickCallback clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
    }

    public void setData(List<ContactResponse> contacts, Map<String, Integer> initialPositions,
                        List<GroupHomeItemResponse> groups, String applyCount) {
        setData(contacts, initialPositions, groups, applyCount, false);
    }

    public void setData(List<ContactResponse> contacts, Map<String, Integer> initialPositions,
                        List<GroupHomeItemResponse> groups, String applyCount, boolean selectable) {
        this.contacts = contacts;
        this.initialPositions = initialPositions;
        this.selectable = selectable;
        this.groups = groups;
        this.applyCount = applyCount;
        notifyDataSetChanged();
        headerCount = 3;
    }

    /**
     * Does not notify the list, so new group rows appear only after the caller triggers a refresh.
     */
    public void setGroups(List<GroupHomeItemResponse> groups) {
        this.groups = groups;
    }

    @Override
    public int getCount() {
        // E.g. 10 contacts and 2 groups give 10 + 3 + 2 = 15 rows.
        return CollectionUtils.size(contacts) + headerCount + (groups == null ? 0 : groups.size());
    }

    /**
     * Takes an index into contacts itself, not a row position.
     */
    public ContactResponse getContact(int position) {
        return contacts.get(position);
    }

    /**
     * Row of the first contact; with two groups, row 6 is contacts[6 - 5] = contacts[1].
     */
    private int getContactOffset() {
        return headerCount + (groups == null ? 0 : groups.size());
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView);
    }

    /**
     * Every branch resets the visibility and size of the views it uses, because a recycled row may
     * last have shown any other row kind.
     */
    private View bindView(int position, View convertView) {
        DentistContactHolder holder;
        // The search row is inflated anew and never tagged, so a recycled one fails the tag check
        // below and is replaced.
        if (position == 0) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.row_contact_search, null);
            convertView.setId(R.id.searchView);
            convertView.setOnClickListener(new DentistSearchClickListener(this));
        } else {
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.row_dentist_contact, null);
                holder = new DentistContactHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.titleTv);
                holder.dividerView = convertView.findViewById(R.id.dividerView);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.avatarIv);
                holder.nameView = (TextView) convertView.findViewById(R.id.nameTv);
                holder.tagView = (TextView) convertView.findViewById(R.id.tag);
                holder.detailsView = (TextView) convertView.findViewById(R.id.details);
                holder.pointTips = (TextView) convertView.findViewById(R.id.point_tips);
                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.itemLl);
                convertView.setTag(holder);
            } else {
                holder = (DentistContactHolder) convertView.getTag();
            }

            // Row of the friend-request entry: 2 with no groups, or 2 + n with n groups, which
            // fill rows 2 to 1 + n.
            int contactPreIndex = (groups == null || groups.size() == 0) ? 2 : 2 + groups.size();

            if (position == 1) {
                ViewUtils.hide(holder.pointTips, holder.titleView, holder.dividerView, holder.detailsView, holder.tagView);
                ViewUtils.setSize(holder.nameView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                bindHeaderRow(holder, "创建医生集团", R.mipmap.contacts_dentist_group,
                        9);
            } else if (position < contactPreIndex && position > 1) {
                ViewUtils.hide(holder.pointTips, holder.titleView, holder.dividerView, holder.detailsView, holder.tagView);
                ViewUtils.setSize(holder.nameView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // Group rows start at row 2, so row 3 shows groups[1].
                bindGroupRow(holder, groups.get(position - 2));
            } else if (position == contactPreIndex) {
                ViewUtils.setSize(holder.nameView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                ViewUtils.hide(holder.titleView, holder.detailsView, holder.tagView);
                if (TextUtils.isEmpty(applyCount) || applyCount.equals("0")) {
                    ViewUtils.hide(holder.pointTips);
                } else {
                    ViewUtils.show(holder.pointTips);
                    holder.pointTips.setText(applyCount);
                }
                ViewUtils.show(holder.dividerView);
                bindHeaderRow(holder, "医生加好友申请", R.mipmap.contacts_dentist_apply,
                        2);

            } else {
                // Contact rows narrow the name to 150 dp with wrap-content height, undoing the
                // match-parent size of the other rows.
                ViewUtils.setSize(holder.nameView, DensityUtils.dpToPx(activity, 150f),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ViewUtils.hide(holder.pointTips);
                ViewUtils.show(holder.detailsView);
                ViewUtils.show(holder.tagView);
                bindContactRow(holder, position);
            }
            holder.itemLayout.setOnClickListener(new DentistRowClickListener(this));
            holder.itemLayout.setOnLongClickListener(new DentistRowLongClickListener(this));
        }
        return convertView;
    }

    /**
     * type becomes the item layout's plain tag: 9 for create-group, 2 for friend requests.
     */
    private void bindHeaderRow(DentistContactHolder holder, String text, int resId, int type) {
        ViewUtils.hide(holder.titleView);
        ViewUtils.show(holder.dividerView);
        holder.nameView.setText(text);
        ImageLoader.getInstance().loadRoundedCorners(activity, "", holder.avatarView,
                resId);
        // 行类型，供点击回调区分
        holder.itemLayout.setTag(type);
    }

    /**
     * The keyed tag and the plain tag are separate slots, so setTag(1) below keeps the group under
     * R.id.tag_patient.
     */
    private void bindGroupRow(DentistContactHolder holder, GroupHomeItemResponse group) {
        ViewUtils.hide(holder.titleView);
        holder.itemLayout.setTag(R.id.tag_patient, group);
        ViewUtils.show(holder.dividerView);
        holder.nameView.setText(group.getName());
        ImageLoader.getInstance().loadRoundedCorners(activity, group.logo, holder.avatarView,
                R.mipmap.default_avatar);
        holder.itemLayout.setTag(1);
    }

    private void bindContactRow(DentistContactHolder holder, int position) {
        holder.itemLayout.setTag(3);
        ContactResponse contact = contacts.get(position - getContactOffset());

        Integer initialPosition = initialPositions.get(contact.getInitial());

        // Only the contact whose index equals its initial's map value gets a title and no divider;
        // with {"B": 3}, contacts[3] shows B and contacts[4] shows a divider.
        if (initialPosition != null && initialPosition == position - getContactOffset()) {
            ViewUtils.show(holder.titleView);
            ViewUtils.hide(holder.dividerView);
            holder.titleView.setText(contact.getInitial());
        } else {
            ViewUtils.hide(holder.titleView);
            ViewUtils.show(holder.dividerView);
        }

        DentistFriendListBean dentist = contact.getDentist();

        // Common groups appear comma-joined, e.g. "G1, G2"; a null or empty array hides the line.
        if (dentist.commonGroups != null && dentist.commonGroups.length > 0) {
            ViewUtils.show(holder.detailsView);
            holder.detailsView.setText(TextUtils.join(", ", dentist.commonGroups));
        } else {
            ViewUtils.hide(holder.detailsView);
        }

        holder.nameView.setText(dentist.username);

        holder.tagView.setText(dentist.titleName);
        // A non-empty color must be accepted by Color.parseColor, e.g. "#FF0000", or it throws; a
        // null or empty color uses the blue drawable.
        if (!TextUtils.isEmpty(dentist.color))
            holder.tagView.setBackgroundColor(Color.parseColor(dentist.color));
        else
            holder.tagView.setBackgroundResource(R.drawable.blue_round_bg);


        ImageLoader.getInstance().loadRoundedCorners(activity, dentist.headimgurl,
                holder.avatarView,
                R.mipmap.default_avatar);
        holder.itemLayout.setTag(R.id.tag_patient, dentist);
    }


    /**
     * Caches the row_dentist_contact views so recycled rows skip findViewById.
     */
    private class DentistContactHolder {
        public TextView titleView;
        public View dividerView;
        public ImageView avatarView;
        public LinearLayout itemLayout;
        public TextView nameView;
        public TextView tagView;
        public TextView detailsView;
        public TextView pointTips;
    }

}
