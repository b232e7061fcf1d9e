/*
 * Confirm handler for the modify-reservation warning. It keeps every reservation value passed in
 * when the dialog was built and hands them unchanged to NewReserveActivity.saveReserve when the
 * button is pressed.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.content.DialogInterface;

/**
 * "继续" button of the modify-reservation warning: saves the reservation with the values the
 * user confirmed, then dismisses the dialog.
 */
class ContinueReserveListener implements DialogInterface.OnClickListener {

    final NewReserveActivity activity;
    /**
     * Final snapshots taken at construction, so edits made on the screen after the dialog opened
     * do not reach saveReserve.
     */
    final String reserveId, patientId, date, time, duration, durationText, hospitalId, remark;

    ContinueReserveListener(NewReserveActivity activity, String reserveId, String patientId, String date, String time,
                            String duration, String durationText, String hospitalId, String remark) {
        this.activity = activity;
        this.reserveId = reserveId;
        this.patientId = patientId;
        this.date = date;
        this.time = time;
        this.duration = duration;
        this.durationText = durationText;
        this.hospitalId = hospitalId;
        this.remark = remark;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // saveReserve is called before dismiss, so the save starts even though the dialog then
        // closes at once.
        activity.saveReserve(reserveId, patientId, date, time, duration, durationText, hospitalId, remark);
        dialog.dismiss();
    }
}
