/*
 * Feeds an indexed RecyclerView of NamedImageItem rows that has section titles and
 * multi-selection. A MultiSelector tracks which row holders are checked. The selected list is the
 * record of chosen items that outlives row recycling: bind restores each row's check state from
 * it, and setActivated adds or removes the bound item. Row taps go to PatientRowClickListener,
 * which enforces maxCount and reports the selection through the ListCallback.
 */
package com.calnotix.ykpsychosis.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.bignerdranch.android.multiselector.MultiSelectorBindingHolder;
import com.torvenex.developtools.image.ImageLoader;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.index.ListCallback;
import com.calnotix.ykpsychosis.index.NamedImageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;

public class PatientIndexAdapter<T extends NamedImageItem> extends IndexableAdapter<T> {
    // 辅助多选
    MultiSelector selectionHelper = new MultiSelector();
    /**
     * Chosen items, in the order they were chosen. PatientRowClickListener shares this list and
     * getSelected returns it directly, so changes made outside the adapter affect the adapter.
     */
    ArrayList<NamedImageItem> selected = new ArrayList<>();

    public PatientIndexAdapter() {
        // 开启多选
        selectionHelper.setSelectable(true);
    }

    /**
     * Appends the items to the selection without a redraw or a maxCount check; rows show them as
     * checked the next time they are bound.
     */
    public void addAll(T ... contacts) {
        Collections.addAll(selected, contacts);
    }

    public List<NamedImageItem> getSelected() {
        return selected;
    }


    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        return new TitleHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.patient_title, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new PatientIndexViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.doc_mutil_item, parent, false));
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String title) {
        TextView text = (TextView) holder.itemView;
        text.setText(title);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, T item) {
        PatientIndexViewHolder viewHolder = (PatientIndexViewHolder) holder;
        viewHolder.bind(item);
    }


    ListCallback listener;

    public void setOnSelectionListener(ListCallback listener) {
        this.listener = listener;
    }

    /**
     * Upper limit on selected items, checked by PatientRowClickListener; it defaults to no
     * practical limit.
     */
    int maxCount = Integer.MAX_VALUE;
    public void setMaxCount(int count) {
        this.maxCount = count;
    }



    class PatientIndexViewHolder extends MultiSelectorBindingHolder {
        NamedImageItem patient;

        private ImageView image;
        private TextView nameText;
        private View tapArea;
        private CompoundButton checkBox;

        public PatientIndexViewHolder(View itemView) {
            super(itemView, selectionHelper);
            image = (ImageView) itemView.findViewById(R.id.img);
            nameText = (TextView) itemView.findViewById(R.id.txt_name);
            tapArea = itemView.findViewById(R.id.ll_tap);
            checkBox = (CompoundButton) itemView.findViewById(R.id.radio);
            tapArea.setOnClickListener(new PatientRowClickListener(this, PatientIndexAdapter.this));
        }

        public void bind(NamedImageItem p) {
            // 绑定数据
            patient = p;
            nameText.setText(p.getName());
            // Restores the check state from the selected list, because a recycled holder may last
            // have shown a different item.
            selectionHelper.setSelected(PatientIndexViewHolder.this, selected.contains(p));
            // The view's context is cast to Activity, so this list must be hosted with an Activity
            // context.
            ImageLoader.getInstance().loadWithPlaceholder((android.app.Activity) nameText.getContext(), p.getImg(), image, R.mipmap.default_avatar);
        }

        /**
         * Does nothing; selectability comes from the shared selector, which the constructor turns
         * on.
         */
        @Override
        public void setSelectable(boolean mode) {
        }

        @Override
        public boolean isSelectable() {
            return selectionHelper.isSelectable();
        }

        @Override
        public void setActivated(boolean isSelect) {
            checkBox.setChecked(isSelect);
            // Keeps the selected list in step with the checkbox: checking adds the item only if it
            // is absent, so it is never duplicated, and unchecking removes it.
            if (!selected.contains(patient) && isSelect) {
                selected.add(patient);
            }
            else if (!isSelect) {
                selected.remove(patient);
            }
        }

        @Override
        public boolean isActivated() {
            return checkBox.isChecked();
        }
    }
}
