/*
 * Fills GroupSettingActivity's settings views from the group-setting reply: manager name, account
 * amount, fund proportion and two notification switches. Code 1 with data fills the views and the
 * login-expired code logs out. Anything else shows the server message or a fallback toast, and a
 * network error shows a network-error notice.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.text.TextUtils;

import com.torvenex.developtools.util.ToastUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.GroupSetting;
import com.calnotix.ykpsychosis.model.base.BaseTResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

class GroupSettingInfoSubscriber extends rx.Subscriber {
    final GroupSettingActivity activity;

    GroupSettingInfoSubscriber(GroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object value) {
        showSettings((BaseTResponse<GroupSetting>) value);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkError(activity, e.toString());
    }

    public void showSettings(BaseTResponse<GroupSetting> response) {
        if (response != null && response.getResultCode() == 1 && response.data != null) {
            activity.managerText.setText(response.data.getManager());
            // The amount gets a currency-sign prefix and the proportion a percent suffix, so a
            // proportion of 20 shows as 20%.
            activity.accountText.setText("￥" + response.data.getAccountAmount());
            activity.percentText.setText(response.data.getFundProportion() + "%");
            // A switch is checked only when its flag equals 1; 0 or any other value leaves it
            // unchecked.
            activity.managerCheck.setChecked(response.data.getInformManager() == 1);
            activity.creatorCheck.setChecked(response.data.getInformCreator() == 1);
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else {
            if (response != null) {
                ToastUtils.showToast(activity, TextUtils.isEmpty(response.getErrorMsg())
                        ? "暂无数据" : response.getErrorMsg());
            } else {
                ToastUtils.showToast(activity, "暂无数据");
            }
        }
    }
}
