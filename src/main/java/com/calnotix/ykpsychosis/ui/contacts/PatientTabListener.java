/*
 * Switches ContactsFragment to the patient tab ("1") and reloads it; a click on the tab already
 * shown does nothing, so no repeat request starts.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.view.View;

class PatientTabListener implements View.OnClickListener {
    final ContactsFragment contactsFragment;

    PatientTabListener(ContactsFragment fragment) {
        contactsFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!this.contactsFragment.currentTab.equals("1")) {
            this.contactsFragment.currentTab = "1";
            this.contactsFragment.refreshTabs();
        }
    }
}
