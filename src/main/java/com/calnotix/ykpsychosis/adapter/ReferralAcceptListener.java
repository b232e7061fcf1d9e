/*
 * Handles the accept button of a referral row: for a referral in status "0" that the logged-in
 * user did not send, it asks ReferralListActivity to confirm action "1". Any other status or
 * sender makes the click do nothing, and the adapter's activity must be a ReferralListActivity for
 * the cast to succeed.
 */
package com.calnotix.ykpsychosis.adapter;

import android.view.View;

import com.calnotix.ykpsychosis.model.ReferralListItemResponse;
import com.calnotix.ykpsychosis.ui.contacts.ReferralListActivity;

/**
 * 接收转诊点击监听
 */
class ReferralAcceptListener implements View.OnClickListener {

    final ReferralListItemResponse response;
    final ReferralAdapter adapter;
    final String status;


    ReferralAcceptListener(ReferralAdapter adapter, String status, ReferralListItemResponse response) {
        this.status = status;
        this.adapter = adapter;
        this.response = response;
    }

    @Override
    public void onClick(View view) {
        if ("0".equals(status) && !adapter.currentDid.equals(response.fromDid)) {
            ((ReferralListActivity)adapter.activity).showActionConfirm(response.id,"1");//接收
        }
    }
}
