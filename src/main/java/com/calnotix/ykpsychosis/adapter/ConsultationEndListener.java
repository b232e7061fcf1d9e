package com.calnotix.ykpsychosis.adapter;

import android.view.View;

import com.calnotix.ykpsychosis.model.ConsultationItemResponse;
import com.calnotix.ykpsychosis.ui.mine.ConsultationListActivity;

/**
 * 发起人-取消
 */
class ConsultationEndListener implements View.OnClickListener {
     final ConsultationListAdapter adapter;
     final ConsultationItemResponse response;

     ConsultationEndListener(ConsultationListAdapter adapter, ConsultationItemResponse response) {
         this.adapter = adapter;
         this.response = response;
    }

     /**
      * Initiator's 取消 button, shown while status is "0". Sends code "4" to the status-change
      * dialog. The activity must be a ConsultationListActivity.
      */
     @Override
     public void onClick(View v) {
         ((ConsultationListActivity) adapter.activity).showOperateDialog(response.id, "4");
     }
}
