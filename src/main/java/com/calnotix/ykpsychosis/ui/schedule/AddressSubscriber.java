/*
 * Receives the reservation address list from an rx stream and updates ReserveAddressActivity.
 * onNext casts each emission to ReserveAddressResponse for handleAddressResponse, and onError
 * shows the empty view and passes the error text and loading view to
 * CommonUtils.showNetworkErrorAndClear.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.text.TextUtils;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.ReserveAddressResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

/**
 * 预约地址列表的Subscriber
 */
class AddressSubscriber extends rx.Subscriber {

    final ReserveAddressActivity activity;

    AddressSubscriber(ReserveAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object object) {
        handleAddressResponse((ReserveAddressResponse) object);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        ViewUtils.show(activity.emptyView);
        CommonUtils.showNetworkErrorAndClear(activity, throwable.toString(), activity.loadingView);
    }

    /**
     * Result code 1 with a non-empty list fills the adapter. A null or empty list shows the empty
     * view. The login-expired code calls UserSession.logout. Any other code, or a null response,
     * toasts the server message or "暂无数据". The loading view is hidden on every path.
     */
    public void handleAddressResponse(ReserveAddressResponse response) {
        if (response != null && response.getResultCode() == 1) {
            if (response.data != null && response.data.size() > 0) {
                ViewUtils.hide(activity.emptyView);
                for (int i = 0; i < response.data.size(); i++) {
                    // Every item's isSelect is rewritten, so only items whose id equals the
                    // activity's addressId are selected and no earlier selection lingers.
                    if (response.data.get(i).id.equals(activity.addressId)) {
                        response.data.get(i).isSelect = true;
                    } else {
                        response.data.get(i).isSelect = false;
                    }
                }
                activity.addressAdapter.setAddresses(response.data);
            } else {
                ViewUtils.show(activity.emptyView);
            }

        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else {
            ViewUtils.show(activity.emptyView);
            if (response != null) {
                activity.showToast(TextUtils.isEmpty(response.getErrorMsg()) ? "暂无数据" : response.getErrorMsg());
            } else {
                activity.showToast("暂无数据");
            }
        }
        ViewUtils.hide(activity.loadingView);
    }

}
