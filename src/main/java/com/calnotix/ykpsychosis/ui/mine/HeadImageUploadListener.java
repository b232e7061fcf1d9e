/*
 * Receives the avatar upload result on the complete-profile screen. On error code 1 it stores the
 * returned path both in the activity's avatarUrl and in the saved login's headimgurl. It then
 * draws headImageUrl, the value given at construction, into avatarView with the default avatar as
 * placeholder. The loading view hides on every result.
 */
package com.calnotix.ykpsychosis.ui.mine;

import com.torvenex.developtools.image.ImageLoader;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.model.Login;
import com.calnotix.ykpsychosis.network.ImageUploader;
import com.calnotix.ykpsychosis.util.PreferenceStore;

class HeadImageUploadListener implements ImageUploader.UploadCallback {

    final CompleteInfoActivity activity;

    final String headImageUrl;

    HeadImageUploadListener(CompleteInfoActivity activity, String headImageUrl) {
        this.activity = activity;
        this.headImageUrl = headImageUrl;
    }

    @Override
    public void onUploadResult(int errorCode, String filePath) {
        if(errorCode == 1){
            // Loading, changing and saving back keeps the other stored login fields unchanged.
            Login login = PreferenceStore.loadLogin(activity);
            activity.avatarUrl = filePath;
            login.headimgurl = filePath;
            PreferenceStore.saveLogin(activity,login);
            //loadBitmap
            ImageLoader.getInstance().loadBitmap(activity,headImageUrl,activity.avatarView,R.mipmap.default_avatar);
        }
        ViewUtils.hide(activity.loadingView);
    }
}
