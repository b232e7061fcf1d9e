/*
 * Appends an uploaded picture's path to BingliActivity's picture adapter and refreshes it when the
 * upload reports code 1. The loading view is hidden whatever the result.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.network.ImageUploader;

/**
 * 病情页面添加图片
 */
class BingliImageSelectCallback implements ImageUploader.UploadCallback {
    final BingliActivity activity;

    BingliImageSelectCallback(BingliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadResult(int resultCode, String filePath) {
        if (resultCode == 1) {
            activity.picAdapter.pictures.add(filePath);
            activity.picAdapter.notifyDataSetChanged();
        }
        ViewUtils.hide(activity.loadingView);
    }
}
