package com.calnotix.ykpsychosis.ui.contacts;

import android.app.Activity;
import android.view.View;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import java.util.List;

/**
 * Handles the batch import result. contacts holds the submitted rows' positions in
 * activity.contacts, whose selection flags are cleared on failure.
 */
class ImportPatientSubscriber extends rx.Subscriber {
    final ContactsPatientActivity activity;
    final List contacts;

    ImportPatientSubscriber(ContactsPatientActivity activity, List list) {
        this.activity = activity;
        contacts = list;
    }

    @Override
    public void onNext(Object uncheckedResponse) {
        handleImportResponse((BaseResponse) uncheckedResponse);
    }

    public void handleImportResponse(BaseResponse baseResponse) {
        BaseResponse baseResponse2 = baseResponse;
        // On success the patient list is refetched, the counter is reset to "导入(0)", and any open
        // search is closed.
        if (baseResponse != null && baseResponse2.getResultCode() == 1) {
            ApiRequests.fetchPatients((Activity) this.activity, (ApiRequests.PatientCallback) this.activity, (View) this.activity.loadingView, (View) null);
            ToastUtils.showToast(this.activity, "导入完成");
            this.activity.menuItemSave.setTitle("导入" + "(" + 0 + ")");
            // 0 is View.VISIBLE.
            if (this.activity.searchLayout.getVisibility() == 0) {
                this.activity.hideSearch();
            }
            ViewUtils.hide(this.activity.loadingView);
        } else if (baseResponse2 != null && baseResponse2.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(this.activity, baseResponse2);
            ViewUtils.hide(this.activity.loadingView);
        } else if (baseResponse2 == null || baseResponse2.getResultCode() != -2106) {
            // Clears the flag on each submitted row; contacts holds their positions in
            // activity.contacts.
            for (int i = 0; i < this.contacts.size(); i++) {
                this.activity.contacts.get((Integer) this.contacts.get(i)).isSelected = false;
            }
            this.activity.onImportResponse(baseResponse2);
        } else {
            this.activity.onImportResponse(baseResponse2);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        // Clears the selection flags as the failure path does, and passes null to
        // onImportResponse.
        CommonUtils.logError(this, "批量导入患者: " + throwable.toString());
        for (int i = 0; i < contacts.size(); i++) {
            activity.contacts.get((Integer) contacts.get(i)).isSelected = false;
        }
        activity.onImportResponse(null);
        CommonUtils.showNetworkErrorAndClear(this.activity, throwable.toString(), activity.loadingView);
    }
}
