/*
 * Takes the group list reply for GroupHomeFragment on the main thread. A successful reply is saved
 * through PreferenceStore and then shown, so only a good list is ever written to the cache. An
 * expired login logs out. Any other reply, or a network error, shows a message and falls back to
 * the cached list. handleResponse and onError both first check that the fragment is still added.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.text.TextUtils;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.GroupHomeItemResponse;
import com.calnotix.ykpsychosis.model.base.BaseTArrayResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.PreferenceStore;
import com.calnotix.ykpsychosis.util.UserSession;

import java.util.List;

/**
 * Handles the doctor's group list for GroupHomeFragment: caches it and shows it; on failure the
 * cached list (if any) is shown.
 */
class GroupHomeListSubscriber extends rx.Subscriber {
    final GroupHomeFragment fragment;

    GroupHomeListSubscriber(GroupHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object value) {
        // Unchecked cast, since the subscriber is raw.
        handleResponse((BaseTArrayResponse<GroupHomeItemResponse>) value);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (fragment.isAdded()) {
            CommonUtils.showNetworkErrorAndClear(fragment.getActivity(), e.toString(), fragment.loadingView);
            showCached();
        }
    }

    public void handleResponse(BaseTArrayResponse<GroupHomeItemResponse> response) {
        if (!fragment.isAdded()) {
            return;
        }
        ViewUtils.hide(fragment.loadingView);
        // An empty but non-null list also counts as success; it is cached and shown, which puts
        // the fragment into its no-group view.
        if (response != null && response.getResultCode() == 1 && response.data != null) {
            PreferenceStore.saveGroupList(fragment.getActivity(), response.data);
            fragment.showGroups(response.data);
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(fragment.getActivity(), response);
        } else {
            // Falls back to 暂无数据 when the server sends no message.
            ToastUtils.showToast(fragment.getActivity(), response == null || TextUtils.isEmpty(response.getErrorMsg())
                    ? "暂无数据" : response.getErrorMsg());
            showCached();
        }
    }

    private void showCached() {
        List<GroupHomeItemResponse> cached = PreferenceStore.loadGroupList(fragment.getActivity());
        // With no cache the fragment keeps whatever it already shows.
        if (cached != null) {
            fragment.showGroups(cached);
        }
    }
}
