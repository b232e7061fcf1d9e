/*
 * When the dialog button is pressed, reads the checked row of the fund-proportion choice dialog
 * and passes that row's index, as a string, to GroupSettingActivity.setPercent.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.content.DialogInterface;
import android.widget.Toast;

class ProportionDialogClickListener implements DialogInterface.OnClickListener {
    final GroupSettingActivity activity;

    ProportionDialogClickListener(GroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int position = ((android.support.v7.app.AlertDialog) dialog).getListView().getCheckedItemPosition();
        // -1 means no row is checked, so a toast asks for a choice; otherwise the fourth row, for
        // example, passes "3".
        if (position == -1) {
            Toast.makeText(activity, "请选择基金比例", Toast.LENGTH_LONG).show();
        } else {
            activity.setPercent(String.valueOf(position));
        }
    }
}
