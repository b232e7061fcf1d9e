/*
 * Filters ContactsPatientActivity's contacts live as the search text changes. Each change
 * recomputes activity.searchResults with ContactHelper.filterContacts against activity.contacts
 * and passes the result to activity.searchAdapter.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.calnotix.ykpsychosis.util.ContactHelper;

class ContactsSearchWatcher implements TextWatcher {

    final ContactsPatientActivity activity;

    ContactsSearchWatcher(ContactsPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String searchStr = s.toString();
        if (TextUtils.isEmpty(searchStr)) {
            // An empty query hands the adapter null rather than the full contact list.
            activity.searchResults = null;
        } else {
            activity.searchResults = ContactHelper.filterContacts(searchStr,
                    activity.contacts);
        }
        activity.searchAdapter.setData(activity.searchResults);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
