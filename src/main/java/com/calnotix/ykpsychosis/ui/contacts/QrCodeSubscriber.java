/*
 * Shows the server's patient QR data as an image on the scan screen. On success the returned data
 * string is drawn as a QR code into a temporary JPEG in app storage, decoded into a bitmap for the
 * image view, and then the file is deleted. An expired login logs out, and other replies show the
 * server's message or a fallback. The loading views are hidden after each reply.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.torvenex.developtools.util.DensityUtils;
import com.torvenex.developtools.util.QrCodeUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.PatientScanResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.FileUtils;
import com.calnotix.ykpsychosis.util.UserSession;

import java.io.File;

class QrCodeSubscriber extends rx.Subscriber {

    final WeinxinScanActivity activity;

    QrCodeSubscriber(final WeinxinScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(final Object t) {
        handleQrResult((PatientScanResponse) t);
    }

    @Override
    public void onError(final Throwable e) {
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingViews);
    }

    @Override
    public void onCompleted() {}

    public void handleQrResult(final PatientScanResponse scanResponse) {
        CommonUtils.logError(this, "获取患者二维码: " + scanResponse);
        if( scanResponse != null && scanResponse.getResultCode() == 1 ) {
            // The millisecond timestamp gives each request its own file name.
            String path = FileUtils.getStorageDir(activity) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
            // 100 dp converted to pixels is used for both width and height, so the code image is
            // square.
            int width   = DensityUtils.dpToPx(activity, 100.0F);
            QrCodeUtils.generateQrCodeToFile(scanResponse.data, width, width, null, path);
            // The bitmap is decoded before the file is deleted, so the image view holds the pixels
            // in memory and no longer needs the file.
            activity.qrCodeView.setImageBitmap(BitmapFactory.decodeFile(path));
            new File(path).delete();
        } else if( scanResponse != null && scanResponse.getResultCode() == AppConfig.loginExpiredCode) {
            //登录过期
            UserSession.logout(activity, scanResponse);
        } else if( scanResponse != null) {
            activity.showMessage(TextUtils.isEmpty(scanResponse.getErrorMsg()) ? "暂无数据" : scanResponse.getErrorMsg());
        } else {
            activity.showMessage("暂无数据");
        }
        ViewUtils.hide(activity.loadingViews);
    }
}
