/*
 * Receives the upload result for the second certification image. On error code 1 it keeps the
 * returned path as practiceCertPath and shows that image in pic2Image. The loading view hides
 * either way.
 */
package com.calnotix.ykpsychosis.ui.mine;

import com.torvenex.developtools.image.ImageLoader;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.network.ImageUploader;

class CertBackUploadListener implements ImageUploader.UploadCallback {

    final CertificationActivity activity;

    CertBackUploadListener(CertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadResult(int errorCode, String filePath) {
        if(errorCode==1){
            // CertificationCallback saves this field into the stored login, so it only changes
            // after a successful upload.
            activity.practiceCertPath = filePath;
            ImageLoader.getInstance().load2(activity,activity.practiceCertPath,activity.pic2Image);
        }
        ViewUtils.hide(activity.loadingView);
    }
}
