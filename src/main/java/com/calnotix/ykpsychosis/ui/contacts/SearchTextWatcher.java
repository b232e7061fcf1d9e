/*
 * Filters contacts as the user types in the fragment's search field, choosing the result adapter
 * by currentTab. An empty query shows the doctor search adapter with no results. On the dentist
 * tab a query filters dentistList into that same adapter; on any other tab value, patientList is
 * filtered into the patient search adapter. Every change sets the adapter again, so the list view
 * matches the latest text even after the tab changed.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.calnotix.ykpsychosis.model.DentistFriendListBean;
import com.calnotix.ykpsychosis.model.PatientItemResponse;
import com.calnotix.ykpsychosis.util.ContactHelper;

import java.util.List;

class SearchTextWatcher implements TextWatcher {

    final ContactsFragment contactsFragment;

    SearchTextWatcher(ContactsFragment fragment) {
        contactsFragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence text, int i, int i1, int i2) {
        String content = text.toString();
        // Deleting the last character returns to the same empty state enterSearchMode starts with.
        if (TextUtils.isEmpty(content)) {
            contactsFragment.searchListView.setAdapter(contactsFragment.patientSearchAdapter);
            contactsFragment.patientSearchAdapter.setDoctors(null);
        } else {
            if (contactsFragment.currentTab.equals("2")) {
                /**
                 * 检索牙医好友
                 */
                List<DentistFriendListBean> resultList = ContactHelper.filterDentists(contactsFragment.dentistList, content);
                // The doctor search adapter is set again because an earlier patient query may have
                // replaced it.
                contactsFragment.searchListView.setAdapter(contactsFragment.patientSearchAdapter);
                contactsFragment.patientSearchAdapter.setDoctors(resultList);
            } else {
                /**
                 * 检索患者
                 */
                List<PatientItemResponse> resultList = ContactHelper.filterPatients(contactsFragment.patientList, content);
                // Filtering runs on the full patientList on every keystroke, not on the previous
                // results.
                contactsFragment.searchListView.setAdapter(contactsFragment.patientItemAdapter);
                contactsFragment.patientItemAdapter.setPatients(resultList);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
