/*
 * Reacts to the two actions on a consultation row in HuizhenActivity. Accept opens the
 * add-more-doctors page for this record and consultation. Reject asks for confirmation, and "是"
 * triggers the completion request through ConfirmReselectListener.
 */
package com.calnotix.ykpsychosis.ui.huizhen;

import com.calnotix.ykpsychosis.adapter.HuizhenHistoryAdapter;
import com.calnotix.ykpsychosis.model.Huizhen;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.view.CustomDialog;

/**
 * 会诊列表项的操作回调
 */
class HuizhenAdapterListener implements HuizhenHistoryAdapter.HuizhenActionListener {
    final HuizhenActivity activity;

    HuizhenAdapterListener(HuizhenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccept(Huizhen huizhen) {
        // Passes the page's record id and the row's consultation id.
        Navigator.openGroupConsultationMore(activity, activity.sourceId, huizhen.getId());
    }

    @Override
    public void onReject(Huizhen huizhen) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage("确定不再选择其他医生吗");
        builder.setTitle("提示");
        // The listener keeps the row's Huizhen so the confirmation acts on the row that was
        // tapped.
        builder.setPositiveButton("是", new ConfirmReselectListener(this, huizhen));
        builder.setNegativeButton("否", new CancelReselectListener(this));
        builder.create().show();
    }
}
