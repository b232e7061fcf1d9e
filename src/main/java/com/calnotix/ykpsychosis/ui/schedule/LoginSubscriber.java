/*
 * Handles the login-refresh response for ScheduleFragment and then calls
 * fragment.checkMultiPointCert. That call follows success, failure and network errors alike. A
 * success with data saves the login record through PreferenceStore, an expired login logs out, and
 * other failures show the server message as a long toast. Nothing runs once the fragment's
 * activity is gone or finishing.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.widget.Toast;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.LoginResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.PreferenceStore;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

class LoginSubscriber extends Subscriber {
    final ScheduleFragment fragment;

    LoginSubscriber(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        handleLoginResponse((LoginResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            CommonUtils.logErrorMessage(e.toString());
            // Only the error path hides loadingLayout in this class.
            ViewUtils.hide(fragment.loadingLayout);
            fragment.checkMultiPointCert();
        }
    }

    public void handleLoginResponse(LoginResponse response) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            if (response != null && response.getResultCode() == 1) {
                if (response.data != null) {
                    PreferenceStore.saveLogin(fragment.getActivity(), response.data);   // 记录状态
                }
            } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
                UserSession.logout(fragment.getActivity(), response);
            } else if (response != null) {
                Toast.makeText(fragment.getActivity(), response.getErrorMsg(), Toast.LENGTH_LONG).show();
            }
            fragment.checkMultiPointCert();
        }
    }
}
