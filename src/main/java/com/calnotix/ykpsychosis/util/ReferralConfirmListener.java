/*
 * Confirm-button handler for showConfirmDialog. For type "1" it passes the patient id, doctor id,
 * doctor name and diagnosis to the activity's confirmReferral before dismissing; for any other
 * type it only dismisses.
 */
package com.calnotix.ykpsychosis.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.calnotix.ykpsychosis.ui.contacts.NewReferralActivity;

final class ReferralConfirmListener implements DialogInterface.OnClickListener {
    final String strPatientId;
    final String strDoctorId;
    final String strDoctorName;
    final String diagnosis;
    final String type;
    final Activity activity;

    ReferralConfirmListener(String type, Activity activity, String strPatientId, String strDoctorId, String strDoctorName, String diagnosis) {
        this.type = type;
        this.activity = activity;
        this.strPatientId = strPatientId;
        this.strDoctorId = strDoctorId;
        this.strDoctorName = strDoctorName;
        this.diagnosis = diagnosis;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if ("1".equals(type)) {
            // For type "1" the activity must be a NewReferralActivity, or this cast throws
            // ClassCastException.
            NewReferralActivity activity1 = (NewReferralActivity) activity;
            activity1.confirmReferral(strPatientId, strDoctorId, strDoctorName, diagnosis);
        }
        dialog.dismiss();
    }
}
