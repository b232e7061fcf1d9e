package com.calnotix.ykpsychosis.adapter;

import android.view.View;

import com.calnotix.ykpsychosis.model.ConsultationItemResponse;
import com.calnotix.ykpsychosis.ui.mine.ConsultationListActivity;

/**
 * 被发起人-结束
 */
class ConsultationRefuseOrderListener implements View.OnClickListener {
     final ConsultationListAdapter adapter;
     final ConsultationItemResponse response;

     ConsultationRefuseOrderListener(ConsultationListAdapter adapter, ConsultationItemResponse response) {
         this.adapter = adapter;
         this.response = response;
    }

     /**
      * Recipient's 结束 button, shown while receiveStatus is 2. Sends code "3" to the status-change
      * dialog. The activity must be a ConsultationListActivity.
      */
     @Override
     public void onClick(View v) {
         ((ConsultationListActivity) adapter.activity).showOperateDialog(response.id, "3");
     }
}
