/*
 * Handles the right-hand button of a referral row and picks the action code to confirm with
 * ReferralListActivity. For status "0" the sender of the referral gets "4" (cancel) and anyone
 * else gets "2" (reject); for status "1" the code is "3" (end). Other statuses do nothing. The
 * adapter's activity is cast to ReferralListActivity on each call.
 */
package com.calnotix.ykpsychosis.adapter;

import android.view.View;

import com.calnotix.ykpsychosis.model.ReferralListItemResponse;
import com.calnotix.ykpsychosis.ui.contacts.ReferralListActivity;

/**
 * 转诊拒绝、取消或结束监听
 */
class ReferralActionListener implements View.OnClickListener {

    final ReferralAdapter adapter;
    final ReferralListItemResponse response;
    final String status;

    ReferralActionListener(ReferralAdapter adapter, String status,ReferralListItemResponse response) {
        this.adapter = adapter;
        this.status = status;
        this.response = response;
    }

    @Override
    public void onClick(View view) {
        if ("0".equals(status)) {
            if (adapter.currentDid.equals(response.fromDid)) { //需要自己取消转诊,此时只能取消
                ((ReferralListActivity)adapter.activity).showActionConfirm(response.id,"4");//取消
            } else {
                ((ReferralListActivity)adapter.activity).showActionConfirm(response.id,"2");//拒绝
            }
        } else if ("1".equals(status)) {
            ((ReferralListActivity)adapter.activity).showActionConfirm(response.id,"3");//结束
        }
    }
}
