/*
 * Lists contacts as checkable rows under one search row at position 0, so contact i sits at row i
 * + 1. Each contact row shows the patient's name. It greys out the name and hides the check area
 * for contacts already imported, and it sets the check icon from the contact's selection flag. A
 * section title appears on the first contact of each initial, as given by initialPositions. The
 * adapter attaches no listeners and no tags to rows beyond the holder.
 */
package com.calnotix.ykpsychosis.adapter.patient;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.CollectionUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.model.ContactResponse;
import com.calnotix.ykpsychosis.model.PatientItemResponse;

import java.util.List;
import java.util.Map;

public class PhoneContactAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Maps an initial to the contact index that gets its section title.
     */
    private Map<String, Integer> initialPositions;
    private List<ContactResponse> contacts;

    @Override
    public Object getItem(int position) {
        // Row 0 is the search row and yields null; row 3 yields contacts[2].
        return position == 0 ? null : getContact(position - 1);
    }

    public PhoneContactAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<ContactResponse> contacts, Map<String, Integer> initialPositions) {
        this.contacts = contacts;
        this.initialPositions = initialPositions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra row for search, e.g. 4 contacts give 5 rows.
        return CollectionUtils.size(contacts) + 1;
    }

    public ContactResponse getContact(int position) {
        // Takes a contact index, not a row position.
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhoneContactHolder holder;
        if (position == 0) {
            // The search row has no tag, so a recycled one fails the check below and a contact
            // layout is inflated instead.
            convertView = LayoutInflater.from(activity).inflate(R.layout.row_contact_search, null);
        } else {
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.row_phone_contact, null);
                holder = new PhoneContactHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.titleTv);
                holder.dividerView = convertView.findViewById(R.id.dividerView);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.checkIv);
                holder.nameView = (TextView) convertView.findViewById(R.id.nameTv);
                holder.contactLayout = (LinearLayout) convertView.findViewById(R.id.contactLl);
                holder.checkLayout = (RelativeLayout) convertView.findViewById(R.id.checkRl);
                holder.tipsView = (TextView) convertView.findViewById(R.id.tips);
                convertView.setTag(holder);
            } else {
                holder = (PhoneContactHolder) convertView.getTag();
            }
            ContactResponse contact = contacts.get(position - 1);


            // Imported contacts show the tips line, grey #999999 names and an invisible check
            // area; other contacts restore black text and a visible check area, since rows are
            // recycled.
            if (contact.isImport) {
                ViewUtils.invisible(holder.checkLayout);
                ViewUtils.show(holder.tipsView);
                holder.checkIcon.setImageResource(R.mipmap.radio_btn_checked);
                holder.nameView.setTextColor(Color.parseColor("#999999"));
            } else {
                ViewUtils.show(holder.checkLayout);
                ViewUtils.hide(holder.tipsView);
                holder.checkIcon.setImageResource(R.mipmap.radio_btn_unchecked);
                holder.nameView.setTextColor(Color.parseColor("#000000"));
            }

            // Runs after the import branch, so the final check icon depends only on isSelected.
            if (contact.isSelected) {
                holder.checkIcon.setImageResource(R.mipmap.radio_btn_checked);
            } else {
                holder.checkIcon.setImageResource(R.mipmap.radio_btn_unchecked);
            }

            Integer initialPosition = initialPositions.get(contact.getInitial());

            // Row position minus one is the contact index; e.g. {"M": 0} puts title M on row 1.
            if (initialPosition != null && initialPosition == position - 1) {
                ViewUtils.show(holder.titleView);
                ViewUtils.hide(holder.dividerView);
                holder.titleView.setText(contact.getInitial());
            } else {
                ViewUtils.hide(holder.titleView);
                ViewUtils.show(holder.dividerView);
            }

            PatientItemResponse patient = contact.getPatient();

            holder.nameView.setText(patient.username);
        }

        return convertView;
    }


    /**
     * Caches the row_phone_contact views found once per inflated row.
     */
    private class PhoneContactHolder {
        public TextView titleView;
        public View dividerView;
        public ImageView checkIcon;
        public TextView nameView;
        public LinearLayout contactLayout;
        public RelativeLayout checkLayout;
        private TextView tipsView;

    }

}
