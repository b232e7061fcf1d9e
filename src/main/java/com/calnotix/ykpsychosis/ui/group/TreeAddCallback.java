/*
 * Receives a newly created tier and inserts it into TreeManagerActivity's adapter list in level
 * order, then redraws the whole list. A login-expired reply logs out, and other failed replies
 * toast the server message or an add-failed fallback. Network errors use the shared error display.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.text.TextUtils;

import com.torvenex.developtools.util.ToastUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.TreeModel;
import com.calnotix.ykpsychosis.model.base.BaseTResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import java.util.List;

class TreeAddCallback extends rx.Subscriber {
    final TreeManagerActivity activity;

    TreeAddCallback(TreeManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleAddResponse((BaseTResponse<TreeModel>) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkError(activity, e.toString());
    }

    public void handleAddResponse(BaseTResponse<TreeModel> response) {
        // Logs the reply before any null check; string concatenation prints "null" for a missing
        // reply.
        CommonUtils.logError(this, "梯队设置: " + response);
        if (response != null && response.getResultCode() == 1 && response.data != null) {
            List<TreeModel> models = activity.treeAdapter.getTreeModels();
            int position;
            int level = response.data.getLevel();
            //插入到第一个层级更高的梯队之前
            for (position = 0; position < models.size(); position++) {
                TreeModel temp = models.get(position);
                if (temp.getLevel() > level)
                    break;
            }
            models.add(position, response.data);
            // Hands the modified list back to the adapter and redraws every row rather than only
            // the inserted one.
            activity.treeAdapter.setTreeModels(models);
            activity.treeAdapter.notifyDataSetChanged();
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else if (response != null) {
            ToastUtils.showToast(activity, TextUtils.isEmpty(response.getErrorMsg()) ? "添加失败" : response.getErrorMsg());
        } else {
            ToastUtils.showToast(activity, "添加失败");
        }
    }
}
