/*
 * Handles the patient list response requested by ContactsFragment.loadPatients. Successful data is
 * converted and indexed into the fragment's shared pinyinIndexMap. It is then cached with
 * PreferenceStore and shown through groupAdapter on searchListView. An expired login logs the user
 * out. Other results store the current patientList again and toast the server's message or a
 * no-data text. A network error redraws the earlier data and shows an error that clears the
 * spinner.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.app.Activity;
import android.text.TextUtils;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.PatientResponse;
import com.calnotix.ykpsychosis.util.ContactHelper;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.PreferenceStore;
import com.calnotix.ykpsychosis.util.UserSession;

class PatientListSubscriber extends rx.Subscriber {
    final ContactsFragment contactsFragment;

    PatientListSubscriber(ContactsFragment fragment) {
        contactsFragment = fragment;
    }

    @Override
    public void onNext(Object responseObj) {
        // The raw Subscriber receives Object, so this cast depends on the request emitting a
        // PatientResponse.
        handlePatientResponse((PatientResponse) responseObj);
    }

    /**
     * 处理患者列表响应结果
     */
    public void handlePatientResponse(PatientResponse response) {
        // The response can arrive after the fragment has left its activity, and touching views
        // then would fail.
        // Nor may an answer that comes after a switch to the dentist tab replace that tab's list.
        if (contactsFragment.getActivity() == null || contactsFragment.getActivity().isFinishing()
                || !"1".equals(contactsFragment.currentTab)) {
            return;
        }

        // Success needs result code 1 and non-null data; anything else falls to the branches
        // below.
        if (response != null && response.getResultCode() == 1 && response.getData() != null) {
            contactsFragment.patientList = ContactHelper.convertPatients(response.getData());
            // Replaces any dentist index, so the fragment's touch listener now uses the patient
            // offset of 2.
            contactsFragment.pinyinIndexMap = ContactHelper.buildSectionIndex(contactsFragment.patientList);
            // The adapter is set before setData, which switches the list view away from a search
            // or dentist adapter.
            contactsFragment.searchListView.setAdapter(contactsFragment.groupAdapter);
            PreferenceStore.savePatientList(contactsFragment.getActivity(), contactsFragment.patientList);
            contactsFragment.groupAdapter.setData(contactsFragment.patientList, contactsFragment.pinyinIndexMap);
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            // 登陆过期处理
            UserSession.logout(contactsFragment.getActivity(), response);
        } else {
            // Stores patientList as the last success left it, unchanged by this response.
            PreferenceStore.savePatientList(contactsFragment.getActivity(), contactsFragment.patientList);
            if (response != null) {
                Activity activity = contactsFragment.getActivity();
                // TextUtils.isEmpty covers both null and "", so either gives the no-data text.
                String showText = TextUtils.isEmpty(response.getErrorMsg()) ? "暂无数据" : response.getErrorMsg();
                ToastUtils.showToast(activity, showText);
            } else {
                ToastUtils.showToast(contactsFragment.getActivity(), "暂无数据");
            }
        }
        // Reached after success, logout and the failure branch, but not after the early return
        // above.
        ViewUtils.hide(contactsFragment.loadingLayout2);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (contactsFragment.getActivity() == null || contactsFragment.getActivity().isFinishing()) {
            return;
        }
        // Redraws with the prior data so the list is not left blank.
        contactsFragment.groupAdapter.setData(contactsFragment.patientList, contactsFragment.pinyinIndexMap);
        // Shows the error text and passes loadingLayout2 to the helper to clear.
        CommonUtils.showNetworkErrorAndClear(contactsFragment.getActivity(), e.toString(), contactsFragment.loadingLayout2);
    }
}
