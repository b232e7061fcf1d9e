/*
 * Shows group patients in a RecyclerView and filters them by name. setPatients replaces the
 * visible list and drops any saved full list. The first filter run copies the visible list into
 * originalPatients under the lock, and every later run filters from that copy, so both narrowing
 * and widening a query start from the full set. publishResults then makes the result the visible
 * list and asks for a redraw.
 */
package com.calnotix.ykpsychosis.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvenex.developtools.image.ImageLoader;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.model.GroupPatient;

import java.util.ArrayList;
import java.util.List;

public class PatientListAdapter
        extends RecyclerView.Adapter<PatientListAdapter.PatientListViewHolder>
        implements Filterable {
    private ArrayList<GroupPatient> patients = new ArrayList<>();
    private PatientFilter filter;

    /**
     * Full list saved by the first filter run; null means the visible list is the full list.
     * setPatients resets it so that the next filter copies the new data.
     */
    private ArrayList<GroupPatient> originalPatients = null;
    /**
     * Guards originalPatients and the copies taken from it, because performFiltering runs on a
     * worker thread while setPatients runs on the caller's thread.
     */
    private final Object lock = new Object();

    @Override
    public PatientListAdapter.PatientListViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        return new PatientListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patient_manager,parent,false));
    }

    @Override
    public void onBindViewHolder(PatientListAdapter.PatientListViewHolder holder, int position) {
        holder.bind(patients.get(position));
    }

    public GroupPatient getPatient(int position) {
        return patients.get(position);
    }
    public void setPatients(List<GroupPatient> patientList) {
        synchronized (lock) {
            // Clearing the saved list first stops a later filter from returning patients that were
            // set before this call.
            originalPatients = null;
            patients.clear();
            patients.addAll(patientList);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return patients.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new PatientFilter();
        }
        return filter;
    }


    private class PatientFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            ArrayList<GroupPatient> snapshot;
            synchronized (lock) {
                if (originalPatients == null) {
                    originalPatients = new ArrayList<GroupPatient>(patients);
                }
                snapshot = originalPatients;
            }

            // A null or empty query returns a copy of the full list, which restores every patient.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<GroupPatient> list;
                synchronized (lock) {
                    list = new ArrayList<GroupPatient>(snapshot);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // Matching is a case-insensitive substring test, not only a prefix test: the query
                // "an" matches both "Anna" and "Dan".
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<GroupPatient> values;
                synchronized (lock) {
                    values = new ArrayList<GroupPatient>(snapshot);
                }

                final int count = values.size();
                final ArrayList<GroupPatient> newValues = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    final GroupPatient value = values.get(i);
                    // Every patient must have a non-null name.
                    final String name = value.getName().toLowerCase();

                    if (name.contains(prefixString)) {
                        newValues.add(value);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults filterResults) {
            //noinspection unchecked
            patients = (ArrayList<GroupPatient>) filterResults.values;
            // Runs on the main thread. The result list itself becomes the visible list, replacing
            // the previous list object.
            notifyDataSetChanged();
        }


    }

    public static class PatientListViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatar;
        private TextView nameText;

        public PatientListViewHolder(View view) {
            super(view);

            avatar = (ImageView) view.findViewById(R.id.img);
            nameText = (TextView) view.findViewById(R.id.txt_name);
        }

        public void bind(GroupPatient patient) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(patient.getName());
            // Only a positive appointment count is appended, after two spaces, and colored with a
            // fixed hex color. For example, the name "Li" with 3 becomes "Li  3", and the span
            // covers indexes 2 to 5.
            if (patient.getAppointnum() > 0) {
                int start = ssb.length();
                String nums =   "  " + String.valueOf(patient.getAppointnum());
                ssb.append(nums);

                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#fb6504")), start, ssb.length(), SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
            }
            nameText.setText(ssb);

            ImageLoader.getInstance().loadWithCrossFade(avatar.getContext(), patient.getHeadimgurl(), avatar, R.mipmap.default_avatar);

        }
    }
}
