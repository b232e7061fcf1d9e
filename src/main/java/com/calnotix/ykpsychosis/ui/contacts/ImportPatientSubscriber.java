/*
 * Receives the result of a batch patient import started from ContactsPatientActivity. Success
 * reloads the patient list through ApiRequests.fetchPatients, shows a toast, resets the import
 * menu title to zero, closes search if it is open and hides the loading view. An expired login
 * logs the user out. Other failures and network errors clear the selection flags on the submitted
 * rows and then hand the response, or null, to the activity's onImportResponse. Result code -2106
 * goes to onImportResponse with the flags left set.
 */
package com.calnotix.ykpsychosis.ui.contacts;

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
 * Handles the batch import result. positions holds the submitted rows' positions in
 * activity.contacts, whose selection flags are cleared on failure.
 */
class ImportPatientSubscriber extends rx.Subscriber {
    final ContactsPatientActivity activity;
    final List<Integer> positions;

    ImportPatientSubscriber(ContactsPatientActivity activity, List<Integer> positions) {
        this.activity = activity;
        this.positions = positions;
    }

    @Override
    public void onNext(Object uncheckedResponse) {
        // The raw Subscriber receives Object, so this cast depends on the request emitting a
        // BaseResponse.
        handleImportResponse((BaseResponse) uncheckedResponse);
    }

    public void handleImportResponse(BaseResponse baseResponse) {
        if (baseResponse != null && baseResponse.getResultCode() == 1) {
            ApiRequests.fetchPatients(this.activity, this.activity, this.activity.loadingView, null);
            ToastUtils.showToast(this.activity, "导入完成");
            // The count shown is reset to 0 here; PatientItemClickListener recounts it from the
            // isSelected flags on the next toggle.
            this.activity.menuItemSave.setTitle("导入" + "(" + 0 + ")");
            if (this.activity.searchLayout.getVisibility() == View.VISIBLE) {
                this.activity.hideSearch();
            }
            ViewUtils.hide(this.activity.loadingView);
        } else if (baseResponse != null && baseResponse.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(this.activity, baseResponse);
            ViewUtils.hide(this.activity.loadingView);
        } else if (baseResponse == null || baseResponse.getResultCode() != -2106) {
            // Clears the flag on each submitted row.
            for (int i = 0; i < this.positions.size(); i++) {
                // Each stored position must still be a valid index into activity.contacts, or get
                // throws IndexOutOfBoundsException.
                this.activity.contacts.get(this.positions.get(i)).isSelected = false;
            }
            this.activity.onImportResponse(baseResponse);
        } else {
            this.activity.onImportResponse(baseResponse);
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
        for (int i = 0; i < positions.size(); i++) {
            activity.contacts.get(positions.get(i)).isSelected = false;
        }
        activity.onImportResponse(null);
        // The loading view is passed along so the error helper can clear it, matching the hide
        // calls on the other paths.
        CommonUtils.showNetworkErrorAndClear(this.activity, throwable.toString(), activity.loadingView);
    }
}
