/*
 * Receives the pending-appointment response requested by ContactsFragment.loadAppointNotice and
 * updates the fragment's notice banner. A positive count shows the banner with that count and tags
 * it with the first data entry, which the fragment's click handler later passes to
 * Navigator.openBingli. A zero count hides the banner, and an expired login logs the user out.
 * Network errors show a message through CommonUtils together with the fragment's loading layout.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.view.View;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.model.Appoint;
import com.calnotix.ykpsychosis.model.base.BaseTResponse;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

class AppointNoticeSubscriber extends rx.Subscriber {
    final ContactsFragment contactsFragment;

    AppointNoticeSubscriber(ContactsFragment fragment) {
        contactsFragment = fragment;
    }

    @Override
    public void onNext(Object responseObj) {
        // The raw Subscriber receives Object, so this cast depends on the request emitting
        // BaseTResponse<Appoint>.
        handleAppointResponse((BaseTResponse<Appoint>) responseObj);
    }

    /**
     * 处理最新的预约信息
     */
    public void handleAppointResponse(BaseTResponse<Appoint> response) {
        // No view is touched once the fragment has no activity or its activity is finishing; the
        // spinner is then left as it was.
        if (contactsFragment.getActivity() == null || contactsFragment.getActivity().isFinishing()) {
            return;
        }

        // Result code 1 with non-null data is treated as success; other codes only matter if they
        // equal the login-expired code.
        if (response != null && response.getResultCode() == 1 && response.data != null) {
            if (response.data.getCount_num() > 0) {
                contactsFragment.noticeText.setVisibility(View.VISIBLE);
                // ContactsFragment.onClick casts this tag to String when the banner is tapped, so
                // getDatas() entries must be strings.
                contactsFragment.noticeText.setTag(response.data.getDatas()[0]);
                contactsFragment.noticeText.setText(String.format("您有%s名接诊患者的病例未填写，点击填写", response.data.getCount_num()));
            } else {
                contactsFragment.noticeText.setVisibility(View.GONE);
            }
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            // 登陆过期处理
            UserSession.logout(contactsFragment.getActivity(), response);
        }

        // Runs after success, zero count, logout and any other result code, so the spinner shown
        // by loadAppointNotice is hidden in every case that passes the activity check.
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
        // Same detached-activity guard as the response path; otherwise the error text is shown and
        // loadingLayout2 is handed over to be cleared.
        CommonUtils.showNetworkErrorAndClear(contactsFragment.getActivity(), e.toString(), contactsFragment.loadingLayout2);
    }
}
