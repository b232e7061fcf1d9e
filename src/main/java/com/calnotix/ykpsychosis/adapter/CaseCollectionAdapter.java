/*
 * Lists saved cases, with each row showing the case name, its label text, and that same label
 * rendered as tags by TagViews.renderSplitTags. setItems swaps in the backing list and triggers a
 * redraw. getView reuses a recycled row only when it carries a holder tag, then fills the title,
 * content and tag layout from the item at that position.
 */
package com.calnotix.ykpsychosis.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvenex.developtools.util.CollectionUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.torvenex.developtools.view.AutoNextLineLinearlayout;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.model.CaseCollectionItemResponse;
import com.calnotix.ykpsychosis.util.TagViews;

import java.util.List;

/**
 * 病例收藏夹adapter
 */

public class CaseCollectionAdapter extends BaseAdapter {
    private List<CaseCollectionItemResponse> items;
    private Activity activity;

    public CaseCollectionAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The caller's list is kept by reference, so later changes to it show only after another
     * setItems or notifyDataSetChanged call.
     */
    public void setItems(List<CaseCollectionItemResponse> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public CaseCollectionItemResponse getCaseItem(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getCaseItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CaseCollectionHolder holder;
        // The extra tag check means a convertView with no holder is replaced by a freshly inflated
        // row instead of being cast.
        if (convertView == null || convertView.getTag() == null) {
            holder = new CaseCollectionHolder();

            convertView = LayoutInflater.from(activity).inflate(R.layout.activity_case_collection_item, null);

            holder.titleText = (TextView) convertView.findViewById(R.id.activity_case_collection_item_title);
            holder.contentText = (TextView) convertView.findViewById(R.id.activity_case_collection_item_content);
            holder.tagLayout = (AutoNextLineLinearlayout) convertView.findViewById(R.id.activity_case_collection_item_tag);

            convertView.setTag(holder);
        } else {
            holder = (CaseCollectionHolder) convertView.getTag();
        }
        CaseCollectionItemResponse item = getCaseItem(position);
        // The tag layout is made visible on every bind, so a reused row always shows its tags
        // before they are re-rendered from caseLabel.
        ViewUtils.show(holder.tagLayout);
        holder.titleText.setText(item.caseName);
        holder.contentText.setText(item.caseLabel);
        TagViews.renderSplitTags(activity, holder.tagLayout, item.caseLabel);

        return convertView;
    }

    private class CaseCollectionHolder {
        public AutoNextLineLinearlayout tagLayout;
        public TextView titleText;
        private TextView contentText;
    }
}
