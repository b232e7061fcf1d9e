/*
 * Turns a tap on a dentist row into a group lookup: it takes the dentist behind the tapped
 * position from the activity's adapter and calls requestDentistGroups, whose reply
 * DentistDetailSubscriber handles.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.view.View;
import android.widget.AdapterView;

import com.calnotix.ykpsychosis.model.DentistFriendListBean;

class DentistItemClickListener implements AdapterView.OnItemClickListener {

    final ReferralDentistListActivity activity;

    DentistItemClickListener(final ReferralDentistListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        DentistFriendListBean dentistFriendListBean = activity.adapter.getContact(position).getDentist();
        activity.requestDentistGroups(dentistFriendListBean);
    }

}
