/*
 * Receives the group-menu reply started by GroupInfoFragment.loadGroupInfo and, on success, loads
 * the menus into the fragment's menuAdapter. A login-expired code logs the user out, and other
 * failures show a toast.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.text.TextUtils;

import com.torvenex.developtools.util.ToastUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.GroupMenus;
import com.calnotix.ykpsychosis.model.base.BaseTResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

/* package */class GroupMenusSubscriber extends rx.Subscriber {
    final GroupInfoFragment fragment;

    GroupMenusSubscriber(GroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object value) {
        // The raw Subscriber type delivers Object, so the value is cast to the menu response type
        // here.
        handleMenus((BaseTResponse<GroupMenus>) value);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkError(fragment.getActivity(), e.toString());
    }

    public void handleMenus(BaseTResponse<GroupMenus> response) {
        // Result code 1 with data counts as success; a success code with null data falls through
        // to the toast branch.
        if (response != null && response.getResultCode() == 1 && response.data != null) {
            fragment.menuAdapter.setMenus(response.data.getGroupMenus());
            fragment.menuAdapter.notifyDataSetChanged();
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(fragment.getActivity(), response);
        } else {
            if (response != null) {
                // Shows the server message, or the fixed fallback text when that message is empty;
                // a null response also gets the fallback.
                ToastUtils.showToast(fragment.getContext(),
                        TextUtils.isEmpty(response.getErrorMsg())
                                ? "暂无数据" : response.getErrorMsg());
            } else {
                ToastUtils.showToast(fragment.getContext(), "暂无数据");
            }
        }
    }
}
