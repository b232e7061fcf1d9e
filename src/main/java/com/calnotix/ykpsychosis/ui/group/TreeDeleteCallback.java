/*
 * Handles the reply to deleting one tier. It keeps the TreeModel that was sent, so that on success
 * exactly that tier is removed from the adapter's list and the list is redrawn. Both replies and
 * network errors hide the loading view that deleteTree showed, but only while the activity is not
 * finishing.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.text.TextUtils;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.TreeModel;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import java.util.List;

class TreeDeleteCallback extends rx.Subscriber {
    final TreeManagerActivity activity;
    /**
     * Removal uses List.remove(Object), which matches by equals and removes only the first match;
     * if nothing matches, the list is unchanged.
     */
    final TreeModel model;

    TreeDeleteCallback(TreeManagerActivity activity, TreeModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onNext(Object o) {
        handleDeleteResponse((BaseResponse) o);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (!activity.isFinishing()) {
            CommonUtils.showNetworkError(activity, e.toString());
            ViewUtils.hide(activity.loadingView);
        }
    }

    public void handleDeleteResponse(BaseResponse response) {
        CommonUtils.logError(this, "梯队设置: " + response);
        if (!activity.isFinishing()) {
            // Hidden before branching, so every outcome clears it, including logout and error
            // toasts.
            ViewUtils.hide(activity.loadingView);
            if (response != null && response.getResultCode() == 1) {
                List<TreeModel> models = activity.treeAdapter.getTreeModels();
                models.remove(model);
                activity.treeAdapter.setTreeModels(models);
                activity.treeAdapter.notifyDataSetChanged();
            } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
                UserSession.logout(activity, response);
            } else if (response != null) {
                ToastUtils.showToast(activity, TextUtils.isEmpty(response.getErrorMsg()) ? "删除失败" : response.getErrorMsg());
            } else {
                ToastUtils.showToast(activity, "删除失败");
            }
        }
    }
}
