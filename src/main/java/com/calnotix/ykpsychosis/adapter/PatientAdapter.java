/*
 * Supplies patient contact rows to a ListView with the same list-plus-initials scheme as the
 * dentist contact list: the map gives each initial's first position, and that row shows a section
 * title in place of the divider. getView inflates or reuses a row with a PatientHolder tag, then
 * binds title, name and rounded avatar. Patients whose isTransfer is "1" also show the tag and the
 * transfer description, and their name gets a different height.
 */
package com.calnotix.ykpsychosis.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.calnotix.ykpsychosis.model.ContactResponse;
import com.calnotix.ykpsychosis.model.PatientItemResponse;

import java.util.List;
import java.util.Map;

public class PatientAdapter extends BaseAdapter {
	
	private Activity activity;
	private List<ContactResponse> contacts;
	/**
	 * Maps each initial letter to the first position of its section; it is set together with
	 * contacts by setContacts.
	 */
	private Map<String, Integer> initials;
	
	public PatientAdapter(Activity activity) {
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

	public ContactResponse getContact(int position) {
		return contacts.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getContact(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PatientHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			holder = new PatientHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.contacts_patient_item, null);

			holder.titleText = (TextView) convertView.findViewById(R.id.titleTv);
			holder.divider = convertView.findViewById(R.id.dividerView);
			holder.avatar = (ImageView) convertView.findViewById(R.id.contacts_patient_item_avatar);
			holder.nameText = (TextView) convertView.findViewById(R.id.contacts_patient_item_name);
			holder.tagText = (TextView) convertView.findViewById(R.id.contacts_patient_item_tag);
			holder.descriptionText = (TextView) convertView.findViewById(R.id.contacts_patient_item_descript);
			
			convertView.setTag(holder);
		} else {
			holder = (PatientHolder) convertView.getTag();
		}
		ContactResponse contact = contacts.get(position);
		Integer positionInSection = initials.get(contact.getInitial());
		
		// A null lookup, or a row that is not first in its section, takes the divider branch; for
		// example with {A=0, C=2}, row 1 with initial A gets a divider.
		if (positionInSection != null && positionInSection == position) {
			ViewUtils.show(holder.titleText);
			ViewUtils.hide(holder.divider);
			holder.titleText.setText(contact.getInitial());
		} else {
			ViewUtils.hide(holder.titleText);
			ViewUtils.show(holder.divider);
		}
		PatientItemResponse patient = contact.getPatient();
		
		// Both branches set the name height and the tag and description visibility, because a
		// recycled row may come from the other kind of patient; "1".equals also lets a null
		// isTransfer count as an ordinary patient.
		if ("1".equals(patient.isTransfer)) {//转诊中
			ViewUtils.setHeight(holder.nameText, -2);
			ViewUtils.show(holder.tagText, holder.descriptionText);
			holder.descriptionText.setText(patient.transferDesc);
		} else {//普通
			ViewUtils.setHeight(holder.nameText, -1);
			ViewUtils.hide(holder.tagText, holder.descriptionText);
		}
		
		holder.nameText.setText(patient.username);
		ImageLoader.getInstance().loadRoundedCorners((Context) activity, patient.headimgurl, holder.avatar, R.mipmap.default_avatar);
		return convertView;
	}

	private class PatientHolder {
		public TextView titleText;
		public View divider;
		public ImageView avatar;
		public TextView nameText;
		public TextView tagText;
		public TextView descriptionText;
	}

}
