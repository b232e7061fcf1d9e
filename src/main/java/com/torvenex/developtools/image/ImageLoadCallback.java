/*
 * Declares the two results of a bitmap load: the Bitmap on success, or an error text on failure.
 */
package com.torvenex.developtools.image;

import android.graphics.Bitmap;

public interface ImageLoadCallback {

    void onSuccess(String url, Object tag, Bitmap bmp);

    void onFailure(String url, Object tag, String error);
}
