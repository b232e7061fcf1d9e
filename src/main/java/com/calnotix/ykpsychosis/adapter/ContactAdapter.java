/*
 * Supplies dentist contact rows to a ListView from a list of ContactResponse and a map from
 * initial letter to the position where that letter's section starts. setContacts swaps both and
 * redraws. getView hands off to buildRow, which inflates or reuses a row whose views are cached in
 * a ContactHolder tag, hides the point and details texts, and calls bindRow. bindRow shows a
 * section title in place of the divider on each section's first row, then fills the dentist name
 * and loads the rounded avatar.
 */
package com.calnotix.ykpsychosis.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvenex.developtools.image.ImageLoader;
import com.torvenex.developtools.util.CollectionUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.model.ContactResponse;
import com.calnotix.ykpsychosis.model.DentistFriendListBean;

import java.util.List;
import java.util.Map;

public class ContactAdapter extends BaseAdapter {
	
	private Activity activity;
	private List<ContactResponse> contacts;
	/**
	 * Holds the position of each initial's first row; bindRow compares it with the current
	 * position to decide where titles appear.
	 */
	private Map<String, Integer> initials;
	
	public ContactAdapter(Activity activity) {
		this.activity = activity;
	}
	
	public void setContacts(List<ContactResponse> contacts, Map<String, Integer> initials) {
		this.contacts = contacts;
		this.initials = initials;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return CollectionUtils.size(contacts);
	}

	@Override
	public Object getItem(int position) {
		return getContact(position);
	}
	
	public ContactResponse getContact(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        return buildRow(position, convertView);
	}
	
	private View buildRow(int position, View convertView) {
		ContactHolder holder = null;
		View row = convertView;
		if (row == null || row.getTag() == null) {
			row = LayoutInflater.from(activity).inflate(R.layout.row_dentist_contact, null);
			holder = new ContactHolder();
			holder.titleText = (TextView) row.findViewById(R.id.titleTv);
			holder.divider = row.findViewById(R.id.dividerView);
			holder.avatar = (ImageView) row.findViewById(R.id.avatarIv);
			holder.nameText = (TextView) row.findViewById(R.id.nameTv);
			holder.tagText = (TextView) row.findViewById(R.id.tag);
            holder.detailsText = (TextView) row.findViewById(R.id.details);
            holder.pointTips = (TextView) row.findViewById(R.id.point_tips);
			holder.itemLayout = (LinearLayout)row.findViewById(R.id.itemLl);
			row.setTag(holder);
		} else {
			holder = (ContactHolder) row.getTag();
		}
		// Hidden on each bind, whether the row is new or recycled, so these views do not carry
		// visibility over from another row.
		ViewUtils.hide(holder.pointTips);
        ViewUtils.hide(holder.detailsText);
		bindRow(holder, position);
		return row;
	}
	
	private void bindRow(ContactHolder holder, int position) {
		ContactResponse contact = contacts.get(position);
		Integer positionInSection = initials.get(contact.getInitial());
		// Example: with initials {A=0, B=3}, row 0 shows title A, rows 1 and 2 show the divider,
		// and row 3 shows title B. An initial missing from the map gives null and falls to the
		// divider branch; the null check comes first because unboxing null would throw.
		if (positionInSection != null && positionInSection == position) {
			ViewUtils.show(holder.titleText);
			ViewUtils.hide(holder.divider);
			holder.titleText.setText(contact.getInitial());
		} else {
			ViewUtils.hide(holder.titleText);
			ViewUtils.show(holder.divider);
		}
		DentistFriendListBean dentist = contact.getDentist();
		ViewUtils.setSize(holder.nameText, -1, -1);
		holder.nameText.setText(dentist.username);
		// The default avatar resource is passed to the loader together with the head image URL.
		ImageLoader.getInstance().loadRoundedCorners((Context) activity, dentist.headimgurl, holder.avatar, R.mipmap.default_avatar);
	}

	private class ContactHolder {
		public TextView titleText;
		public View divider;
		public ImageView avatar;
		public TextView nameText;
		public TextView tagText;
        public TextView detailsText;
		public LinearLayout itemLayout;
        public TextView pointTips;
	}

}
