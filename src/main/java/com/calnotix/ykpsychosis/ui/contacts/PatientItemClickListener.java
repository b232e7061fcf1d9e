/*
 * Handles taps in ContactsPatientActivity's contact list. Position 0 opens search, and any other
 * row toggles the isSelected flag of the contact one index lower, but only when that row's check
 * area is not INVISIBLE. After a toggle it counts every selected contact into the import menu
 * title, rebuilds the section index and gives both to the adapter.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.util.ContactHelper;

class PatientItemClickListener implements AdapterView.OnItemClickListener {
    final ContactsPatientActivity activity;

    PatientItemClickListener(ContactsPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (position == 0) {
            // 进入搜索过程
            activity.showSearch();
        } else {
            // Example: tapping list position 3 toggles contacts.get(2).
            position = position - 1;
            View rl2 = view.findViewById(R.id.checkRl);
            // Rows whose checkRl is INVISIBLE cannot be selected, and tapping them changes neither
            // flags nor title.
            if (rl2.getVisibility() != View.INVISIBLE) {
                // A position past the end of contacts toggles nothing, but the count and adapter
                // refresh below still run.
                for (int i = 0; i < activity.contacts.size(); i++) {
                    if (position == i) {
                        if (activity.contacts.get(i).isSelected) {
                            activity.contacts.get(i).isSelected = false;
                        } else {
                            activity.contacts.get(i).isSelected = true;
                        }
                        break;
                    }
                }

                // Example: three contacts with isSelected set give the title "导入(3)".
                int sum = 0;
                for (int i = 0; i < activity.contacts.size(); i++) {
                    if (activity.contacts.get(i).isSelected) {
                        sum += 1;
                    }
                }
                activity.menuItemSave.setTitle("导入" + "(" + sum + ")");
                // 更新adapter
                activity.contactIndex = ContactHelper.buildSectionIndex(activity.contacts);
                activity.patientAdapter.setData(activity.contacts, activity.contactIndex);
            }
        }
    }
}
