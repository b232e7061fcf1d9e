/*
 * Backs the patient search list with one row per PatientItemResponse. Each row view is inflated
 * once, and its children are cached in a holder on the view tag. The holder includes a
 * RecyclerView of business tags, laid out by FlowLayoutManager with its own PatientTagAdapter.
 * Every bind refreshes the divider, group tag text, business tags, name and avatar, and stores the
 * patient on the clickable layout under R.id.tag_patient. Clicks go through
 * PatientRowClickListener2 to the ItemClickCallback given at construction.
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

import com.torvenex.developtools.image.ImageLoader;
import com.torvenex.developtools.util.CollectionUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.PatientTagAdapter;
import com.calnotix.ykpsychosis.index.ItemClickCallback;
import com.calnotix.ykpsychosis.model.PatientItemResponse;

import java.util.List;

public class PatientSearchAdapter extends BaseAdapter {
    private List<PatientItemResponse> patients;
    private Activity activity;
    /**
     * Package-private so that PatientRowClickListener2 can reach it when a row is clicked.
     */
    ItemClickCallback listener;

    @Override
    public Object getItem(int position) {
        return getPatient(position);
    }

    public PatientSearchAdapter(Activity activity, ItemClickCallback listener) {
        this.activity = activity;
        this.listener=listener;
    }

    public void setPatients(List<PatientItemResponse> patients) {
        this.patients = patients;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(patients);
    }

    public PatientItemResponse getPatient(int position) {
        return patients.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatientViewHolder holder;
        // Only null triggers inflation; a non-null convertView is expected to carry a
        // PatientViewHolder tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.row_patient_search, null);
            holder = new PatientViewHolder();
            holder.dividerView = convertView.findViewById(R.id.dividerView);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.itemLl);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatarIv);
            holder.nameView = (TextView) convertView.findViewById(R.id.nameTv);
            holder.tagView = (TextView) convertView.findViewById(R.id.tag);
            holder.tipsView=(RecyclerView)convertView.findViewById(R.id.tips);
            FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
            // Auto-measure lets the nested tag list size itself to its wrapped content inside the
            // row.
            flowLayoutManager.setAutoMeasureEnabled(true);
            holder.tipsView.setLayoutManager(flowLayoutManager);
            // There is one tag adapter per inflated row; later binds fetch it back from tipsView
            // and only replace its tags.
            PatientTagAdapter patientTagAdapter = new PatientTagAdapter();
            holder.tipsView.setAdapter(patientTagAdapter);
            convertView.setTag(holder);
        } else {
            holder = (PatientViewHolder) convertView.getTag();
        }
        // The first row has no divider above it and every later row shows one; both branches set
        // visibility because row views are recycled.
        if (position == 0) {
            ViewUtils.hide(holder.dividerView);
        } else {
            ViewUtils.show(holder.dividerView);
        }
        PatientItemResponse item = patients.get(position);
        // Group tags are joined with spaces, so {"A","B"} becomes "A B". A null or empty array
        // clears the text and hides the view, so a recycled row shows no stale tags.
        if (item.groupTags != null && item.groupTags.length > 0) {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(TextUtils.join(" ",item.groupTags));
        } else {
            holder.tagView.setText("");
            holder.tagView.setVisibility(View.GONE);
        }
        // Tags are pushed into the adapter only when present; otherwise the list is just hidden
        // and keeps its previous tags out of sight.
        if (item.businessTags != null && item.businessTags.length > 0) {
            PatientTagAdapter patientTagAdapter = (PatientTagAdapter) holder.tipsView.getAdapter();
            patientTagAdapter.setTags(item.businessTags);
            holder.tipsView.setVisibility(View.VISIBLE);
        } else {
            holder.tipsView.setVisibility(View.GONE);
        }
        holder.itemLayout.setTag(7);
        holder.nameView.setText(item.username);
        ImageLoader.getInstance().loadWithPlaceholder(activity, item.headimgurl, holder.avatarView, R.mipmap.default_avatar);
        // A new listener is created on every bind, and it forwards the clicked itemLayout, which
        // carries this row's patient.
        holder.itemLayout.setOnClickListener(new PatientRowClickListener2(this));
        // Storing the patient under a tag key lets it coexist with the plain tag set above, and
        // the click callback can read it back from the view with R.id.tag_patient.
        holder.itemLayout.setTag(R.id.tag_patient,item);
        return convertView;
    }

    private class PatientViewHolder {
        public View dividerView;
        public LinearLayout itemLayout;
        public ImageView avatarView;
        public TextView nameView;
        public TextView tagView;
        public RecyclerView tipsView;
    }
}
