/*
 * Handles paged directory responses for DirectoryActivity, covering both pull-to-refresh and
 * load-more. The shared page counter decides whether results replace the items or are appended.
 * isMore "1" advances the page; any other value marks the layout as having no more data. The
 * no-data text follows the adapter's count.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.text.TextUtils;
import android.view.View;

import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.DirectoryResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;
import com.torvenex.developtools.util.ViewUtils;

//请求分页名录
class DirectoryPageSubscriber extends rx.Subscriber {
    final DirectoryActivity activity;

    DirectoryPageSubscriber(DirectoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        DirectoryResponse response = (DirectoryResponse) o;
        handleDirectoryPage(response);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        activity.refreshLayout.finishRefresh();
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
        ViewUtils.show(new View[]{activity.directoryListView});
    }

    public void handleDirectoryPage(DirectoryResponse response) {
        if (response != null && response.getResultCode() == 1 && response.getData() != null) {
            if (activity.page == 1) {
                //表示下拉刷新
                activity.items.clear();
                // After the clear, the field points at the response's own list, so later pages are
                // appended into that list.
                activity.items = response.getData();
            } else {
                //表示上拉加载更多
                activity.items.addAll(response.getData());
            }

            activity.adapter.setItems(activity.items);
            //是否有更多
            if (response.getIsMore().equals("1")) {
                activity.page++;
                activity.refreshLayout.finishRefresh();
            } else {
                activity.refreshLayout.finishLoadNoMore();
            }

            // The count is checked after setItems, so an empty first page shows the no-data text.
            if (activity.adapter.getCount() > 0) {
                ViewUtils.hide(activity.noDataText);
            } else {
                ViewUtils.show(new View[]{activity.noDataText});
            }
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else {
            // The refresh is finished so the indicator stops even though no data arrived.
            activity.refreshLayout.finishRefresh();
            if (response != null) {
                activity.showAlert(TextUtils.isEmpty(response.getErrorMsg()) ? "暂无数据" : response.getErrorMsg());
            } else {
                activity.showAlert("暂无数据");
            }
        }
        ViewUtils.hide(activity.loadingView);
    }
}
