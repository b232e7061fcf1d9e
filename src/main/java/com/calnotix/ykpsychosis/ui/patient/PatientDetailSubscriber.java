/*
 * Receives patient detail for PatientGroupDetailsActivity and fills its views. On result code 1
 * with data, it stores the data in activity.patientInfo, then sets the description, avatar, a
 * summary line and the tags from it. The login-expired code logs out, and any other outcome leaves
 * the views as they were. The loading view is hidden after each onNext, and onError goes through
 * CommonUtils with that view.
 */
package com.calnotix.ykpsychosis.ui.patient;

import com.torvenex.developtools.image.ImageLoader;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.PatientGroupInfo;
import com.calnotix.ykpsychosis.model.base.BaseTResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

class PatientDetailSubscriber extends Subscriber {
    final PatientGroupDetailsActivity activity;

    PatientDetailSubscriber(PatientGroupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        handleDetailResponse((BaseTResponse<PatientGroupInfo>) result);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingView);
    }

    public void handleDetailResponse(BaseTResponse<PatientGroupInfo> dataBaseTResponse) {
        CommonUtils.logError(this, "患者详情返回数据: " + dataBaseTResponse);
        if (dataBaseTResponse != null && dataBaseTResponse.getResultCode() == 1 && dataBaseTResponse.data != null) {
            // patientInfo is stored before the view updates because each of them reads it back
            // from the activity.
            activity.patientInfo = dataBaseTResponse.data;
            activity.descView.setText(activity.patientInfo.getPatientDescription());
            // 设置患者头像
            ImageLoader.getInstance().loadWithPlaceholder(activity, activity.patientInfo.getHeadimgurl(), activity.avatarView, R.mipmap.default_avatar);
            // 设置患者的姓名/性别/年龄/地区
            activity.nameView.setText(activity.patientInfo.getUsername());
            // The summary is built by appending parts separated by two spaces. Gender and area are
            // skipped when null, and age always appears; for example, null gender, age 30 and area
            // X give "<username>  30  X".
            if (activity.patientInfo.getGender() != null) {
                activity.nameView.append("  ");
                activity.nameView.append(activity.patientInfo.getGender());
            }
            activity.nameView.append("  ");
            activity.nameView.append(String.valueOf(activity.patientInfo.getAge()));
            if (activity.patientInfo.getArea() != null) {
                activity.nameView.append("  ");
                activity.nameView.append(activity.patientInfo.getArea());
            }
            // 设置患者的标签
            activity.tagAdapter.setTags(activity.patientInfo.getPatientTag());
        } else if (dataBaseTResponse != null && dataBaseTResponse.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, dataBaseTResponse);
        }

        ViewUtils.hide(activity.loadingView);
    }
}
