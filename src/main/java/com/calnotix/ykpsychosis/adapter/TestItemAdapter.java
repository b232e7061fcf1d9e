/*
 * Lists the items of a self-test package. setItems replaces the list and refreshes the view.
 * getView reuses tagged rows, writes each item's name and introduction, and shows a marker image
 * only for items whose adopt value is "1".
 */
package com.calnotix.ykpsychosis.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvenex.developtools.util.CollectionUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.model.TestItemResponse;

import java.util.List;

/**
 * 测试包case详情
 */

public class TestItemAdapter extends BaseAdapter {
    /**
     * Set only through setItems. getItemAt reads it by index, so any position must be below
     * getCount.
     */
    private List<TestItemResponse> items;
    private Activity activity;
    public TestItemAdapter(Activity activity) {
        this.activity= activity;
    }
    public void setItems(List<TestItemResponse> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public TestItemResponse getItemAt(int position) {
        return items.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across calls to setItems.
        return position;
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(items);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TestItemHolder holder;
        // A row without a holder tag is inflated anew and given a holder.
        if (convertView != null && convertView.getTag() != null) {
            holder = (TestItemHolder) convertView.getTag();
        } else {
            holder = new TestItemHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.activity_test_item, null);
            holder.titleView = (TextView)convertView.findViewById(R.id.activity_test_item_title);
            holder.contentView = (TextView)convertView.findViewById(R.id.activity_test_item_content);
            holder.imageView = (ImageView)convertView.findViewById(R.id.activity_test_item_image);
            convertView.setTag(holder);
        }
            TestItemResponse testItemResponse = getItemAt(position);
        holder.titleView.setText(testItemResponse.selftestName);
        holder.contentView.setText(testItemResponse.selftestIntroduction);
        // Any adopt value other than "1", including null or empty, hides the image. Both branches
        // set visibility so that a recycled row does not keep the previous item's marker.
        if (!TextUtils.isEmpty(testItemResponse.adopt) && "1".equals(testItemResponse.adopt)){
            ViewUtils.show(holder.imageView);
        } else {
            ViewUtils.hide(holder.imageView);
        }


        return convertView;
    }


    /**
     * Caches a row's three views and is stored as the row's tag.
     */
    private class TestItemHolder {
        public TextView titleView;
        private TextView contentView;
        public ImageView imageView;
    }



}
