/*
 * Shows the reservation list for the day selected in ScheduleFragment. A success replaces the wait
 * adapter's items and shows tvNoData only when none came back. An expired login logs out; other
 * failures and network errors show tvNoData, and failed responses also toast. loadingLayout3 is
 * hidden on every path, but only while the fragment's activity is alive and not finishing.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.text.TextUtils;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.ReserveResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

class ReserveListSubscriber extends Subscriber {
    final ScheduleFragment fragment;

    ReserveListSubscriber(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        showReserveList((ReserveResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.logError(this, "预约列表: " + e.toString());
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            ViewUtils.show(fragment.tvNoData);
            ViewUtils.hide(fragment.loadingLayout3);
        }
    }

    public void showReserveList(ReserveResponse response) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            // The log prefix is the result code, or empty text when response is null.
            CommonUtils.logError(this, (response != null ? response.getResultCode() : "") + "获取预约列表：" + response);
            if (response != null && response.getResultCode() == 1) {
                // An empty list clears the previous day's items and shows tvNoData.
                fragment.waitAdapter.setReserves(response.getData());
                if (response.getData() != null && response.getData().size() > 0) {
                    ViewUtils.hide(fragment.tvNoData);
                } else {
                    ViewUtils.show(fragment.tvNoData);
                }
            } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
                // After logout, loadingLayout3 is still hidden below.
                UserSession.logout(fragment.getActivity(), response);
            } else {
                ViewUtils.show(fragment.tvNoData);
                if (response != null) {
                    // A blank server message falls back to a generic retry text. A null response
                    // instead toasts 暂无数据.
                    ToastUtils.showToast(fragment.getActivity(), TextUtils.isEmpty(response.getErrorMsg()) ? "获取数据失败，请稍后再试" : response.getErrorMsg());
                } else {
                    ToastUtils.showToast(fragment.getActivity(), "暂无数据");
                }
            }
            ViewUtils.hide(fragment.loadingLayout3);
        }
    }
}
