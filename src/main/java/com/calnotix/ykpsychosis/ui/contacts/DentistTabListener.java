/*
 * Switches ContactsFragment to the dentist tab ("2") and reloads it; a click on the tab already
 * shown does nothing, so no repeat requests start.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.view.View;

class DentistTabListener implements View.OnClickListener {
    final ContactsFragment contactsFragment;

    DentistTabListener(ContactsFragment fragment) {
        contactsFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!this.contactsFragment.currentTab.equals("2")) {
            this.contactsFragment.currentTab = "2";
            this.contactsFragment.refreshTabs();
        }
    }
}
