/*
 * Handles taps in ContactsPatientActivity's contact list by flipping the tapped search result's
 * selected flag. It then counts selected entries in the activity's contacts list to relabel the
 * save menu item, and pushes searchResults back into the search adapter.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import com.calnotix.ykpsychosis.R;

class ContactSelectListener implements AdapterView.OnItemClickListener{

    final ContactsPatientActivity activity;

    ContactSelectListener(ContactsPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows whose check area is INVISIBLE are ignored entirely, so nothing toggles and the
        // title is not recounted.
        if (view.findViewById(R.id.checkRl).getVisibility() == View.INVISIBLE) {
            return;
        }
        for (int n = 0; n < activity.searchResults.size(); n++) {
            if (position == n) {
                if (activity.searchResults.get(n).isSelected) {
                    activity.searchResults.get(n).isSelected = false;
                } else {
                    activity.searchResults.get(n).isSelected = true;
                }
                break;
            }
        }
        // The count reads contacts, not searchResults; for example, three selected contacts give
        // the title 导入(3).
        int key = 0;
        for (int n = 0; n < activity.contacts.size(); n++) {
            if (activity.contacts.get(n).isSelected) {
                key++;
            }
        }
        activity.menuItemSave.setTitle("导入(" + key + ")");
        activity.searchAdapter.setData(activity.searchResults);
    }
}
