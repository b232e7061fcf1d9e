package com.calnotix.ykpsychosis.adapter;

import android.view.View;

import com.calnotix.ykpsychosis.model.ConsultationItemResponse;
import com.calnotix.ykpsychosis.ui.mine.ConsultationListActivity;

/**
 *拒绝会诊
 */
class ConsultationDeclineListener implements View.OnClickListener {
     final ConsultationListAdapter adapter;
     final ConsultationItemResponse response;

     ConsultationDeclineListener(ConsultationListAdapter adapter, ConsultationItemResponse response) {
         this.adapter = adapter;
         this.response = response;
    }

     /**
      * Recipient's 拒绝 button on one-to-one rows. Sends code "2" to the status-change dialog. The
      * activity must be a ConsultationListActivity.
      */
     @Override
     public void onClick(View v) {
         ((ConsultationListActivity) adapter.activity).showOperateDialog(response.id, "2");
     }
}
