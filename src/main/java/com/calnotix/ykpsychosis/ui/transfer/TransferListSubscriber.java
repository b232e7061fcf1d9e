/*
 * Receives the transfer list requested by TransferActivity.loadTransfers and applies it to that
 * activity's adapter. onError shows a network error through the loading view. Both paths do
 * nothing once the activity is finishing.
 */
package com.calnotix.ykpsychosis.ui.transfer;

import com.calnotix.ykpsychosis.model.Transfer;
import com.calnotix.ykpsychosis.model.base.BaseTArrayResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;

import rx.Subscriber;

class TransferListSubscriber extends Subscriber {
    final TransferActivity activity;

    TransferListSubscriber(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object bean) {
        handleTransfers((BaseTArrayResponse<Transfer>) bean);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (activity.isFinishing()) return;
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
    }

    public void handleTransfers(BaseTArrayResponse<Transfer> baseBean) {
        if (activity.isFinishing()) return;
        // Only a code-1 reply with data changes the list. Clearing first keeps a reload from
        // duplicating rows, and any other reply keeps the current rows.
        if (baseBean != null && baseBean.getResultCode() == 1 && baseBean.data != null) {
            activity.adapter.clearItems();
            activity.adapter.addItems(baseBean.data);
            activity.adapter.notifyDataSetChanged();
        }
    }

}
