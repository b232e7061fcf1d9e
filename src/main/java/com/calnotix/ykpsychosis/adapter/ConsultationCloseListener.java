package com.calnotix.ykpsychosis.adapter;

import android.view.View;

import com.calnotix.ykpsychosis.model.ConsultationItemResponse;
import com.calnotix.ykpsychosis.ui.mine.ConsultationListActivity;

/**
 * 群组会诊-拒绝
 */
class ConsultationCloseListener implements View.OnClickListener {
    final ConsultationListAdapter adapter;
    final ConsultationItemResponse response;

    ConsultationCloseListener(ConsultationListAdapter adapter, ConsultationItemResponse response) {
        this.adapter = adapter;
        this.response = response;
    }

    /**
     * Group row right button, labelled 拒绝. Sends the id with code "3". The activity must be a
     * ConsultationListActivity or the cast fails.
     */
    @Override
    public void onClick(View v) {
        ((ConsultationListActivity) adapter.activity).showReplyDialog(response.id, "3");
    }
}
