/*
 * Handles the reply to submitting the certification images. On result code 1 it shows a success
 * alert, marks the stored login with certMore "1" and the two image paths held by the activity,
 * saves it, and closes the screen. A login-expired code logs out. Other replies and transport
 * errors show the same failure alert, and the loading view hides on every path.
 */
package com.calnotix.ykpsychosis.ui.mine;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.Login;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.PreferenceStore;
import com.calnotix.ykpsychosis.util.UserSession;
import rx.Subscriber;

class CertificationCallback extends Subscriber {

    final CertificationActivity activity;
    CertificationCallback(CertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleResult((BaseResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.logErrorMessage(e.toString());
        activity.showAlert("上传失败，请稍后再试");
        ViewUtils.hide(activity.loadingView);
    }

    public void handleResult(BaseResponse response) {
        if (response != null && response.getResultCode() == 1) {
            activity.showAlert("上传成功");

            //更新资料
            Login login = PreferenceStore.loadLogin(activity);
            login.certMore = "1";
            login.imgurlQualifi = activity.doctorCertPath;
            login.imgurlPracticeQualifi = activity.practiceCertPath;

            PreferenceStore.saveLogin(activity,login);

            activity.finish();

        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else {
            activity.showAlert("上传失败，请稍后再试");
        }
        ViewUtils.hide(activity.loadingView);
    }
}
