/*
 * Passes a loaded bitmap to the photo clipping screen for display. A failed load does nothing, so
 * the screen keeps what it showed before.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.graphics.Bitmap;

import com.torvenex.developtools.image.ImageLoadCallback;

class ClipPhotoImageListener implements ImageLoadCallback {

    final ClipPhotoActivity activity;

    ClipPhotoImageListener(ClipPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String imageUrl, Object model, Bitmap bitmap) {
        activity.showBitmap(bitmap);
    }

    @Override
    public void onFailure(String imageUrl, Object model, String error) {

    }
}
