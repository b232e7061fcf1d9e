/*
 * Replaces HuizhenActivity's list with the consultations returned for its record id. Only result
 * code 1 with non-null data changes the list. Any other response, including login expiry, leaves
 * the old rows with no message, while thrown errors go to the network error helper.
 */
package com.calnotix.ykpsychosis.ui.huizhen;

import com.calnotix.ykpsychosis.model.Huizhen;
import com.calnotix.ykpsychosis.model.base.BaseTArrayResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;

/**
 * 根据病历id获取对应会诊信息并显示
 */
class HuizhenListSubscriber extends rx.Subscriber {
    final HuizhenActivity activity;

    HuizhenListSubscriber(HuizhenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object t) {
        handleHuizhenList((BaseTArrayResponse<Huizhen>) t);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable ex) {
        CommonUtils.showNetworkError(activity, ex.getMessage());
    }

    public void handleHuizhenList(BaseTArrayResponse<Huizhen> response) {
        if (response != null && response.getResultCode() == 1 && response.data != null) {
            // Clearing before adding makes a reload after onNewIntent replace the rows instead of
            // duplicating them.
            activity.adapter.clear();
            activity.adapter.addItems(response.data);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
