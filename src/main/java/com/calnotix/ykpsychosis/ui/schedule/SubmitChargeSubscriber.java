/*
 * Handles the result of starting a charge in ChargeDetailsActivity. The type passed in, not the
 * response, decides what follows. "3" shows the payment QR code drawn from the returned qrCode;
 * any other type sets loadMode to 1 and reloads the details. An expired login logs out, other
 * failures and network errors toast a failure message, and every path hides loadingLayout.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.torvenex.developtools.util.DensityUtils;
import com.torvenex.developtools.util.QrCodeUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.SubmitChargeItemResponse;
import com.calnotix.ykpsychosis.model.SubmitChargeResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.FileUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import java.io.File;

import rx.Subscriber;

class SubmitChargeSubscriber extends Subscriber {
    final ChargeDetailsActivity activity;
    /**
     * Charge type chosen when the request was sent; only "3" leads to the QR panel.
     */
    final String type;

    SubmitChargeSubscriber(ChargeDetailsActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onNext(Object o) {
        handleSubmitResponse((SubmitChargeResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        activity.showToast("发起收费失败");
        CommonUtils.logErrorMessage(e.toString());
        ViewUtils.hide(activity.loadingLayout);
    }

    public void handleSubmitResponse(SubmitChargeResponse response) {
        CommonUtils.logDebug(this, "发起收费: " + response);
        if (response != null && response.getResultCode() == 1) {
            SubmitChargeItemResponse item = response.data;
            if ("3".equals(type)) {
                ViewUtils.show(activity.payBaseLayout);
                String qrCodeUrl = item.qrCode;
                // Same round trip as ChargeDetailsSubscriber: encode to a timestamped jpg, decode
                // it into the image view, then delete the file.
                String tmp = FileUtils.getStorageDir(activity) + File.separator + "pay_qr_" + System.currentTimeMillis() + ".jpg";
                int imgDP = DensityUtils.dpToPx(activity, 100);
                QrCodeUtils.generateQrCodeToFile(qrCodeUrl, imgDP, imgDP, null, tmp);
                activity.payBaseImage.setImageBitmap(BitmapFactory.decodeFile(tmp));
                new File(tmp).delete();
            } else {
                // loadMode 1 stops ChargeDetailsSubscriber from drawing the QR panel on the reload
                // that follows.
                activity.loadMode = 1;
                activity.loadDetails();
            }
            // Shown on both success branches, after the QR is displayed or the reload has been
            // started.
            activity.showToast("发起成功");
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(activity, response);
        } else if (response != null) {
            activity.showToast(TextUtils.isEmpty(response.getErrorMsg()) ? "发起收费失败" : response.getErrorMsg());
        } else {
            activity.showToast("发起收费失败");
        }
        ViewUtils.hide(activity.loadingLayout);
    }
}
