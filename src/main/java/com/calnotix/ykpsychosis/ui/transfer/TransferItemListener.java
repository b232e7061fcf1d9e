/*
 * Handles the two actions on a transfer history row for TransferActivity. onDescribe shows the
 * remark in a dialog, or "暂无" (none) when it is empty. onChoose opens GroupTransferOnlyDocActivity
 * with the transfer id and patient id so the transfer can be reassigned.
 */
package com.calnotix.ykpsychosis.ui.transfer;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.calnotix.ykpsychosis.adapter.TransferHistoryAdapter.TransferActionListener;
import com.calnotix.ykpsychosis.model.Transfer;
import com.calnotix.ykpsychosis.util.Navigator;

class TransferItemListener implements TransferActionListener {
    final TransferActivity activity;

    TransferItemListener(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDescribe(Transfer item) {
        new AlertDialog.Builder(activity)
                .setMessage(TextUtils.isEmpty(item.getRemark())?"暂无":item.getRemark())
                .setPositiveButton("确定", null)
                .show();
    }

    @Override
    public void onChoose(Transfer item) {
        Bundle bundle = new Bundle();
        bundle.putString("transferId", item.getId());
        bundle.putString("id",activity.patientId);
        // REQUEST_TRANSFER_ITEM lets TransferActivity reload its list when that screen returns
        // RESULT_OK.
        Navigator.openActivityWithBundleForResult(activity, GroupTransferOnlyDocActivity.class, bundle, TransferActivity.REQUEST_TRANSFER_ITEM);
    }

}
