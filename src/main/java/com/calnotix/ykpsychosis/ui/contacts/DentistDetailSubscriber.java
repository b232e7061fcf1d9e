/*
 * Handles the reply to a request for the groups of a tapped dentist and decides how the dentist
 * pick ends. With one group, the dentist goes back with that group's id. With no groups, the
 * dentist goes back with null. With several groups, a picker dialog opens. Failed replies log out
 * on an expired login and otherwise show a toast, and network errors go to the shared error
 * display.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.text.TextUtils;

import com.torvenex.developtools.util.ToastUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.DentistFriendListBean;
import com.calnotix.ykpsychosis.model.GroupHomeItemResponse;
import com.calnotix.ykpsychosis.model.base.BaseTArrayResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

class DentistDetailSubscriber extends rx.Subscriber {

    final ReferralDentistListActivity activity;
    /**
     * The tapped dentist, kept so the result can be paired with the group chosen now or later in
     * the picker.
     */
    final DentistFriendListBean       dentist;

    DentistDetailSubscriber(final ReferralDentistListActivity activity, final DentistFriendListBean dentist) {
        this.activity = activity;
        this.dentist  = dentist;
    }

    @Override
    public void onNext(final Object t) {
        handleDentistDetail((BaseTArrayResponse<GroupHomeItemResponse>) t);
    }

    @Override
    public void onError(final Throwable e) {
        CommonUtils.showNetworkError(activity, e.toString());
    }

    @Override
    public void onCompleted() {}

    public void handleDentistDetail(final BaseTArrayResponse<GroupHomeItemResponse> groupsResponse) {
        // Success needs result code 1 and non-null data; any other reply is reported and returns
        // before the size checks run.
        if( groupsResponse == null || groupsResponse.getResultCode() != 1 || groupsResponse.data == null ) {
            if( groupsResponse != null && groupsResponse.getResultCode() == AppConfig.loginExpiredCode) {
                //登录过期
                UserSession.logout(activity, groupsResponse);
            } else if( groupsResponse != null ) {
                ToastUtils.showToast(activity, TextUtils.isEmpty(groupsResponse.getErrorMsg()) ? "暂无数据" : groupsResponse.getErrorMsg());
            } else {
                ToastUtils.showToast(activity, "暂无数据");
            }
            return;
        }

        // For example, one group returns that group's id at once, zero groups returns null, and
        // three groups open the picker.
        if( groupsResponse.data.size() == 1 ) {
            // 仅有一个团队，直接使用
            activity.returnDentistResult(dentist, groupsResponse.data.get(0).id);
        } else if( groupsResponse.data.size() == 0 ) {
            // 没有团队
            activity.returnDentistResult(dentist, null);
        } else {
            activity.showGroupPicker(dentist, groupsResponse);
        }
    }
}
