/*
 * Item click listener for DirectoryActivity whose onItemClick is empty, so tapping a row does
 * nothing through it.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

class DirectoryItemClickListener implements AdapterView.OnItemClickListener {
    final DirectoryActivity activity;

    DirectoryItemClickListener(DirectoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
