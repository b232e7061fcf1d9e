/*
 * Fills the patient list of PatientManagerActivity from the server response. On result code 1 with
 * data, the adapter gets the new list and is refreshed, and the adapter's item count then drives
 * the search box and the title. The login-expired code logs out, and other outcomes show the
 * server message or 暂无数据. onError only writes a debug log.
 */
package com.calnotix.ykpsychosis.ui.patient;

import android.text.TextUtils;
import android.view.View;

import com.torvenex.developtools.util.ToastUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.PatientList;
import com.calnotix.ykpsychosis.model.base.BaseTResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

class PatientListSubscriber extends Subscriber {
    final PatientManagerActivity activity;

    PatientListSubscriber(PatientManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        handlePatientList((BaseTResponse<PatientList>) result);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.logDebug(activity, e.toString());
    }

    public void handlePatientList(BaseTResponse<PatientList> response) {
        CommonUtils.logError(this, "患者管理: " + response);
        if (response != null && response.getResultCode() == 1 && response.data != null) {
            activity.patientAdapter.setPatients(response.data.getDatas());
            activity.patientAdapter.notifyDataSetChanged();

            // The count is read from the adapter after setPatients, so it reflects what the
            // adapter holds rather than the raw response.
            int count = activity.patientAdapter.getItemCount();
            // 只有超过20个，才显示搜索框
            activity.searchView.setVisibility(count <= 20 ? View.GONE : View.VISIBLE);
            // Example: title extra 一组 with 25 patients gives 一组-患者管理(25) and a visible search box.
            // With zero patients the count is left out of the title.
            if (count > 0) {
                activity.setTitle(activity.getIntent().getStringExtra("title") + "-患者管理(" + count + ")");
            } else {
                activity.setTitle(activity.getIntent().getStringExtra("title") + "-患者管理");
            }

        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else if (response != null) {
            ToastUtils.showToast(activity, TextUtils.isEmpty(response.getErrorMsg()) ? "暂无数据" : response.getErrorMsg());
        } else {
            ToastUtils.showToast(activity, "暂无数据");
        }

    }
}
