/*
 * Turns the home gallery response into the state of HomeFragment's gallery, its tips view and its
 * loading layout. A success code with data fills the gallery and hides the tips. Every other
 * outcome shows the tips, except an expired login, which ends the session instead. The subscriber
 * reads the fragment's fields directly, so it must be given the fragment whose views it updates.
 */
package com.calnotix.ykpsychosis.ui.home;

import android.text.TextUtils;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.StudyGalleryItemResponse;
import com.calnotix.ykpsychosis.model.StudyGalleryResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

import java.util.ArrayList;

class StudySubscriber extends Subscriber {
    final HomeFragment fragment;

    StudySubscriber(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object t) {
        // Each emitted item is cast to StudyGalleryResponse, so the observable this subscribes to
        // must emit that type.
        handleResponse((StudyGalleryResponse) t);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // A failed request shows the tips view and passes the error text and the loading layout to
        // CommonUtils for network error handling.
        ViewUtils.show(fragment.viewPagerTips);
        CommonUtils.showNetworkErrorAndClear(fragment.getActivity(), e.toString(), fragment.loadingLayout);
    }

    public void handleResponse(StudyGalleryResponse t) {
        CommonUtils.logError(this, "--获取BARRAR==" + t);
        if (t != null && t.getResultCode() == 1) {
            if (t.getData() != null) {
                ViewUtils.hide(fragment.viewPagerTips);
                HomeFragment.showGallery(fragment, t.getData());
            } else {
                ViewUtils.show(fragment.viewPagerTips);
                // A success code with null data still calls showGallery, with an empty list.
                HomeFragment.showGallery(fragment, new ArrayList<StudyGalleryItemResponse>());
            }
        } else if (t != null && t.getResultCode() == AppConfig.loginExpiredCode) {
            // Logout runs only while the host activity exists and is not finishing. In either case
            // the loading layout is hidden at the end.
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                UserSession.logout(fragment.getActivity(), t);
            }
        } else {
            HomeFragment.showGallery(fragment, new ArrayList<StudyGalleryItemResponse>());
            ViewUtils.show(fragment.viewPagerTips);
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                if (t != null) {
                    // When the server message is empty, or the response is null, the fixed
                    // fallback text is shown instead.
                    ToastUtils.showToast(fragment.getActivity(), TextUtils.isEmpty(t.getErrorMsg()) ? "暂无数据" : t.getErrorMsg());
                } else {
                    ToastUtils.showToast(fragment.getActivity(), "暂无数据");
                }
            }
        }
        ViewUtils.hide(fragment.loadingLayout);
    }
}
