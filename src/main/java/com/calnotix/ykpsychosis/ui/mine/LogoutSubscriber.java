/*
 * Receives the outcome of the logout request. Both onNext and onError end in
 * fragment.clearLoginState, so the stored login is cleared whatever the server returns, even when
 * the request fails on the network.
 */
package com.calnotix.ykpsychosis.ui.mine;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

import rx.Subscriber;

class LogoutSubscriber extends Subscriber<BaseResponse> {

    final MineFragment fragment;

    LogoutSubscriber(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        fragment.clearLoginState();
    }


    @Override
    public void onNext(BaseResponse baseResponse) {
        handleLogoutResponse(baseResponse);
    }

    public void handleLogoutResponse(BaseResponse logoutResponse) {
        fragment.clearLoginState();
    }
}
