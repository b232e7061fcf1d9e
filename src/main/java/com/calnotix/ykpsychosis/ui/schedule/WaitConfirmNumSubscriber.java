/*
 * Updates ScheduleFragment's pending-confirmation badge. The count text goes into waitNumView, and
 * waitNumLayout is shown only when the count is not "0". A network error or failed response resets
 * the badge to "0" and hides it, and an expired login logs out. Nothing is touched once the
 * fragment's activity is gone or finishing.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.base.BaseFragment;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.WaitConfirmNumResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

class WaitConfirmNumSubscriber extends Subscriber {
    final ScheduleFragment fragment;

    WaitConfirmNumSubscriber(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        showWaitConfirmNum((WaitConfirmNumResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            BaseFragment.showText(fragment.waitNumView, "0");
            ViewUtils.hide(fragment.waitNumLayout);
        }
    }

    public void showWaitConfirmNum(WaitConfirmNumResponse response) {
        CommonUtils.logError(this, "待确认个数：" + response);
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            if (response != null && response.getResultCode() == 1 && response.getData() != null) {
                BaseFragment.showText(fragment.waitNumView, response.getData().getCount());
                // Compared as text, so only exactly "0" hides the badge.
                if (response.getData().getCount().equals("0")) {
                    ViewUtils.hide(fragment.waitNumLayout);
                } else {
                    ViewUtils.show(fragment.waitNumLayout);
                }
            } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
                UserSession.logout(fragment.getActivity(), response);
            } else {
                ViewUtils.hide(fragment.waitNumLayout);
                BaseFragment.showText(fragment.waitNumView, "0");
            }
        }
    }
}
