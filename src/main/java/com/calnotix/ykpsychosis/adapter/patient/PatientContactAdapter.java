/*
 * Supplies the rows of a patient contact list: row 0 is a search row, row 1 an add-patient entry,
 * and each later row shows contacts[position - 2]. getView reuses one row layout for both the add
 * row and the patients. A patient's tags appear as joined group text plus a flow-laid RecyclerView
 * of business tags. Each item layout carries a plain row-type tag, 4 for the add row and 5 for a
 * patient, and patient rows also hold the PatientItemResponse under R.id.tag_patient. Listeners
 * hand the item layout to the ItemClickCallback, while the search row reports itself by id.
 */
package com.calnotix.ykpsychosis.adapter.patient;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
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
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.PatientTagAdapter;
import com.calnotix.ykpsychosis.index.ItemClickCallback;
import com.calnotix.ykpsychosis.model.ContactResponse;
import com.calnotix.ykpsychosis.model.PatientItemResponse;

import java.util.List;
import java.util.Map;

/**
 * 患者联系人adapter
 */
public class PatientContactAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Maps an initial to the contact index where that initial's section title is shown.
     */
    private Map<String, Integer> initialPositions;
    private List<ContactResponse> contacts;
    ItemClickCallback clickListener;

    /**
     * Rows before the first contact: the search row and the add-patient row.
     */
    private int headerCount = 2;

    @Override
    public Object getItem(int position) {
        // Valid only from position 2; rows 0 and 1 map to negative contact indexes.
        return getContact(position);
    }

    public PatientContactAdapter(Activity activity, ItemClickCallback clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
    }

    /**
     * Keeps both references and refreshes; the map's values must be indexes into this contact
     * list.
     */
    public void setData(List<ContactResponse> contacts, Map<String, Integer> initialPositions) {
        this.contacts = contacts;
        this.initialPositions = initialPositions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // E.g. 8 contacts give 10 rows.
        return CollectionUtils.size(contacts) + headerCount;
    }

    /**
     * Converts a row position to a contact index, so row 2 is contacts[0].
     */
    public ContactResponse getContact(int position) {
        return contacts.get(position - headerCount);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatientContactHolder holder;
        // The search row is inflated fresh and left untagged, so a recycled search view fails the
        // tag check below and is replaced.
        if (position == 0) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.row_contact_search, null);
            convertView.setId(R.id.searchView);
            convertView.setOnClickListener(new PatientSearchClickListener(this));
        } else {
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.row_contact, null);
                holder = new PatientContactHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.titleTv);
                holder.dividerView = convertView.findViewById(R.id.dividerView);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.avatarIv);
                holder.nameView = (TextView) convertView.findViewById(R.id.nameTv);
                holder.tagView = (TextView) convertView.findViewById(R.id.tag);
                holder.tagList = (RecyclerView) convertView.findViewById(R.id.tips);
                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.itemLl);
                // Each inflated row gets its own flow layout manager and PatientTagAdapter once;
                // later binds fetch that adapter back through getAdapter.
                FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
                flowLayoutManager.setAutoMeasureEnabled(true);
                holder.tagList.setLayoutManager(flowLayoutManager);

                PatientTagAdapter tagAdapter = new PatientTagAdapter();
                holder.tagList.setAdapter(tagAdapter);
                convertView.setTag(holder);
            } else {
                holder = (PatientContactHolder) convertView.getTag();
            }
            // The add row hides every extra view and stretches the name to full height; patient
            // rows reset it to wrap-content further down.
            if (position == 1) {
                ViewUtils.hide(holder.titleView);
                ViewUtils.hide(holder.dividerView, holder.tagView, holder.tagList);
                holder.nameView.setText("添加新患者");
                ViewUtils.setHeight(holder.nameView, ViewGroup.LayoutParams.MATCH_PARENT);
                ImageLoader.getInstance().loadRoundedCorners(activity, "", holder.avatarView,
                        R.mipmap.contacts_add_patient);
                holder.itemLayout.setTag(4);
            } else {
                holder.itemLayout.setTag(5);
                ContactResponse contact = contacts.get(position - headerCount);

                Integer initialPosition = initialPositions.get(contact.getInitial());

                // The title shows only on the contact whose index equals the map's value for its
                // initial; e.g. {"L": 5} titles row 7 when its contact's initial is L.
                if (initialPosition != null && initialPosition == position - headerCount) {
                    ViewUtils.show(holder.titleView);
                    ViewUtils.hide(holder.dividerView);
                    holder.titleView.setText(contact.getInitial());
                } else {
                    ViewUtils.hide(holder.titleView);
                    ViewUtils.show(holder.dividerView);
                }

                PatientItemResponse patient = contact.getPatient();

                // Group tags are space-joined, e.g. two tags give "T1 T2"; without any, the text
                // is cleared and the view set GONE.
                if (patient.groupTags != null && patient.groupTags.length > 0) {
                    holder.tagView.setVisibility(View.VISIBLE);
                    holder.tagView.setText(TextUtils.join(" ", patient.groupTags));
                } else {
                    holder.tagView.setText("");
                    holder.tagView.setVisibility(View.GONE);
                }

                // Without business tags the list is only hidden; its adapter keeps the previous
                // row's tags until they are set again.
                if (patient.businessTags != null && patient.businessTags.length > 0) {
                    PatientTagAdapter adapter = (PatientTagAdapter) holder.tagList.getAdapter();
                    adapter.setTags(patient.businessTags);
                    holder.tagList.setVisibility(View.VISIBLE);
                } else {
                    holder.tagList.setVisibility(View.GONE);
                }

                holder.nameView.setText(patient.username);
                ViewUtils.setHeight(holder.nameView, ViewGroup.LayoutParams.WRAP_CONTENT);

                ImageLoader.getInstance().loadRoundedCorners(activity, patient.headimgurl,
                        holder.avatarView,
                        R.mipmap.default_avatar);
                holder.itemLayout.setTag(R.id.tag_patient, patient);
            }
            holder.itemLayout.setOnClickListener(new PatientRowClickListener(this));
            holder.itemLayout.setOnLongClickListener(new PatientRowLongClickListener(this));
        }
        return convertView;
    }


    /**
     * Caches the row_contact views, including the tag RecyclerView, for reuse.
     */
    private class PatientContactHolder {
        public TextView titleView;
        public View dividerView;
        public ImageView avatarView;
        public TextView nameView;
        public RecyclerView tagList;
        public LinearLayout itemLayout;
        public TextView tagView;
    }

}
