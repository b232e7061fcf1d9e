/*
 * Click handler that opens the new-referral screen through Navigator for the patient id the
 * referral list screen currently holds.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.view.View;

import com.calnotix.ykpsychosis.util.Navigator;

class ReferralShareClickListener implements View.OnClickListener {

    final ReferralListActivity activity;

    ReferralShareClickListener(final ReferralListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Navigator.openNewReferral(activity, activity.patientId);
    }
}
