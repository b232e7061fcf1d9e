/*
 * Receives the doctor-detail response for DoctorInfoActivity and writes it into the activity's
 * views. onNext casts the untyped item and passes it to showDoctorInfo. On result code 1 with
 * data, showDoctorInfo fills the text views, turns amounts into two-decimal values by dividing by
 * 100, feeds disease tags to the adapter, tags the phone row with the mobile number and loads the
 * avatar. A login-expired code logs the user out. Other or null responses show a toast, and
 * transport errors go to CommonUtils.showNetworkError.
 */
package com.calnotix.ykpsychosis.ui.doc;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.torvenex.developtools.image.ImageLoader;
import com.torvenex.developtools.util.ToastUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.GroupDocInfo;
import com.calnotix.ykpsychosis.model.GroupDocInfoPrices;
import com.calnotix.ykpsychosis.model.base.BaseTResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

import java.math.BigDecimal;

class DoctorInfoSubscriber extends Subscriber {

    final DoctorInfoActivity activity;

    DoctorInfoSubscriber(DoctorInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        // Unchecked cast: an item of another type would throw ClassCastException here.
        showDoctorInfo((BaseTResponse<GroupDocInfo>) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkError(activity, e.toString());
    }

    public void showDoctorInfo(BaseTResponse<GroupDocInfo> response) {
        if (response != null && response.getResultCode() == 1 && response.data != null) {
            GroupDocInfo info = response.data;
            activity.nameText.setText(info.getUsername());
            activity.hospitalText.setText(info.getHospName());
            activity.titleText.setText(info.getTitleName());
            // Appending an empty string hands setText a String whatever type the level is.
            activity.levelText.setText(info.getEchelonLevel() + "");
            activity.addressText.setText(info.getCity());
            activity.historyText.setText(info.getResume());

            // For example, 12345 becomes 123.45 and 5 becomes 0.05; scale 2 with HALF_UP fixes
            // exactly two decimals.
            String consultation = new BigDecimal(info.getConsultationMoney()).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).toPlainString();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("￥").append(consultation).append("/次");
            // Ending the span two characters early colors the ￥ and the amount but not the "/次"
            // suffix. In "￥123.45/次" (length 9) the span covers 0 to 7.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#d7b24d")), 0, spannableStringBuilder.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.consultText.setText(spannableStringBuilder);
            activity.diseaseAdapter.setDiseases(info.getDiseaseList());
            SpannableStringBuilder feeStringBuilder = new SpannableStringBuilder();
            if (info.getPrices() != null && info.getPrices().length > 0) {
                for (GroupDocInfoPrices prices : info.getPrices()) {
                    ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#d7b24d"));
                    // Puts a newline before every price except the first, so each price sits on
                    // its own line.
                    if (feeStringBuilder.length() > 0)
                        feeStringBuilder.append("\n");
                    // Records where this entry starts, so the color covers only the ￥ and the
                    // amount, not the "/次，N分钟" tail.
                    int flag = feeStringBuilder.length();
                    feeStringBuilder.append("￥").append(new BigDecimal(prices.getAmount()).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    feeStringBuilder.setSpan(color, flag, feeStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    feeStringBuilder.append("/次，").append(String.valueOf(prices.getMinute())).append("分钟");
                }
            } else {
                // No price list, or an empty one, shows a single dash.
                feeStringBuilder.append("-");
            }
            activity.feeText.setText(feeStringBuilder);
            // An empty mobile leaves the tag unchanged, so the call dialog receives whatever tag
            // was there before.
            if (!TextUtils.isEmpty(info.getMobile())) {
                activity.phoneLayout.setTag(info.getMobile());
            }
            ImageLoader.getInstance().loadWithPlaceholder(activity, info.getHeadimgurl(), activity.avatarImage, R.mipmap.default_avatar);
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else if (response != null) {
            ToastUtils.showToast(activity, TextUtils.isEmpty(response.getErrorMsg()) ? "暂无数据" : response.getErrorMsg());
        } else {
            ToastUtils.showToast(activity, "暂无数据");
        }
    }
}
