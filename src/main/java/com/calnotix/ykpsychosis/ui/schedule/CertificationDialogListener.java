/*
 * Dialog button handler that opens CertificationActivity without extras and then dismisses the
 * dialog.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.content.DialogInterface;

import com.calnotix.ykpsychosis.ui.mine.CertificationActivity;
import com.calnotix.ykpsychosis.util.Navigator;

class CertificationDialogListener implements DialogInterface.OnClickListener {
    final ScheduleFragment fragment;

    CertificationDialogListener(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Navigator.openActivityNoExtras(fragment.getActivity(), CertificationActivity.class);
        dialog.dismiss();
    }
}
