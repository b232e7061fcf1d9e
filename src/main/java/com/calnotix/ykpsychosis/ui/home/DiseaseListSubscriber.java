/*
 * Handles HomeFragment's disease-list request on the main thread. A successful, non-empty list
 * draws the disease tabs, selects the first disease and starts its study-list and banner requests.
 * An empty or failed result shows the empty tips, and an expired login logs the user out. Network
 * errors show a message and clear the loading layer.
 */
package com.calnotix.ykpsychosis.ui.home;

import android.text.TextUtils;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.DiseaseListResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

class DiseaseListSubscriber extends Subscriber {
    final HomeFragment fragment;

    DiseaseListSubscriber(HomeFragment names) {
        super();
        fragment = names;
    }

    @Override
    public void onNext(Object o) {
        handleResponse((DiseaseListResponse) o);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        // Skips the UI work when the activity is gone or finishing.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            CommonUtils.showNetworkErrorAndClear(fragment.getActivity(), throwable.toString(), fragment.loadingLayout);
        }
    }

    public void handleResponse(DiseaseListResponse diseaseListResponse) {
        CommonUtils.logError(this, "获取疾病: " + diseaseListResponse);
        // Result code 1 with data counts as success; the data may still be an empty list, which is
        // handled below.
        if (diseaseListResponse != null && diseaseListResponse.getResultCode() == 1 && diseaseListResponse.getData() != null) {
            HomeFragment.showDiseases(fragment, diseaseListResponse.getData());
            if (diseaseListResponse.getData().size() > 0) {
                // The first disease matches the tab that updateGallery highlights at index 0.
                fragment.currentDisease = diseaseListResponse.getData().get(0);
                fragment.loadStudyList();
                fragment.loadGallery();
                // loadingLayout stays visible on this path, unlike the empty branch, which hides
                // it.
                ViewUtils.hide(fragment.viewPagerTips);
                ViewUtils.hide(fragment.listTips);
            } else {
                ViewUtils.show(fragment.viewPagerTips);
                ViewUtils.show(fragment.listTips);
                ViewUtils.hide(fragment.loadingLayout);
            }
        } else if (diseaseListResponse != null && diseaseListResponse.getResultCode() == AppConfig.loginExpiredCode) {
            CommonUtils.logError(this, "获取疾病的时候: 提示账号在其他地方登陆");
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                UserSession.logout(fragment.getActivity(), diseaseListResponse);
            }
        } else {
            // 空数据，错误状态码
            ViewUtils.show(fragment.viewPagerTips);
            ViewUtils.show(fragment.listTips);
            ViewUtils.hide(fragment.loadingLayout);
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                // Shows the server's message when there is one, otherwise the fallback text.
                if (diseaseListResponse != null)
                    ToastUtils.showToast(fragment.getActivity(), TextUtils.isEmpty(diseaseListResponse.getErrorMsg()) ? "暂无数据" : diseaseListResponse.getErrorMsg());
                else
                    ToastUtils.showToast(fragment.getActivity(), "暂无数据");
            }
        }
    }
}
