/*
 * Receives the result of an avatar upload for the profile edit screen. On error code 1 it stores
 * the returned path in headimgurl and draws the image from avatarUrl, the value captured at
 * construction rather than the returned path. The loading view hides either way.
 */
package com.calnotix.ykpsychosis.ui.mine;

import com.torvenex.developtools.image.ImageLoader;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.network.ImageUploader;

class AvatarUploadListener implements ImageUploader.UploadCallback {

    final ModifyInfoActivity activity;
    final String avatarUrl;

    AvatarUploadListener(ModifyInfoActivity activity, String avatarUrl) {
        this.activity = activity;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void onUploadResult(int errorCode, String filePath) {
        if (errorCode == 1) {
            activity.headimgurl = filePath;
            //loadBitmap
            ImageLoader.getInstance().loadBitmap(activity, avatarUrl, activity.avatarImage, R.mipmap.default_avatar);
        }
        ViewUtils.hide(activity.loadingView);
    }
}
