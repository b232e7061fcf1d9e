/*
 * Lists patients in a RecyclerView built on IndexableAdapter, with title rows for index headings
 * and content rows showing an avatar, a name and a radio button. A SingleSelector tracks which
 * content holder is chosen. setSelectedItem seeds a preselected item that takes effect when its
 * row is bound. PatientCheckClickListener rewrites the selection list and reports it to the
 * ResultCallback.
 */
package com.calnotix.ykpsychosis.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torvenex.developtools.image.ImageLoader;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.index.NamedImageItem;
import com.calnotix.ykpsychosis.index.ResultCallback;

import java.util.ArrayList;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * 患者列表
 */

public class PatientIndexAdapter2<T extends NamedImageItem> extends IndexableAdapter<T> {
    /**
     * Single-choice selector shared by every content holder. The constructor makes it selectable.
     */
    com.bignerdranch.android.multiselector.SingleSelector selectionHelper = new com.bignerdranch.android.multiselector.SingleSelector();
    /**
     * Holds at most one item, since setSelectedItem and PatientCheckClickListener both clear it
     * before adding. bind also checks it to restore a preselection.
     */
    ArrayList<NamedImageItem> selectedItems = new ArrayList<>();
    ResultCallback listener;

    public PatientIndexAdapter2() {
        selectionHelper.setSelectable(true);
    }

    /**
     * Does not refresh any row. The choice is applied when the item's row is next bound while the
     * selector has no selected position.
     */
    public void setSelectedItem(T item) {
        selectedItems.clear();
        selectedItems.add(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        return new TitleHolder2(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.patient_title, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new PatientViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.patient_item, parent, false));
    }

    /**
     * Casts the whole item view, so the root of the patient_title layout must be a TextView.
     */
    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TextView) holder.itemView).setText(indexTitle);

    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity) {
        PatientViewHolder patientViewHolder = (PatientViewHolder) holder;
        patientViewHolder.bind(entity);
    }

    /**
     * Content holder tied to the shared selector. The radio button's checked state serves as the
     * holder's activated state.
     */
    class PatientViewHolder extends com.bignerdranch.android.multiselector.MultiSelectorBindingHolder {

        private ImageView avatarView;
        private TextView nameView;
        private RadioButton checkBox;
        NamedImageItem patient;

        public PatientViewHolder(View view) {
            super(view, selectionHelper);
            avatarView = (ImageView) view.findViewById(R.id.img);
            nameView = (TextView) view.findViewById(R.id.txt_name);
            checkBox = (RadioButton) view.findViewById(R.id.radio);
            checkBox.setOnClickListener(new PatientCheckClickListener(this, PatientIndexAdapter2.this));
        }

        public void bind(NamedImageItem patient) {
            this.patient = patient;
            nameView.setText(patient.getName());

            // Runs only while selectionHelper.getSelectedPositions() returns an empty collection. contains relies on
            // NamedImageItem's equals.
            if (selectionHelper.getSelectedPositions().isEmpty() && selectedItems.contains(this.patient))
                selectionHelper.tapSelection(this);


            ImageLoader.getInstance().loadRoundedCorners(nameView.getContext(), patient.getImg(), avatarView, R.mipmap.default_avatar);
        }

        /**
         * Left empty, so selectability comes only from the selector through isSelectable.
         */
        @Override
        public void setSelectable(boolean selectable) {

        }

        @Override
        public boolean isSelectable() {
            return selectionHelper.isSelectable();
        }

        /**
         * Activation is mapped onto the radio's checked state, which isActivated and isChosen read
         * back.
         */
        @Override
        public void setActivated(boolean chosen) {
            checkBox.setChecked(chosen);
        }

        @Override
        public boolean isActivated() {
            return checkBox.isChecked();
        }

        /**
         * Read by PatientCheckClickListener right after the selector toggles this holder.
         */
        public boolean isChosen() {
            return checkBox.isChecked();
        }
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }


}
