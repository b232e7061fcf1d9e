/*
 * Fills ChargeDetailsActivity's fields from one charge-details response: patient, amount, payment
 * method and remark, then four money breakdown figures. The record's type shapes the layout: type
 * "2" clears the amount and skips method and remark. For a type "3" record with payment "3", on a
 * load with loadMode 0 and the pay panel still hidden, it draws the item's qrCode into a temporary
 * image, shows it and deletes the file. Unlike the fragment subscribers, it does not check whether
 * the activity is finishing.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.torvenex.developtools.util.DensityUtils;
import com.torvenex.developtools.util.QrCodeUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.ChargeDetailsItemResponse;
import com.calnotix.ykpsychosis.model.ChargeDetailsResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.FileUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import java.io.File;

import rx.Subscriber;

/**
 * Shows charge details in ChargeDetailsActivity. Every response path ends by hiding loadingLayout,
 * and network errors go to showNetworkErrorAndClear with the same layout.
 */
class ChargeDetailsSubscriber extends Subscriber {
    final ChargeDetailsActivity activity;

    ChargeDetailsSubscriber(ChargeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        showChargeDetails((ChargeDetailsResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingLayout);
    }

    public void showChargeDetails(ChargeDetailsResponse response) {
        if (response != null && response.getResultCode() == 1) {
            ChargeDetailsItemResponse item = response.data;
            activity.updateStatus(item.type);
            activity.showText(activity.patientText, item.patName);
            // Type "2" blanks the amount and leaves method and remark as any earlier load set
            // them.
            if ("2".equals(item.type)) {
                activity.showText(activity.moneyEdit, "");
            } else {
                // An empty charge leaves the amount field's existing text in place.
                if (!TextUtils.isEmpty(item.charge)) {
                    activity.showText(activity.moneyEdit, "￥" + item.charge);
                }
                if ("1".equals(item.payment)) { // 支付方式 1 现金支付 2POS机支付 3微信支付
                    activity.showText(activity.methodText, "现金支付");
                } else if ("2".equals(item.payment)) {
                    activity.showText(activity.methodText, "POS支付");
                } else {
                    // Any other payment code, including null, shows 微信支付.
                    activity.showText(activity.methodText, "微信支付");
                }
                activity.showText(activity.remarkEdit, item.remark);
            }
            // These four figures are shown for every type. A null field is concatenated as
            // "￥null".
            activity.showText(activity.payOutText, "￥" + item.expenditure);
            activity.showText(activity.serviceText, "￥" + item.service);
            activity.showText(activity.groupText, "￥" + item.groupManagement);
            activity.showText(activity.incomeText, "￥" + item.profit);
            // Three conditions guard the QR panel. The panel must still be hidden, so a repeat
            // load does not redraw it. loadMode must be 0; SubmitChargeSubscriber sets it to 1
            // before reloading. Both type and payment must be "3".
            if (activity.payBaseLayout.getVisibility() != View.VISIBLE
                    && activity.loadMode == 0
                    && "3".equals(item.type) && "3".equals(item.payment)) {
                ViewUtils.show(activity.payBaseLayout);
                // The timestamped name keeps each file distinct. The bitmap is decoded into memory
                // before the file is deleted, so the image stays shown.
                String tmp = FileUtils.getStorageDir(activity) + File.separator + "pay_qr_" + System.currentTimeMillis() + ".jpg";
                // 100 dp converted to pixels, used for both width and height.
                int imgDP = DensityUtils.dpToPx(activity, 100);
                QrCodeUtils.generateQrCodeToFile(item.qrCode, imgDP, imgDP, null, tmp);
                activity.payBaseImage.setImageBitmap(BitmapFactory.decodeFile(tmp));
                new File(tmp).delete();
            }
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else if (response != null) {
            activity.showToast(TextUtils.isEmpty(response.getErrorMsg()) ? "获取失败" : response.getErrorMsg());
        } else {
            activity.showToast("获取失败");
        }
        ViewUtils.hide(activity.loadingLayout);
    }
}
