/*
 * Applies one page of the case list response to ExamActivity. It replaces or extends the items,
 * advances pageIndex, and ends the refresh or load-more state.
 */
package com.calnotix.ykpsychosis.ui.home.learn;

import android.text.TextUtils;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.ExamResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

class ExamSubscriber extends Subscriber {

    final ExamActivity activity;

    ExamSubscriber(ExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleResponse((ExamResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        activity.refreshLayout.finishRefresh();
        // The refresh ends and the loading layout is cleared; pageIndex and the items already shown
        // stay as they were.
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingLayout);
    }

    public void handleResponse(ExamResponse response) {
        if (response != null && response.getResultCode() == 1) {
            //第一页替换数据，后续页追加
            if (activity.pageIndex == 1) {
                activity.items.clear();
                activity.items = response.data;
            } else
                activity.items.addAll(response.data);
            activity.adapter.setItems(activity.items);

            // pageIndex advances only when the more flag is exactly "1". Any other value calls
            // finishLoadNoMore and leaves pageIndex on the last page fetched.
            if (response.getIsMore().equals("1")) {
                activity.pageIndex++;
                activity.refreshLayout.finishRefresh();
            } else {
                activity.refreshLayout.finishLoadNoMore();
            }

            // The tips view follows the adapter count, so an empty first page shows it.
            if (activity.adapter.getCount() > 0) {
                ViewUtils.hide(activity.tipsView);
            } else {
                ViewUtils.show(activity.tipsView);
            }
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {

            // On an expired login the session is ended and the refresh layout is not finished
            // here. The loading layout is still hidden below.
            UserSession.logout(activity, response);
        } else {
            // Any other result ends the refresh, shows the tips view and reports the server
            // message. If that message is empty or the response is null, the fallback text is
            // shown instead.
            activity.refreshLayout.finishRefresh();
            ViewUtils.show(activity.tipsView);
            if (response != null)
                activity.showError(TextUtils.isEmpty(response.getErrorMsg()) ? "暂无数据" : response.getErrorMsg());
            else
                activity.showError("暂无数据");
        }
        ViewUtils.hide(activity.loadingLayout);
    }
}
