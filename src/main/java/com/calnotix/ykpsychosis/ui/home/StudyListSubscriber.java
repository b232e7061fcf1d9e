/*
 * Applies a study-list page response to HomeFragment on the main thread. Page 1 replaces the list
 * and later pages append to it. pageNo moves forward only when the server reports more, and the
 * refresh layout is finished either normally or as having no more items. An expired login logs the
 * user out; failures or missing data show the empty tip when nothing is listed.
 */
package com.calnotix.ykpsychosis.ui.home;

import android.text.TextUtils;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.StudyListResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

import java.util.ArrayList;

class StudyListSubscriber extends Subscriber {
    final HomeFragment fragment;

    StudyListSubscriber(HomeFragment homefragment) {
        super();
        fragment = homefragment;
    }

    @Override
    public void onNext(Object o) {
        handleResponse((StudyListResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        // On page 1 the list is emptied in place and given back to the adapter; on later pages
        // the loaded items stay, and pageNo stays as it was.
        CommonUtils.logError(this, "获取列表错误=====" + throwable.toString());
        if (fragment.studyList == null) {
            fragment.studyList = new ArrayList<>();
        } else if (fragment.pageNo == 1)
            fragment.studyList.clear();
        fragment.adapter.setItems(fragment.studyList);
        if (fragment.studyList.isEmpty())
            ViewUtils.show(fragment.listTips);
        fragment.refreshLayout.finishRefresh();
        CommonUtils.showNetworkError(fragment.getActivity(), throwable.toString());
    }


    public void handleResponse(StudyListResponse studyListResponse) {
        CommonUtils.logError(this, "获取列表=====" + studyListResponse);
        // Result code 1 is success; null data is treated as the end of the list rather than as an
        // error.
        if (studyListResponse != null && studyListResponse.getResultCode() == 1) {
            if (studyListResponse.getData() != null) {
                if (fragment.pageNo == 1) {
                    if (fragment.studyList != null) {
                        fragment.studyList.clear();
                    } else {
                        fragment.studyList = new ArrayList<>();
                    }
                    // Page 1 adopts the response's own list as studyList, and later pages append
                    // into it.
                    fragment.studyList = studyListResponse.getData();
                } else {
                    fragment.studyList.addAll(studyListResponse.getData());
                }
                fragment.adapter.setItems(fragment.studyList);
                // Emptiness is read from the adapter after setItems, so the tip matches what the
                // list shows.
                if (fragment.adapter.getCount() > 0) {
                    ViewUtils.hide(fragment.listTips);
                } else {
                    ViewUtils.show(fragment.listTips);
                }
                // "1" means more pages exist, so pageNo advances and the next load-more after page
                // 1 asks for page 2. Otherwise pageNo stays and the layout reports no more.
                if (studyListResponse.getIsMore().equals("1")) {
                    fragment.pageNo++;
                    fragment.refreshLayout.finishRefresh();
                } else {
                    fragment.refreshLayout.finishLoadNoMore();
                }
            } else {
                // Null data on page 1 means there are no items, so pull-load is turned off until
                // loadStudyList turns it back on. On later pages the loaded items stay visible.
                if (fragment.pageNo == 1) {
                    if (fragment.studyList != null) {
                        fragment.studyList.clear();
                    } else {
                        fragment.studyList = new ArrayList<>();
                    }
                    fragment.adapter.setItems(fragment.studyList);
                    ViewUtils.show(fragment.listTips);
                    fragment.refreshLayout.setPullLoadEnable(false);
                } else {
                    ViewUtils.hide(fragment.listTips);
                    fragment.refreshLayout.setPullLoadEnable(true);
                }
                fragment.refreshLayout.finishLoadNoMore();
            }
        } else if (studyListResponse != null && studyListResponse.getResultCode() == AppConfig.loginExpiredCode) {
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                UserSession.logout(fragment.getActivity(), studyListResponse);
            }
        } else if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.adapter.getCount() <= 0) {
            ViewUtils.show(fragment.listTips);
            fragment.refreshLayout.finishLoadNoMore();
            // The server's message is preferred, with fallback text when it is empty or the
            // response is null.
            if (studyListResponse != null)
                ToastUtils.showToast(fragment.getActivity(), TextUtils.isEmpty(studyListResponse.getErrorMsg()) ? "暂无数据" : studyListResponse.getErrorMsg());
            else
                ToastUtils.showToast(fragment.getActivity(), "暂无数据");
        } else {
            ViewUtils.hide(fragment.listTips);
            fragment.refreshLayout.finishRefresh();
        }
    }
}
