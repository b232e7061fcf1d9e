/*
 * Lists contacts as checkable rows with no header row, so row i shows contacts[i]. Each bind greys
 * out imported contacts and hides their check area, then sets the check icon from the selection
 * flag. Every row shows its divider and no section title. setData replaces the list and refreshes
 * the view.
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

/**
 * 允许选择的联系人样式adapter
 */
public class SelectableContactAdapter extends BaseAdapter {
    private Activity activity;
    private List<ContactResponse> contacts;

    @Override
    public Object getItem(int position) {
        return getContact(position);
    }

    public SelectableContactAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the given list itself, so flag changes on its contacts show once the list rebinds
     * those rows.
     */
    public void setData(List<ContactResponse> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts contacts only, e.g. 4 contacts give 4 rows.
        return CollectionUtils.size(contacts);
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
        SelectableContactHolder holder;
        // A view without a holder tag is replaced by a freshly inflated row_phone_contact layout.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.row_phone_contact, null);
            holder = new SelectableContactHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.titleTv);
            holder.dividerView = convertView.findViewById(R.id.dividerView);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.checkIv);
            holder.nameView = (TextView) convertView.findViewById(R.id.nameTv);
            holder.contactLayout = (LinearLayout) convertView.findViewById(R.id.contactLl);
            holder.checkLayout = (RelativeLayout) convertView.findViewById(R.id.checkRl);
            holder.tipsView = (TextView) convertView.findViewById(R.id.tips);
            convertView.setTag(holder);
        } else {
            holder = (SelectableContactHolder) convertView.getTag();
        }
        ContactResponse contact = contacts.get(position);


        // Imported contacts get grey #999999 text, the tips line and an invisible check area; the
        // else branch restores these for recycled rows.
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

        // Overrides the icon chosen above, so the final icon depends only on isSelected; e.g. an
        // imported but unselected contact shows the unchecked icon.
        if (contact.isSelected) {
            holder.checkIcon.setImageResource(R.mipmap.radio_btn_checked);
        } else {
            holder.checkIcon.setImageResource(R.mipmap.radio_btn_unchecked);
        }

        // The shared layout has a title slot, but this list never shows initials; every row keeps
        // its divider.
        ViewUtils.hide(holder.titleView);
        ViewUtils.show(holder.dividerView);

        PatientItemResponse patient = contact.getPatient();

        // Only the patient's username is displayed from the PatientItemResponse.
        holder.nameView.setText(patient.username);

        return convertView;
    }


    /**
     * Holds the row_phone_contact views found once per inflated row.
     */
    private class SelectableContactHolder {
        public TextView titleView;
        public View dividerView;
        public ImageView checkIcon;
        public TextView nameView;
        public LinearLayout contactLayout;
        public RelativeLayout checkLayout;
        public TextView tipsView;
    }
}
