package com.calnotix.ykpsychosis.adapter;

import android.view.View;

import com.calnotix.ykpsychosis.model.ConsultationItemResponse;
import com.calnotix.ykpsychosis.ui.mine.ConsultationListActivity;

/**
 * 群组会诊-接收
 */
class ConsultationCancelListener implements View.OnClickListener {
     final ConsultationListAdapter adapter;
     final ConsultationItemResponse response;

     ConsultationCancelListener(ConsultationListAdapter adapter, ConsultationItemResponse response) {
         this.adapter = adapter;
         this.response = response;
    }

     /**
      * Group row left button, labelled 接收. Sends the id with code "2". The activity must be a
      * ConsultationListActivity or the cast fails.
      */
     @Override
     public void onClick(View v) {
         ((ConsultationListActivity) adapter.activity).showReplyDialog(response.id, "2");
     }
}
